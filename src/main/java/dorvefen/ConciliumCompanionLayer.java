/*
 * A player render layer that draws two copies of a humanoid companion figure beside certain
 * players, picked by their exact profile names. Each name maps to a texture, and unknown names
 * draw nothing. Drawing is also skipped when m_20145_ is true for the player, or when m_20177_ is
 * true against the local player. The layer poses one shared companion model from the player's
 * movement and draws it once per side. For the one armored name it then draws four awakened
 * ichorcloth armor pieces over each copy.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * No per-player state is kept. Name, texture and pose are recomputed on every call.
 */
public final class ConciliumCompanionLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Plain humanoid mesh with no inflation on a 64x32 texture, used for the companion body.
     */
    private final HumanoidModel<AbstractClientPlayer> companion =
            new HumanoidModel<>(LayerDefinition.m_171565_(
                    HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0), 64, 32).m_171564_());
    /**
     * Same layout inflated by 0.5 so armor pieces sit just outside the companion's body.
     */
    private final HumanoidModel<AbstractClientPlayer> armor =
            new HumanoidModel<>(LayerDefinition.m_171565_(
                    HumanoidModel.m_170681_(new CubeDeformation(0.5f), 0), 64, 32).m_171564_());

    public ConciliumCompanionLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose,
                        MultiBufferSource sources,
                        int packedLight,
                        AbstractClientPlayer player,
                        float limbSwing,
                        float limbSwingAmount,
                        float partialTick,
                        float ageInTicks,
                        float netHeadYaw,
                        float headPitch) {
        // Only one name gets armor. Two names share the thaumaturge texture, and only the default
        // branch matches a name ignoring case, which also falls back to thaumaturge.
        String name = player.m_36316_().getName();
        boolean armored = name.equals("ExamplePlayerF");
        String texture = switch (name) {
            case "ExamplePlayerB" -> "example_b";
            case "ExamplePlayerD", "ExamplePlayerE" -> "thaumaturge";
            case "ExamplePlayerC" -> "example_c";
            case "ExamplePlayerA" -> "example_a";
            case "ExamplePlayerF" -> "example_f";
            default -> name.equalsIgnoreCase("ExamplePlayerG") ? "thaumaturge" : null;
        };
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (texture == null || player.m_20145_() || local != null && player.m_20177_(local)) {
            return;
        }
        // The model instance is shared by every player this layer draws, so its fields are reset
        // on each call and nothing carries over from the last player drawn. The f_102809_ part is
        // hidden only for the armored figure.
        companion.f_102610_ = false;
        companion.f_102609_ = false;
        companion.f_102817_ = player.m_6047_();
        companion.f_102809_.f_104207_ = !armored;
        companion.f_102608_ = 0.0f;
        // A player standing still gets a fixed limb swing
        companion.m_6973_(player,
                player.f_19854_ == player.m_20185_() && player.f_19856_ == player.m_20189_() ? 2.4f : limbSwing,
                0.625f,
                ageInTicks,
                0.0f,
                headPitch);
        // Side -1 and side 1 give one copy offset each way along x, both shifted one unit along z.
        for (int side : new int[]{-1, 1}) {
            // The pose is saved before the offset and restored at the end of each pass, so the
            // second copy is not shifted from the first copy's position.
            pose.m_85836_();
            pose.m_252880_(side, 0.0f, 1.0f);
            companion.m_7695_(pose,
                    sources.m_6299_(RenderType.m_110458_(ResourceLocation.parse("thaumicconcilium:textures/entity/" + texture + ".png"))),
                    packedLight,
                    OverlayTexture.f_118083_,
                    1.0f,
                    1.0f,
                    1.0f,
                    1.0f);
            // Armor is drawn slot by slot over the same pose as the companion.
            if (armored) {
                for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
                    String part = switch (slot) {
                        case HEAD -> "helm";
                        case CHEST -> "chest";
                        case LEGS -> "legs";
                        default -> "boots";
                    };
                    // Each piece is looked up by id on every frame. An id that does not yield an
                    // ArmorItem skips that slot.
                    ItemStack stack = CrimsonContent.item("thaumic_tinkerer:awakened_ichorcloth_" + part);
                    if (!(stack.m_41720_() instanceof ArmorItem item)) continue;
                    // The armor model first copies the companion's pose so pieces follow its
                    // limbs. Then only the current slot's parts are shown: one part for the head,
                    // three for the chest, and two for the legs and for the boots.
                    ForgeHooksClient.copyModelProperties(companion, armor);
                    armor.m_8009_(false);
                    armor.f_102808_.f_104207_ = slot == EquipmentSlot.HEAD;
                    armor.f_102810_.f_104207_ = slot == EquipmentSlot.CHEST;
                    armor.f_102812_.f_104207_ = armor.f_102811_.f_104207_ = slot == EquipmentSlot.CHEST;
                    armor.f_102814_.f_104207_ = armor.f_102813_.f_104207_ = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
                    // Forge supplies the item's own model if it has one, otherwise the armor model
                    // passed in.
                    Model model = IClientItemExtensions.of(item).getGenericArmorModel(player, stack, slot, armor);
                    String armorTexture = item.getArmorTexture(stack, player, slot, null);
                    // A null texture path leaves that slot undrawn.
                    if (armorTexture != null) {
                        model.m_7695_(pose,
                                sources.m_6299_(RenderType.m_110431_(ResourceLocation.parse(armorTexture))),
                                packedLight,
                                OverlayTexture.f_118083_,
                                1.0f,
                                1.0f,
                                1.0f,
                                1.0f);
                    }
                }
            }
            pose.m_85849_();
        }
    }
}
