// Stand-in for Forge 1.20.1's BuildCreativeModeTabContentsEvent: mods add items to a creative tab being built.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    /**
     * Entries here are a plain list, so a duplicate stack is kept twice and no tab visibility is
     * stored, unlike Forge's keyed entry map.
     */
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tab = tab;
        this.tabKey = tabKey;
    }

    public CreativeModeTab getTab() {
        return tab;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public List<ItemStack> getEntries() {
        return entries;
    }

    @Override
    public void m_246342_(ItemStack stack) {
        if (stack.m_41619_()) {
            throw new IllegalArgumentException("The stack count must be 1 or more");
        }
        entries.add(stack);
    }
}
