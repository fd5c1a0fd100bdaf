// Stand-in for Minecraft 1.20.1's DamageType: only the members Thaumic Concilium calls.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268695_) { // msgId, exhaustion
    public String f_268677_() {
        return f_268677_;
    }
}
