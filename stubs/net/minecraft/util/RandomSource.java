// Stand-in for Minecraft 1.20.1's RandomSource: only the members Thaumic Concilium calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { // create
        return m_216335_(new Random().nextLong());
    }

    /**
     * Backed by java.util.Random, which tolerates calls from several threads, unlike the game's
     * seeded source, which throws when used from more than one thread.
     */
    static RandomSource m_216335_(long seed) { // create(seed)
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public int m_188502_() { return random.nextInt(); }
            @Override public int m_188503_(int bound) { return random.nextInt(bound); }
            @Override public long m_188505_() { return random.nextLong(); }
            @Override public boolean m_188499_() { return random.nextBoolean(); }
            @Override public float m_188501_() { return random.nextFloat(); }
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public double m_188583_() { return random.nextGaussian(); }
        };
    }

    int m_188502_(); // nextInt

    int m_188503_(int bound); // nextInt(bound)

    long m_188505_(); // nextLong

    boolean m_188499_(); // nextBoolean

    float m_188501_(); // nextFloat

    double m_188500_(); // nextDouble

    double m_188583_(); // nextGaussian
}
