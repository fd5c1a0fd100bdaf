// Stand-in for Ars Magica Legacy 1.20.1's SpellStack: spell parts, each grouped with the modifiers after it.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

public record SpellStack(List<ISpellPart> parts, List<Pair<? extends ISpellPart, List<ISpellModifier>>> partsWithModifiers) {
    public static SpellStack of(List<ISpellPart> parts) {
        List<Pair<? extends ISpellPart, List<ISpellModifier>>> grouped = new ArrayList<>();
        List<ISpellModifier> modifiers = null;
        for (ISpellPart part : parts) {
            if (part instanceof ISpellModifier modifier) {
                if (modifiers != null)
                    modifiers.add(modifier);
            } else {
                modifiers = new ArrayList<>();
                grouped.add(new Pair<>(part, modifiers));
            }
        }
        return new SpellStack(List.copyOf(parts), grouped);
    }
}
