// Stand-in for Ars Magica Legacy 1.20.1's ShapeGroup: a group of shape parts and their modifiers.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

import com.mojang.datafixers.util.Pair;

import java.util.List;

public record ShapeGroup(List<ISpellPart> parts) {
    public List<Pair<? extends ISpellPart, List<ISpellModifier>>> partsWithModifiers() {
        return SpellStack.of(parts).partsWithModifiers();
    }
}
