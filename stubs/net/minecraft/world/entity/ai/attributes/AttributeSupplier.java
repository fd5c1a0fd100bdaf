// Stand-in for Minecraft 1.20.1's AttributeSupplier: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    public AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }

    public static Builder m_22244_() { // builder
        return new Builder();
    }

    public double m_22245_(Attribute attribute) { // getValue: the base value, or the attribute's default
        Double value = baseValues.get(attribute);
        // Falls back to the attribute's default, whereas the game throws IllegalArgumentException
        // for an attribute the supplier was not built with.
        return value != null ? value : attribute.m_22082_();
    }

    public AttributeInstance m_22250_(Attribute attribute) { // createInstance
        return new AttributeInstance(attribute, m_22245_(attribute));
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22266_(Attribute attribute) { // add
            values.put(attribute, attribute.m_22082_());
            return this;
        }

        public Builder m_22268_(Attribute attribute, double value) { // add
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() { // build
            return new AttributeSupplier(values);
        }
    }
}
