// Stand-in for Minecraft 1.20.1's AttributeModifier: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;
import java.util.function.Supplier;

public class AttributeModifier {
    private final UUID id;
    private final Supplier<String> name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, Supplier<String> name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this(id, () -> name, amount, operation);
    }

    public UUID m_22209_() { // getId
        return id;
    }

    public String m_22214_() { // getName
        return name.get();
    }

    public Operation m_22217_() { // getOperation
        return operation;
    }

    public double m_22218_() { // getAmount
        return amount;
    }

    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
    }
}
