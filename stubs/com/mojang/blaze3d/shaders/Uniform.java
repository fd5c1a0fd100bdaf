// Stand-in for Minecraft 1.20.1's Uniform: only the members Thaumic Concilium calls. It keeps the values set on it.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private final String type;
    private final float[] values;

    public Uniform(String name, String type, float[] values) {
        this.name = name;
        this.type = type;
        this.values = values;
    }

    public void m_5985_(float value) {
        values[0] = value;
    }

    public void m_5941_(float[] values) {
        if (values.length > this.values.length) {
            throw new IllegalArgumentException("Uniform " + name + " of type " + type + " holds " + this.values.length + " values");
        }
        System.arraycopy(values, 0, this.values, 0, values.length);
    }
}
