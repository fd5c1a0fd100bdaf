// Stand-in for Minecraft 1.20.1's ChestBlockEntity: only the members Thaumic Concilium calls, and its 27 slots as a Container.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends RandomizableContainerBlockEntity implements Container {
    private final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58918_, pos, state);
    }

    public int m_6643_() { return items.m_6643_(); }
    public boolean m_7983_() { return items.m_7983_(); }
    public ItemStack m_8020_(int slot) { return items.m_8020_(slot); }
    public ItemStack m_7407_(int slot, int count) { return items.m_7407_(slot, count); }
    public ItemStack m_8016_(int slot) { return items.m_8016_(slot); }
    public void m_6836_(int slot, ItemStack stack) { items.m_6836_(slot, stack); }
    /**
     * setChanged does nothing here and stillValid always returns true, where vanilla marks the
     * entity changed and checks that the player is close enough.
     */
    public void m_6596_() { }
    public boolean m_6542_(Player player) { return true; }
    public void m_6211_() { items.m_6211_(); }
}
