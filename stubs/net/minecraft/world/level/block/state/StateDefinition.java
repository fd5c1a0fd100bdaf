// Stand-in for Minecraft 1.20.1's StateDefinition: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        // Properties keep the order they were added in, which is the order m_61092_ returns; the
        // game's definition returns them sorted by name.
        this.properties = List.copyOf(properties);
        this.factory = factory;
    }

    /**
     * Builds the state whose every property holds its first possible value, on first call, where
     * the game builds every combination when the definition is created.
     */
    public S m_61090_() { // any
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.m_6908_().iterator().next());
        return state(values);
    }

    public Collection<Property<?>> m_61092_() { // getProperties
        return properties;
    }

    /** The one state with exactly these property values (states are shared, as in the game). */
    public S state(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(Map.copyOf(values), v -> factory.apply(owner, v));
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... added) { // add
            for (Property<?> property : added) {
                for (Property<?> known : properties) {
                    // Only duplicate names are rejected here; the game also rejects names outside
                    // its allowed pattern and properties with fewer than two values.
                    if (known.m_61708_().equals(property.m_61708_())) throw new IllegalArgumentException("Duplicate property " + property);
                }
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
