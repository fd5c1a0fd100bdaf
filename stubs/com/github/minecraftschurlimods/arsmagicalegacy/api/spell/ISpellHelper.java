// Stand-in for Ars Magica Legacy 1.20.1's ISpellHelper: only the members Thaumic Concilium calls.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public interface ISpellHelper {
    void setSpell(ItemStack stack, ISpell spell);

    SpellCastResult invoke(ISpell spell, LivingEntity caster, Entity direct, Level level, HitResult target,
                           int castingTicks, int index, boolean awardXp);
}
