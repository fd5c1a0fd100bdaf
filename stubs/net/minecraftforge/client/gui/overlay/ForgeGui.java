// Stand-in for Forge 1.20.1's ForgeGui: only the members Thaumic Concilium calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;

public class ForgeGui {
    /**
     * Ignores the client, unlike Forge's ForgeGui, which extends Gui and is built from it.
     */
    public ForgeGui(Minecraft minecraft) {
    }
}
