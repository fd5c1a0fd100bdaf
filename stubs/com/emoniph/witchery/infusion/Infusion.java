// Stand-in for Witchery (DoomCat 1.20.1 port)'s Infusion: the player's infusion, kept in the player's data.
package com.emoniph.witchery.infusion;

import net.minecraft.world.entity.player.Player;

public final class Infusion {
    public static final String INFUSION_ID = "witcheryInfusionID";

    public static int getInfusionID(Player player) {
        return player.getPersistentData().m_128451_(INFUSION_ID);
    }

    /** Sends the infusion and spell book to the player's client, which is not modelled here. */
    public static void syncPlayer(Player player) {
    }

    private Infusion() {
    }
}
