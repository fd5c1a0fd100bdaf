// Stand-in for Minecraft 1.20.1's KeyMapping (with Forge's additions): only the members Thaumic Concilium calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final KeyConflictContext keyConflictContext;
    private final KeyModifier keyModifier;
    private final InputConstants.Key key;
    private int clickCount;

    /**
     * The stub drops name and category. Minecraft's KeyMapping keeps its name and registers the
     * mapping under it.
     */
    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Key key, String category) {
        this.keyConflictContext = context;
        this.keyModifier = modifier;
        this.key = key;
        ALL.add(this);
    }

    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key && mapping.keyModifier.isActive(mapping.keyConflictContext)
                    && mapping.keyConflictContext.isActive()) {
                mapping.clickCount++;
            }
        }
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public Component m_90863_() {
        return keyModifier.getCombinedName(key, key::m_84875_);
    }

}
