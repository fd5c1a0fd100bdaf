// Stand-in for Minecraft 1.20.1's BakedQuad: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    protected final int[] f_111292_;
    protected final int f_111293_;
    protected final Direction f_111294_;
    protected final TextureAtlasSprite f_111295_;

    /**
     * Has no shade flag, which the game's quad also takes and stores.
     */
    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite) {
        this.f_111292_ = vertices;
        this.f_111293_ = tintIndex;
        this.f_111294_ = direction;
        this.f_111295_ = sprite;
    }

    public int[] m_111303_() {
        return f_111292_;
    }

    public boolean m_111304_() {
        return f_111293_ != -1;
    }

    public int m_111305_() {
        return f_111293_;
    }

    public Direction m_111306_() {
        return f_111294_;
    }

    public TextureAtlasSprite m_173410_() {
        return f_111295_;
    }

}
