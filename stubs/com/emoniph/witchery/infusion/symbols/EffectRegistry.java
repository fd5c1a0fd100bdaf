// Stand-in for Witchery (DoomCat 1.20.1 port)'s EffectRegistry: symbol spells by id and by stroke sequence.
package com.emoniph.witchery.infusion.symbols;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EffectRegistry {
    private static final Map<Integer, SymbolEffect> EFFECTS = new HashMap<>();
    private static final Map<ByteBuffer, StrokeSet> SETS = new HashMap<>();
    private static final Map<ByteBuffer, SymbolEffect> STROKES = new HashMap<>();

    private static synchronized void add(SymbolEffect effect, StrokeSet... strokeSets) {
        if (EFFECTS.putIfAbsent(effect.getEffectID(), effect) != null)
            throw new IllegalStateException("Symbol effect id taken: " + effect.getEffectID());
        for (StrokeSet set : strokeSets) {
            ByteBuffer key = ByteBuffer.wrap(set.strokes().clone());
            SETS.put(key, set);
            STROKES.put(key, effect);
        }
    }

    /** A Mystic Branch gesture: performs the known spell drawn by these strokes, at its stroke set's level. */
    public static boolean cast(Level world, Player player, byte[] strokes) {
        SymbolEffect effect;
        StrokeSet set;
        synchronized (EffectRegistry.class) {
            effect = STROKES.get(ByteBuffer.wrap(strokes));
            set = SETS.get(ByteBuffer.wrap(strokes));
        }
        // Unlike Witchery, a cast here spends no infusion charge and starts no cooldown; knowing
        // the spell is the only check before it runs.
        if (effect == null || !effect.hasValidKnowledge(player))
            return false;
        effect.perform(world, player, set.level());
        return true;
    }

    public static synchronized SymbolEffect getEffect(int id) {
        return EFFECTS.get(id);
    }

    public static synchronized boolean contains(byte[] strokes) {
        return STROKES.containsKey(ByteBuffer.wrap(strokes));
    }

    private EffectRegistry() {
    }
}
