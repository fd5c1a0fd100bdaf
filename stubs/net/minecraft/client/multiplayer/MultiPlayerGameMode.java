// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: only the members Thaumic Concilium calls.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType localPlayerMode = GameType.SURVIVAL;
    /** Where sent clicks go (the real game's packet): the host links this to the server side. */
    public Consumer<ButtonClick> server = click -> { };

    public record ButtonClick(int containerId, int buttonId) {
    }

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
    }

    public GameType m_105295_() { // getPlayerMode
        return localPlayerMode;
    }

    public void m_105208_(int containerId, int buttonId) {
        server.accept(new ButtonClick(containerId, buttonId));
    }
}
