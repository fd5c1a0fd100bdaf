// Stand-in for Witchery (DoomCat 1.20.1 port)'s WitchHunterEntity: the hunter a Burning Site spawns.
package com.emoniph.witchery.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitchHunterEntity extends Monster {
    public WitchHunterEntity(EntityType<? extends WitchHunterEntity> type, Level level) {
        super(type, level);
    }
}
