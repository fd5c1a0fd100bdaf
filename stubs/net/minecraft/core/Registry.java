// Stand-in for Minecraft 1.20.1's Registry: only the members Thaumic Concilium calls.
package net.minecraft.core;

public interface Registry<T> {
}
