// Stand-in for Ars Magica Legacy 1.20.1's ISpellComponent: a spell part that acts on an entity or a block.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public interface ISpellComponent extends ISpellPart {
    Set<ISpellPartStat> getStatsUsed();

    SpellCastResult invoke(ISpell spell, LivingEntity caster, Entity direct, Level level, List<ISpellModifier> modifiers,
                           EntityHitResult target, int index, int ticksUsed);

    SpellCastResult invoke(ISpell spell, LivingEntity caster, Entity direct, Level level, List<ISpellModifier> modifiers,
                           BlockHitResult target, int index, int ticksUsed);
}
