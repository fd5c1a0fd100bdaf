// Stand-in for Minecraft 1.20.1's SoundType: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone", 1.0F, 1.0F); // STONE
    public static final SoundType f_56743_ = new SoundType("metal", 1.0F, 1.5F); // METAL
    public static final SoundType f_56745_ = new SoundType("wool", 1.0F, 1.0F); // WOOL
    public final float f_56731_; // volume
    public final float f_56732_; // pitch
    private final String name;

    public SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.f_56731_ = volume;
        this.f_56732_ = pitch;
    }

    @Override
    public String toString() {
        return name;
    }
}
