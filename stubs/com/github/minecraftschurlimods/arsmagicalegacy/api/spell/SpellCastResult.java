// Stand-in for Ars Magica Legacy 1.20.1's SpellCastResult: only the constants Thaumic Concilium uses.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

public enum SpellCastResult {
    SUCCESS, EFFECT_FAILED
}
