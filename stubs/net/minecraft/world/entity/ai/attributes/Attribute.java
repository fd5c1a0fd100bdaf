// Stand-in for Minecraft 1.20.1's Attribute: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;
    private final double minValue;
    private final double maxValue;

    protected Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double m_22082_() { // getDefaultValue
        return defaultValue;
    }

    /**
     * This base class clamps; in the game only RangedAttribute clamps, and base Attribute returns
     * the value unchanged.
     */
    public double m_6740_(double value) { // sanitizeValue
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
