// Stand-in for Forge 1.20.1's KeyConflictContext: only the members Thaumic Concilium calls.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    GUI, IN_GAME;

    public boolean isActive() {
        boolean screenOpen = Minecraft.m_91087_().f_91080_ != null;
        return this == GUI ? screenOpen : !screenOpen;
    }
}
