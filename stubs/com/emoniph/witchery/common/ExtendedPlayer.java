// Stand-in for Witchery (DoomCat 1.20.1 port)'s ExtendedPlayer: vampire and werewolf levels kept in the player's data.
package com.emoniph.witchery.common;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class ExtendedPlayer {
    public static final String TAG = "WitcheryExtendedPlayer";

    private static CompoundTag data(Player player) {
        return player.getPersistentData().m_128469_(TAG);
    }

    public static boolean isVampire(Player player) {
        return data(player).m_128451_("VampireLevel") > 0;
    }

    public static int getWerewolfLevel(Player player) {
        return data(player).m_128451_("WerewolfLevel");
    }

    private ExtendedPlayer() {
    }
}
