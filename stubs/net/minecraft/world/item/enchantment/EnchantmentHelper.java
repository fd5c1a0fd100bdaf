// Stand-in for Minecraft 1.20.1's EnchantmentHelper: only the members Thaumic Concilium calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** storeEnchantment */
    public static CompoundTag m_182443_(ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(id));
        tag.m_128376_("lvl", (short) level);
        return tag;
    }

    /** getEnchantmentId */
    public static ResourceLocation m_182432_(Enchantment enchantment) {
        return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
    }

    private static ListTag enchantments(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? new ListTag() : tag.m_128437_("Enchantments", 10);
    }

    /** getItemEnchantmentLevel: the level stored on the stack, 0 without it. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        ResourceLocation id = m_182432_(enchantment);
        ListTag list = enchantments(stack);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (id != null && id.equals(ResourceLocation.m_135820_(entry.m_128461_("id")))) {
                return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
            }
        }
        return 0;
    }

    /** getDamageBonus */
    public static float m_44833_(ItemStack stack, MobType type) {
        float[] bonus = {0.0F};
        forEachEnchantment(List.of(stack), (enchantment, level) -> bonus[0] += enchantment.m_7335_(level, type));
        return bonus[0];
    }

    private static void forEachEnchantment(Iterable<ItemStack> stacks, BiConsumer<Enchantment, Integer> visitor) {
        for (ItemStack stack : stacks) {
            ListTag list = enchantments(stack);
            for (int i = 0; i < list.size(); i++) {
                ResourceLocation id = ResourceLocation.m_135820_(list.m_128728_(i).m_128461_("id"));
                Enchantment enchantment = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
                if (enchantment != null) {
                    visitor.accept(enchantment, list.m_128728_(i).m_128451_("lvl"));
                }
            }
        }
    }

    /**
     * Minecraft walks every equipment slot, the off hand included, but this stub reads only the
     * main hand and the armor.
     */
    private static List<ItemStack> worn(LivingEntity entity) {
        List<ItemStack> stacks = new ArrayList<>();
        stacks.add(entity.m_21205_());
        entity.m_6168_().forEach(stacks::add);
        return stacks;
    }

    /** doPostHurtEffects: the hurt entity's held and worn enchantments react to the attacker. */
    public static void m_44823_(LivingEntity user, Entity attacker) {
        if (user != null) {
            forEachEnchantment(worn(user), (enchantment, level) -> enchantment.m_7675_(user, attacker, level));
        }
    }

    /** doPostDamageEffects: the attacker's held and worn enchantments act on the target. */
    public static void m_44896_(LivingEntity attacker, Entity target) {
        if (attacker != null) {
            forEachEnchantment(worn(attacker), (enchantment, level) -> enchantment.m_7677_(attacker, target, level));
        }
    }

    /** getKnockbackBonus */
    public static int m_44894_(LivingEntity entity) {
        return m_44843_(Enchantments.f_44980_, entity.m_21205_());
    }

    /** getFireAspect */
    public static int m_44914_(LivingEntity entity) {
        return m_44843_(Enchantments.f_44981_, entity.m_21205_());
    }

    /** enchantItem: one fitting enchantment, at a level that grows with the cost. */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int cost, boolean treasure) {
        // Minecraft picks weighted enchantments from the whole registry, may add several and turns
        // books into enchanted books. This stub chooses one of these seven evenly, at cost / 10
        // kept between 1 and the enchantment's maximum, so a cost of 25 gives level 2.
        List<Enchantment> fitting = List.of(Enchantments.f_44980_, Enchantments.f_44981_, Enchantments.f_44985_,
                Enchantments.f_44987_, Enchantments.f_44988_, Enchantments.f_44989_, Enchantments.f_44990_).stream()
                .filter(enchantment -> enchantment.m_6081_(stack)).toList();
        if (!fitting.isEmpty() && cost > 0) {
            Enchantment chosen = fitting.get(random.m_188503_(fitting.size()));
            stack.m_41663_(chosen, Math.max(1, Math.min(chosen.m_6586_(), cost / 10)));
        }
        return stack;
    }
}
