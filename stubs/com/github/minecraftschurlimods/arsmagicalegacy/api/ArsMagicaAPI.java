// Stand-in for Ars Magica Legacy 1.20.1's ArsMagicaAPI: only the members Thaumic Concilium calls.
package com.github.minecraftschurlimods.arsmagicalegacy.api;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.registries.IForgeRegistry;

import com.github.minecraftschurlimods.arsmagicalegacy.api.magic.IManaHelper;
import com.github.minecraftschurlimods.arsmagicalegacy.api.skill.ISkillHelper;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpell;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellHelper;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellPart;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ShapeGroup;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.SpellStack;
import com.github.minecraftschurlimods.arsmagicalegacy.common.api.ArsMagicaAPIImpl;

public interface ArsMagicaAPI {
    String MOD_ID = "arsmagicalegacy";

    static ArsMagicaAPI get() {
        return ArsMagicaAPIImpl.INSTANCE;
    }

    IForgeRegistry<ISpellPart> getSpellPartRegistry();

    IManaHelper getManaHelper();

    ISpellHelper getSpellHelper();

    ISkillHelper getSkillHelper();

    ISpell makeSpell(List<ShapeGroup> shapeGroups, SpellStack spellStack, CompoundTag additionalData);
}
