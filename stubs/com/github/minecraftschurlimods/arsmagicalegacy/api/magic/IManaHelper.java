// Stand-in for Ars Magica Legacy 1.20.1's IManaHelper: an entity's mana.
package com.github.minecraftschurlimods.arsmagicalegacy.api.magic;

import net.minecraft.world.entity.LivingEntity;

public interface IManaHelper {
    float getMana(LivingEntity entity);

    boolean increaseMana(LivingEntity entity, float amount);

    boolean decreaseMana(LivingEntity entity, float amount);
}
