/*
 * Defines an armour item whose constant runic charge (200), warp (3) and vis discount (3) are
 * reported through three Thaumcraft gear interfaces, with its armour material built inline. While
 * a server player wears it, each armour tick with f_19797_ % 20 == 0 restores 5.0 to the runic
 * shield through RunicShieldEvents. The tooltip repeats the discount as a fixed percentage line.
 */
package dorvefen;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import tc4revival.content.RunicShieldEvents;

import thaumcraft.api.IRunicArmor;
import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.IWarpingGear;
import thaumcraft.api.aspects.Aspect;

/**
 * Runic armour: restores the runic shield, gives a vis discount and carries warp.
 */
public final class RunicWindings extends ArmorItem implements IRunicArmor,
        IVisDiscountGear, IWarpingGear {

    /**
     * Anonymous material shared by every slot's instance; only the switch method varies by slot.
     */
    private static final ArmorMaterial MATERIAL = new ArmorMaterial() {
        @Override public int m_266425_(final Type slot) {
            // Returns 11, 16, 15 or 13 by slot; an enum switch expression has to cover every
            // constant, so there is no default branch.
            return switch (slot) {
                case HELMET -> 11; case CHESTPLATE -> 16;
                case LEGGINGS -> 15; case BOOTS -> 13;
            };
        }
        @Override public int m_7366_(final Type slot) { return 1; }
        @Override public int m_6646_() { return 30; }
        @Override public SoundEvent m_7344_() { return SoundEvents.f_11678_; }
        @Override public Ingredient m_6230_() { return Ingredient.f_43901_; }
        @Override public String m_6082_() {
            return "thaumicconcilium:runic_windings";
        }
        @Override public float m_6651_() { return 0; }
        @Override public float m_6649_() { return 0; }
    };

    public RunicWindings(final Type slot) {
        super(MATERIAL, slot, new Item.Properties().m_41497_(Rarity.UNCOMMON));
    }

    /**
     * Constant values that ignore the stack, player and aspect, so all four pieces report the same
     * numbers.
     */
    @Override public int getRunicCharge(final ItemStack stack) { return 200; }
    @Override public int getWarp(final ItemStack stack, final Player player) { return 3; }
    @Override public int getVisDiscount(final ItemStack stack, final Player player,
                                        final Aspect aspect) { return 3; }

    @Override public String getArmorTexture(final ItemStack stack,
                                            final Entity entity,
                                            final EquipmentSlot slot,
                                            final String type) {
        // Only CHEST gets the chest texture; every other slot, including head and feet, uses the
        // legs texture.
        return "thaumicconcilium:textures/models/armor/"
                + (slot == EquipmentSlot.CHEST ? "chest" : "legs") + "_windings.png";
    }

    @Override public void onArmorTick(final ItemStack stack, final Level level,
                                      final Player player) {
        // Client players skip this. On the server, 5.0 is restored once every 20 ticks of
        // f_19797_, once a second at 20 ticks per second.
        if (player instanceof ServerPlayer server && player.f_19797_ % 20 == 0) {
            RunicShieldEvents.restore(server, 5.0F);
        }
    }

    @Override public void m_7373_(final ItemStack stack, final Level level,
                                  final List<Component> lines,
                                  final TooltipFlag flag) {
        super.m_7373_(stack, level, lines, flag);
        // The 3% is typed in here, so it must be changed together with getVisDiscount.
        lines.add(Component.m_237115_("tc.visdiscount")
                .m_130946_(": 3%").m_130940_(ChatFormatting.DARK_PURPLE));
    }
}
