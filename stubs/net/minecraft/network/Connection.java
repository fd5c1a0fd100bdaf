// Stand-in for Minecraft 1.20.1's Connection: only the members Thaumic Concilium calls.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
    private boolean connected = true;

    public boolean m_129536_() { // isConnected
        return connected;
    }

    public void m_129507_(Component reason) { // disconnect
        connected = false;
    }
}
