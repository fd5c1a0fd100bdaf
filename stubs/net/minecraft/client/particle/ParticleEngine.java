// Stand-in for Minecraft 1.20.1's ParticleEngine: only the members Thaumic Concilium calls. It keeps and ticks the live particles.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private static final ResourceLocation PARTICLES = new ResourceLocation("textures/atlas/particles.png");
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Queue<Particle> particlesToAdd = new ArrayDeque<>();

    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        MutableSpriteSet sprites = new MutableSpriteSet();
        providers.put(type, registration.m_107419_(sprites));
        // The set is filled at once here at registration; the game leaves it empty and fills it
        // during the resource reload.
        sprites.m_107415_(describedSprites(ForgeRegistries.PARTICLE_TYPES.getKey(type)));
    }

    /** The sprites that the type's particles/ID.json names, each a PNG under textures/particle/, as the game's reload reads them. */
    private static List<TextureAtlasSprite> describedSprites(ResourceLocation id) {
        ResourceManager resources = Minecraft.m_91087_().m_91098_();
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (java.io.Reader reader = resources.m_215593_(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json")).m_215508_()) {
            for (var name : com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation sprite = new ResourceLocation(name.getAsString());
                resources.m_215593_(new ResourceLocation(sprite.m_135827_(), "textures/particle/" + sprite.m_135815_() + ".png"));
                // Each sprite spans the whole 0 to 1 UV range here, where a game sprite covers
                // only its own region of the stitched particle atlas.
                sprites.add(new TextureAtlasSprite(PARTICLES, sprite, 0.0F, 1.0F, 0.0F, 1.0F));
            }
        } catch (java.io.IOException missing) {
            throw new IllegalStateException("Missing particle definition or texture for " + id, missing);
        }
        return sprites;
    }

    public void m_107344_(Particle particle) {
        particlesToAdd.add(particle);
    }

    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        if (particle != null) m_107344_(particle);
        return particle;
    }

    /**
     * No cap is kept here; the game holds at most 16384 particles per render type and drops the
     * oldest beyond that.
     */
    public void m_107388_() {
        particles.forEach(Particle::m_5989_);
        particles.removeIf(particle -> !particle.m_107276_());
        while (!particlesToAdd.isEmpty()) particles.add(particlesToAdd.poll());
    }

    public List<Particle> particles() {
        List<Particle> all = new ArrayList<>(particles);
        all.addAll(particlesToAdd);
        return all;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    public static class MutableSpriteSet implements SpriteSet {
        private List<TextureAtlasSprite> sprites = List.of();

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }

        public void m_107415_(List<TextureAtlasSprite> sprites) {
            this.sprites = List.copyOf(sprites);
        }
    }
}
