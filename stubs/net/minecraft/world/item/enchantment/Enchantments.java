// Stand-in for Minecraft 1.20.1's Enchantments: only the enchantments Thaumic Concilium calls, registered under their ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Enchantments {
    public static final Enchantment f_44980_ = vanilla("knockback", EnchantmentCategory.WEAPON, 2);
    public static final Enchantment f_44981_ = vanilla("fire_aspect", EnchantmentCategory.WEAPON, 2);
    public static final Enchantment f_44985_ = vanilla("silk_touch", EnchantmentCategory.DIGGER, 1);
    public static final Enchantment f_44987_ = vanilla("fortune", EnchantmentCategory.DIGGER, 3);
    public static final Enchantment f_44988_ = vanilla("power", EnchantmentCategory.BOW, 5);
    public static final Enchantment f_44989_ = vanilla("punch", EnchantmentCategory.BOW, 2);
    public static final Enchantment f_44990_ = vanilla("flame", EnchantmentCategory.BOW, 1);

    /**
     * The game's Enchantment takes a rarity, category and equipment slots, with the maximum level
     * coming from overrides; here it gets only a category and a level.
     */
    private static Enchantment vanilla(String id, EnchantmentCategory category, int maxLevel) {
        Enchantment enchantment = new Enchantment(category, maxLevel);
        ((ForgeRegistry<Enchantment>) ForgeRegistries.ENCHANTMENTS).register(new ResourceLocation("minecraft", id), enchantment);
        return enchantment;
    }

    private Enchantments() {
    }
}
