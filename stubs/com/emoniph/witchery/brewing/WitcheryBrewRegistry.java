// Stand-in for Witchery (DoomCat 1.20.1 port)'s WitcheryBrewRegistry: brew actions by ingredient; names and colours brews from them.
package com.emoniph.witchery.brewing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class WitcheryBrewRegistry {
    public static final WitcheryBrewRegistry INSTANCE = new WitcheryBrewRegistry();

    private record Action(String name, int color) {
    }

    private final Map<Item, Action> actions = new LinkedHashMap<>();

    private synchronized List<Action> actions(CompoundTag brew) {
        List<Action> found = new ArrayList<>();
        ListTag items = brew.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(items.m_128728_(i));
            Action action = stack.m_41619_() ? null : actions.get(stack.m_41720_());
            if (action != null)
                found.add(action);
        }
        return found;
    }

    /** "Brew of" the registered actions of its ingredients, in order. */
    public String getBrewName(CompoundTag brew) {
        List<String> names = actions(brew).stream().map(Action::name).toList();
        return names.isEmpty() ? "Brew" : "Brew of " + String.join(", ", names);
    }

    /** Gives a brew without a colour the mean colour of its actions. */
    public void updateBrewInformation(CompoundTag brew) {
        List<Action> found = actions(brew);
        if (brew.m_128441_("Color") || found.isEmpty())
            return;
        int r = 0, g = 0, b = 0;
        for (Action action : found) {
            r += action.color() >> 16 & 255;
            g += action.color() >> 8 & 255;
            b += action.color() & 255;
        }
        int n = found.size();
        brew.m_128405_("Color", r / n << 16 | g / n << 8 | b / n);
    }

    private WitcheryBrewRegistry() {
    }
}
