// Stand-in for Minecraft 1.20.1's Mth: only the members Thaumic Concilium calls.
package net.minecraft.util;

public final class Mth {
    private static final float[] SIN = new float[65536];

    static {
        for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
    }

    private Mth() {
    }

    public static float m_14031_(float value) { // sin, from the game's table
        return SIN[(int) (value * 10430.378F) & 65535];
    }

    public static float m_14089_(float value) { // cos
        return SIN[(int) (value * 10430.378F + 16384.0F) & 65535];
    }

    public static float m_14116_(float value) { // sqrt
        return (float) Math.sqrt(value);
    }

    public static int m_14143_(float value) { // floor
        return (int) Math.floor(value);
    }

    public static int m_14107_(double value) { // floor
        return (int) Math.floor(value);
    }

    public static int m_14045_(int value, int min, int max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14008_(double value, double min, double max) { // clamp
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14177_(float degrees) { // wrapDegrees
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static float m_14179_(float delta, float start, float end) { // lerp
        return start + delta * (end - start);
    }

    public static float m_14189_(float delta, float start, float end) { // rotLerp: the short way round
        return start + delta * m_14177_(end - start);
    }

    public static double m_14139_(double delta, double start, double end) { // lerp
        return start + delta * (end - start);
    }
}
