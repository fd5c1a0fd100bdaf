// Stand-in for Ars Magica Legacy 1.20.1's API implementation: spell part registry, mana, skills and spell casting.
package com.github.minecraftschurlimods.arsmagicalegacy.common.api;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

import com.github.minecraftschurlimods.arsmagicalegacy.api.ArsMagicaAPI;
import com.github.minecraftschurlimods.arsmagicalegacy.api.magic.IManaHelper;
import com.github.minecraftschurlimods.arsmagicalegacy.api.skill.ISkillHelper;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpell;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellComponent;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellHelper;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellModifier;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellPart;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ShapeGroup;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.SpellCastResult;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.SpellStack;

public final class ArsMagicaAPIImpl implements ArsMagicaAPI {
    public static final ArsMagicaAPIImpl INSTANCE = new ArsMagicaAPIImpl();
    private static final String SPELL_KEY = ArsMagicaAPI.MOD_ID + ":spell";

    /**
     * Mana and skills live only in these in-memory maps keyed by entity UUID, so they are lost on
     * restart and never sent to clients; Ars Magica Legacy keeps both as saved per-entity data.
     */
    private final Map<UUID, Float> mana = new HashMap<>();
    private final Map<UUID, Set<ResourceLocation>> skills = new HashMap<>();

    private record Spell(List<ShapeGroup> shapeGroups, SpellStack spellStack, CompoundTag additionalData) implements ISpell {
        @Override
        public List<Pair<? extends ISpellPart, List<ISpellModifier>>> partsWithModifiers() {
            List<Pair<? extends ISpellPart, List<ISpellModifier>>> parts = new ArrayList<>();
            int current = additionalData.m_128451_("current_shape_group");
            if (current < shapeGroups.size())
                parts.addAll(shapeGroups.get(current).partsWithModifiers());
            parts.addAll(spellStack.partsWithModifiers());
            return parts;
        }
    }

    @Override
    public IForgeRegistry<ISpellPart> getSpellPartRegistry() {
        return RegistryManager.ACTIVE.getRegistry(ISpellPart.REGISTRY_KEY);
    }

    @Override
    public ISpell makeSpell(List<ShapeGroup> shapeGroups, SpellStack spellStack, CompoundTag additionalData) {
        return new Spell(List.copyOf(shapeGroups), spellStack, additionalData);
    }

    @Override
    public IManaHelper getManaHelper() {
        return new IManaHelper() {
            @Override
            public float getMana(LivingEntity entity) {
                synchronized (mana) {
                    return mana.getOrDefault(entity.m_20148_(), 0f);
                }
            }

            @Override
            public boolean increaseMana(LivingEntity entity, float amount) {
                synchronized (mana) {
                    // No maximum applies here, so mana grows without bound, whereas Ars Magica
                    // Legacy caps it at the entity's maximum mana.
                    mana.merge(entity.m_20148_(), amount, Float::sum);
                }
                return true;
            }

            /** Creative players cast for free; otherwise fails, taking nothing, when mana is short. */
            @Override
            public boolean decreaseMana(LivingEntity entity, float amount) {
                if (entity instanceof Player player && player.m_7500_())
                    return true;
                synchronized (mana) {
                    float current = mana.getOrDefault(entity.m_20148_(), 0f);
                    if (current < amount)
                        return false;
                    mana.put(entity.m_20148_(), current - amount);
                    return true;
                }
            }
        };
    }

    @Override
    public ISkillHelper getSkillHelper() {
        return new ISkillHelper() {
            @Override
            public boolean knows(Player player, ResourceLocation skill) {
                synchronized (skills) {
                    return skills.getOrDefault(player.m_20148_(), Set.of()).contains(skill);
                }
            }

            @Override
            public void learn(Player player, ResourceLocation skill) {
                synchronized (skills) {
                    skills.computeIfAbsent(player.m_20148_(), id -> new HashSet<>()).add(skill);
                }
            }
        };
    }

    @Override
    public ISpellHelper getSpellHelper() {
        return new ISpellHelper() {
            /** Writes the spell's part ids, shape groups and data into the stack's tag. */
            @Override
            public void setSpell(ItemStack stack, ISpell spell) {
                Spell value = (Spell) spell;
                CompoundTag tag = new CompoundTag();
                tag.m_128359_("parts", ids(value.spellStack().parts()));
                tag.m_128359_("shape_groups", value.shapeGroups().stream().map(group -> ids(group.parts()))
                        .collect(Collectors.joining(";")));
                tag.m_128365_("data", value.additionalData().m_6426_());
                stack.m_41784_().m_128365_(SPELL_KEY, tag);
            }

            private String ids(List<ISpellPart> parts) {
                return parts.stream().map(part -> String.valueOf(getSpellPartRegistry().getKey(part))).collect(Collectors.joining(","));
            }

            /** Applies each component from index on to the target; stops at the first that fails. */
            @Override
            public SpellCastResult invoke(ISpell spell, LivingEntity caster, Entity direct, Level level, HitResult target,
                                          int castingTicks, int index, boolean awardXp) {
                // The awardXp argument is ignored, so no affinity XP is granted, unlike Ars Magica
                // Legacy, which awards it when the flag is set.
                List<Pair<? extends ISpellPart, List<ISpellModifier>>> parts = spell.partsWithModifiers();
                for (int i = index; i < parts.size(); i++) {
                    if (!(parts.get(i).getFirst() instanceof ISpellComponent component))
                        continue;
                    List<ISpellModifier> modifiers = parts.get(i).getSecond();
                    SpellCastResult result = target instanceof EntityHitResult entity
                            ? component.invoke(spell, caster, direct, level, modifiers, entity, i, castingTicks)
                            : target instanceof BlockHitResult block
                            ? component.invoke(spell, caster, direct, level, modifiers, block, i, castingTicks)
                            : SpellCastResult.EFFECT_FAILED;
                    if (result != SpellCastResult.SUCCESS)
                        return result;
                }
                return SpellCastResult.SUCCESS;
            }
        };
    }

    private ArsMagicaAPIImpl() {
    }
}
