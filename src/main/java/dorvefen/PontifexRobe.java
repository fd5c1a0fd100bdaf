/*
 * A dyeable armour item for all four slots that shares one material and gives fixed Thaumcraft
 * values for runic charge, vis discount and warp. Two features need every slot filled with this
 * item: while EtherealState.robe is set, the chestplate's tick calls CrimsonControl.chain. A
 * client flips that state by sending an empty Toggle packet, which the server handler passes to
 * EtherealState.toggleRobe. init must register the message before sendToggle is used. Using a dyed
 * robe on a water cauldron removes its colour.
 */
package dorvefen;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import thaumcraft.api.IGoggles;
import thaumcraft.api.IRepairable;
import thaumcraft.api.IRunicArmor;
import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.IWarpingGear;
import thaumcraft.api.aspects.Aspect;

public final class PontifexRobe extends ArmorItem implements DyeableLeatherItem, IRepairable, IRunicArmor, IVisDiscountGear, IWarpingGear, IGoggles
{
    private static final ArmorMaterial MATERIAL = new ArmorMaterial()
    {
        // Each per-type base is multiplied by 30: CHESTPLATE gives 30 * 16 = 480 and HELMET gives
        // 330. The switch covers all four types.
        public int m_266425_(ArmorItem.Type type) { return 30 * switch (type) { case HELMET -> 11; case CHESTPLATE -> 16; case LEGGINGS -> 15; case BOOTS -> 13; }; }
        public int m_7366_(ArmorItem.Type type) { return switch (type) { case HELMET, BOOTS -> 4; case CHESTPLATE -> 8; case LEGGINGS -> 7; }; }
        public int m_6646_() { return 25; }
        public SoundEvent m_7344_() { return SoundEvents.f_11678_; }
        public float m_6649_() { return 0.0F; }
        public float m_6651_() { return 0.0F; }
        public Ingredient m_6230_() { return Ingredient.f_43901_; }
        public String m_6082_() { return "thaumicconcilium:pontifex"; }
    };

    /**
     * The client and the server both accept only the version "1", so a side with a different
     * protocol string is refused.
     */
    private static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("thaumicconcilium:pontifex"),
            () -> "1",
            v -> "1".equals(v),
            v -> "1".equals(v));

    /**
     * Toggle carries no data, so its arrival alone is the request. That is why the encoder writes
     * nothing and the decoder builds a new one.
     */
    private record Toggle() {}

    public static void init()
    {
        // The message uses id 0 and is only allowed from client to server.
        NETWORK.messageBuilder(Toggle.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((toggle, buf) -> {})
                .decoder(buf -> new Toggle())
                .consumerMainThread((toggle, ctx) ->
                {
                    // The sender can be null, and the handler then does nothing. The packet is
                    // still marked handled either way.
                    ServerPlayer player = ctx.get().getSender();
                    if (player != null) EtherealState.toggleRobe(player);
                    ctx.get().setPacketHandled(true);
                })
                .add();
    }

    /**
     * This works only after init has registered Toggle on the channel.
     */
    public static void sendToggle() { NETWORK.sendToServer(new Toggle()); }

    public PontifexRobe(ArmorItem.Type type) { super(MATERIAL, type, new Item.Properties().m_41497_(Rarity.EPIC)); }

    public static boolean fullSet(Player player)
    {
        // Each slot must hold a PontifexRobe whose own slot matches: a robe worn in the wrong slot
        // fails, and the first failure returns false.
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET))
            if (!(player.m_6844_(slot).m_41720_() instanceof PontifexRobe robe && robe.m_40402_() == slot))
                return false;
        return true;
    }

    @Override public boolean m_41113_(ItemStack stack) { CompoundTag tag = stack.m_41737_("display"); return tag != null && tag.m_128441_("color"); }

    @Override
    public int m_41121_(ItemStack stack)
    {
        CompoundTag tag = stack.m_41737_("display");
        // With no "color" entry, 0xA01818 is used, so an undyed robe still has a colour while
        // m_41113_ reports false.
        return tag != null && tag.m_128441_("color") ? tag.m_128451_("color") : 0xA01818;
    }

    @Override public int getRunicCharge(ItemStack stack) { return 5; }
    /**
     * This 5 must match the "5%" hard-coded in the tooltip.
     */
    @Override public int getVisDiscount(ItemStack stack, Player player, Aspect aspect) { return 5; }
    @Override public int getWarp(ItemStack stack, Player player) { return 3; }
    @Override public boolean showNodes(ItemStack stack, LivingEntity player) { return true; }
    @Override public boolean showIngamePopups(ItemStack stack, LivingEntity player) { return true; }

    @Override
    public void onArmorTick(ItemStack stack, Level level, Player player)
    {
        // Only the chestplate makes this call, so a full set reaches CrimsonControl.chain once per
        // tick rather than four times.
        if (!level.f_46443_ && m_266204_() == ArmorItem.Type.CHESTPLATE && fullSet(player) && EtherealState.robe(player))
            CrimsonControl.chain(player, 100);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag)
    {
        super.m_7373_(stack, level, lines, flag);
        lines.add(Component.m_237115_("tc.visdiscount").m_130946_(": 5%").m_130940_(ChatFormatting.DARK_PURPLE));
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String layer)
    {
        // A null layer picks the base texture, and any non-null layer picks the overlay.
        return "thaumicconcilium:textures/models/armor/pontifex_robe" + (layer == null ? "" : "_overlay") + ".png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer)
    {
        consumer.accept(new PontifexRobeModel.Extensions());
    }

    // Using the robe on a water cauldron washes out its dye.
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context)
    {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        // An undyed robe, or any other block, returns PASS so normal use goes on.
        if (!state.m_60713_(Blocks.f_152476_) || !m_41113_(stack))
            return InteractionResult.PASS;
        // The stack and the cauldron change only when level.f_46443_ is false.
        if (!level.f_46443_)
        {
            m_41123_(stack);
            LayeredCauldronBlock.m_153559_(state, level, pos);
        }
        // The flag picks which success-type result each side returns.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
