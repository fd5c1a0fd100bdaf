// Stand-in for Ars Magica Legacy 1.20.1's ISpellPartStat: a stat a spell part uses.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

public interface ISpellPartStat {
}
