// Stand-in for Ars Magica Legacy 1.20.1's ISpell: only the members Thaumic Concilium calls.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

public interface ISpell {
    /** The current shape group's parts, then the spell stack's, each with the modifiers that follow it. */
    List<Pair<? extends ISpellPart, List<ISpellModifier>>> partsWithModifiers();

    CompoundTag additionalData();
}
