// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: only the members Thaumic Concilium calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final List<ButtonClick> sent = new ArrayList<>();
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

    public void m_105279_(GameType mode) { // setLocalMode
        localPlayerMode = mode;
    }

    public List<ButtonClick> sent() {
        return sent;
    }

    public void m_105208_(int containerId, int buttonId) {
        ButtonClick click = new ButtonClick(containerId, buttonId);
        sent.add(click);
        server.accept(click);
    }
}
