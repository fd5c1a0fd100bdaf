// Stand-in for Minecraft 1.20.1's ClientPacketListener: only the members Thaumic Concilium calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final Connection connection;
    private final RecipeManager recipeManager;

    /**
     * Takes the recipe manager from its caller, whereas the game's listener creates its own.
     */
    public ClientPacketListener(Minecraft minecraft, Connection connection, RecipeManager recipeManager) {
        this.minecraft = minecraft;
        this.connection = connection;
        this.recipeManager = recipeManager;
    }

    public RecipeManager m_105141_() {
        return recipeManager;
    }

    public Connection m_104910_() {
        return connection;
    }
}
