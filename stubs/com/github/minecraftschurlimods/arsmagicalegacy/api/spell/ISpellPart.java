// Stand-in for Ars Magica Legacy 1.20.1's ISpellPart: a registered spell part.
package com.github.minecraftschurlimods.arsmagicalegacy.api.spell;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import com.github.minecraftschurlimods.arsmagicalegacy.api.ArsMagicaAPI;

public interface ISpellPart {
    ResourceKey<Registry<ISpellPart>> REGISTRY_KEY =
            ResourceKey.m_135788_(ResourceLocation.fromNamespaceAndPath(ArsMagicaAPI.MOD_ID, "spell_parts"));
}
