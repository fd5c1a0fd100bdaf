// Stand-in for Minecraft 1.20.1's TextureAtlas: only the members Thaumic Concilium calls. Nothing is stitched: a sprite is a PNG found in the resources and spans its own texture; others get the missing sprite.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    private static final ResourceLocation MISSING = new ResourceLocation("missingno");
    private final ResourceLocation location;
    private final ResourceManager resources;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public TextureAtlas(ResourceLocation location, ResourceManager resources) {
        this.location = location;
        this.resources = resources;
    }

    public ResourceLocation m_118330_() {
        return location;
    }

    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        boolean found = resources.m_213713_(new ResourceLocation(name.m_135827_(), "textures/" + name.m_135815_() + ".png")).isPresent();
        return sprites.computeIfAbsent(found ? name : MISSING, key -> new TextureAtlasSprite(location, key, 0.0F, 1.0F, 0.0F, 1.0F));
    }
}
