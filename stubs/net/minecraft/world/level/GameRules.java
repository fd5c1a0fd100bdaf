// Stand-in for Minecraft 1.20.1's GameRules: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true); // RULE_MOBGRIEFING
    public static final Key<BooleanValue> f_46134_ = new Key<>("doMobSpawning", true); // RULE_DOMOBSPAWNING
    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends BooleanValue> T m_46170_(Key<T> key) { // getRule
        return (T) rules.computeIfAbsent(key, k -> new BooleanValue(k.initial));
    }

    public boolean m_46207_(Key<BooleanValue> key) { // getBoolean
        return m_46170_(key).m_46223_();
    }

    public static final class Key<T extends BooleanValue> {
        private final String id;
        private final boolean initial;

        Key(String id, boolean initial) {
            this.id = id;
            this.initial = initial;
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean m_46223_() { // get
            return value;
        }

        /**
         * The server argument is ignored, so setting a rule triggers no change callback.
         * Minecraft's set notifies it.
         */
        public void m_46246_(boolean value, MinecraftServer server) { // set
            this.value = value;
        }
    }
}
