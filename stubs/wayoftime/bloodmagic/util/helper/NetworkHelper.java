// Stand-in for Blood Magic 1.20.1's NetworkHelper: soul networks by player, orb capacities by tier.
package wayoftime.bloodmagic.util.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

import wayoftime.bloodmagic.core.data.SoulNetwork;

public final class NetworkHelper {
    /** Weak, apprentice, magician, master and archmage blood orbs (tiers 1-5). */
    private static final int[] ORB_CAPACITY = {0, 5000, 25000, 150000, 1000000, 10000000};
    private static final Map<UUID, SoulNetwork> NETWORKS = new HashMap<>();

    public static synchronized SoulNetwork getSoulNetwork(Player player) {
        return NETWORKS.computeIfAbsent(player.m_20148_(), id -> new SoulNetwork());
    }

    public static int getMaximumForTier(int tier) {
        return tier < 0 || tier >= ORB_CAPACITY.length ? 0 : ORB_CAPACITY[tier];
    }

    private NetworkHelper() {
    }
}
