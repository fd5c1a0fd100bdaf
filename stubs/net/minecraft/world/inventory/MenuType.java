// Stand-in for Minecraft 1.20.1's MenuType: only the members Thaumic Concilium calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * Minecraft's constructor also takes a FeatureFlagSet.
     */
    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /** create */
    public T m_39985_(int id, Inventory inventory) {
        return constructor.m_39994_(id, inventory);
    }

    /** Forge's create with the opener's extra data: a factory that reads it gets it. */
    public T create(int id, Inventory inventory, net.minecraft.network.FriendlyByteBuf data) {
        return data != null && constructor instanceof net.minecraftforge.network.IContainerFactory<T> factory ? factory.create(id, inventory, data) : m_39985_(id, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        /** create */
        T m_39994_(int id, Inventory inventory);
    }
}
