// Stand-in for Minecraft 1.20.1's InputConstants: only the members Thaumic Concilium calls. Key states come from the host, not GLFW.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    public static boolean m_84830_(long window, int key) {
        return DOWN.contains(key);
    }

    /** The window's key callback: a key going down or up. */
    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }

    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> map = new HashMap<>();

        public Key m_84895_(int value) {
            return map.computeIfAbsent(value, code -> new Key(this, code));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Component m_84875_() {
            boolean named = type == Type.KEYSYM && (value >= 'A' && value <= 'Z' || value >= '0' && value <= '9');
            return named ? Component.m_237113_(String.valueOf((char) value)) : Component.m_237115_("key." + type.name().toLowerCase() + "." + value);
        }
    }
}
