// Stand-in for Ars Magica Legacy 1.20.1's ISkillHelper: the skills a player knows.
package com.github.minecraftschurlimods.arsmagicalegacy.api.skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public interface ISkillHelper {
    boolean knows(Player player, ResourceLocation skill);

    void learn(Player player, ResourceLocation skill);
}
