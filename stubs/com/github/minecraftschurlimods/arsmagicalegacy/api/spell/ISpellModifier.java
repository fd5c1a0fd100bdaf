// Stand-in for Ars Magica Legacy 1.20.1's ISpellModifier: a spell part that modifies the part before it.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

public interface ISpellModifier extends ISpellPart {
}
