// Stand-in for Forge 1.20.1's NetworkDirection: which way a play message travels.
package net.minecraftforge.network;

public enum NetworkDirection {
    /**
     * Forge also has the two login directions; this stub has none.
     */
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
