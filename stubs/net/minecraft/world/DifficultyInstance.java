// Stand-in for Minecraft 1.20.1's DifficultyInstance: only the members Thaumic Concilium calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.effectiveDifficulty = calculate(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    private static float calculate(Difficulty base, long levelTime, long inhabited, float moonBrightness) {
        if (base == Difficulty.PEACEFUL) {
            return 0.0F;
        }
        float age = clamp((levelTime - 72000.0F) / 1440000.0F, 1.0F) * 0.25F;
        float local = clamp(inhabited / 3600000.0F, 1.0F) * (base == Difficulty.HARD ? 1.0F : 0.75F);
        local += clamp(moonBrightness * 0.25F, age);
        if (base == Difficulty.EASY) {
            local *= 0.5F;
        }
        return base.ordinal() * (0.75F + age + local);
    }

    private static float clamp(float value, float max) {
        return Math.max(0.0F, Math.min(max, value));
    }

    /** getSpecialMultiplier */
    public float m_19057_() {
        return effectiveDifficulty < 2.0F ? 0.0F : effectiveDifficulty > 4.0F ? 1.0F : (effectiveDifficulty - 2.0F) / 2.0F;
    }
}
