/*
 * A Forge player event that carries the key of a finished research; the static helper builds it
 * and posts it to the global event bus. A null key throws NullPointerException in the constructor,
 * so no event is posted.
 */
package com.lanretia.thaumicconcilium.api.event;

import java.util.Objects;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ThaumcraftResearchCompletedEvent extends PlayerEvent{
    private final String researchKey;
    public ThaumcraftResearchCompletedEvent(Player player, String research) {
        super(player);
        researchKey = Objects.requireNonNull(research);
    }

    public String getUnlockedResearch(){
        return researchKey;
    }
    public static void fireResearchCompletedEvent(Player player, String research){
        MinecraftForge.EVENT_BUS.post(new ThaumcraftResearchCompletedEvent(player,research));
    }
}
