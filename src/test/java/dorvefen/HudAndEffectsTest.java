// J83: the Lithography and shard gauge HUD overlays, the leaf and taint particles, the crimson drain trail and the rune flow, and the companion layer draw what the game hands them.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.standin.StandInHost;

class HudAndEffectsTest {
    /**
     * Renders the overlay registered under the mod's namespace and the given id on an 854 by 480
     * screen with partial tick 0, then returns one string per recorded GUI draw (its kind, plus
     * the texture for a blit) followed by one "N vertices" entry per buffered batch; an empty list
     * means the overlay drew nothing at all.
     */
    static List<String> overlay(String id) {
        Minecraft minecraft = Minecraft.m_91087_();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        GuiGraphics graphics = new GuiGraphics(minecraft, buffers);
        GuiOverlayManager.findOverlay(ResourceLocation.fromNamespaceAndPath(ThaumicConcilium.ID, id)).overlay().render(new ForgeGui(minecraft), graphics, 0, 854, 480);
        graphics.m_280262_();
        // GUI draws come before buffer batches in the result, so a test can expect the texture
        // blit first and a vertex batch last.
        return java.util.stream.Stream.concat(graphics.draws().stream().map(draw -> draw.kind() + (draw.subject() instanceof GuiGraphics.Blit blit ? " " + blit.texture() : "")),
                buffers.drawn().stream().map(batch -> batch.vertices().size() + " vertices")).toList();
    }

    @Test
    void theHudOverlaysDrawWhatTheyAreSent() {
        // The host is shared by every test, so whatever this test changes on the players is undone
        // in the finally block.
        StandInHost host = ConciliumHost.get();
        // The shard mill overlay is driven by the client player's held item, while Lithography
        // state is set on the server-side host.player.
        LocalPlayer client = host.minecraft.f_91074_;
        try {
            // Before any inscription the lithography overlay must produce no draws and no batches.
            assertEquals(List.of(), overlay("lithography"));
            // Once "Player" is inscribed the overlay draws the astral hole texture first and
            // finishes with a batch of vertices.
            Lithography.inscribe(host.player, List.of("Player"));
            List<String> drawn = overlay("lithography");
            assertEquals("blit thaumicconcilium:textures/gui/astral_hole.png", drawn.get(0));
            assertTrue(drawn.size() > 1 && drawn.get(drawn.size() - 1).endsWith("vertices"), drawn::toString);
            // Toggling keeps the inscription but hides the HUD, so the output is empty again.
            Lithography.toggle(host.player);
            assertEquals(List.of(), overlay("lithography"), "hidden");

            // With nothing held the shard mill gauge stays hidden.
            assertEquals(List.of(), overlay("shard_mill"));
            ItemStack mill = new ItemStack(ConciliumItems.SHARD_MILL.get());
            client.m_21008_(InteractionHand.MAIN_HAND, mill);
            // An empty mill in hand gives two HUD blits and the item icon, three entries in all.
            assertEquals(List.of("blit thaumcraft:textures/gui/hud.png", "blit thaumcraft:textures/gui/hud.png", "item"), overlay("shard_mill"));
            // With an Amount of 10 and FIRE stored as Loaded, the list grows from three entries to
            // four; the extra draw is the gauge fill.
            mill.m_41784_().m_128405_("Amount", 10);
            mill.m_41784_().m_128405_("Loaded", PowderType.FIRE.ordinal());
            assertEquals(4, overlay("shard_mill").size(), "the gauge fills with the loaded powder");
        } finally {
            // Removing the lithography key from persisted data and emptying the hand leave the
            // shared players clean for later tests.
            host.player.getPersistentData().m_128469_("PlayerPersisted").m_128473_("thaumicconcilium:lithography");
            client.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }

    @Test
    void particlesAndEffectsDraw() {
        StandInHost host = ConciliumHost.get();
        Minecraft minecraft = host.minecraft;
        // The particle engine is shared, so the count is taken first and only the growth is
        // checked.
        int live = minecraft.f_91061_.particles().size();
        Particle leaf = minecraft.f_91061_.m_107370_(RemainingMobs.LEAF.get(), 0.5, 66, 3.5, 0, 1, 0);
        ConciliumArcNetwork.taint(host.overworld, new Vec3(0.5, 65, 3.5));
        List<Particle> particles = minecraft.f_91061_.particles();
        // Expected growth is 51: the one leaf plus fifty taint specks from the single taint call.
        assertEquals(live + 51, particles.size(), "the leaf and fifty taint specks");
        // The leaf and the newest particle, which is a taint speck because the taint ran after the
        // leaf, must each render as one quad of 4 vertices.
        for (Particle particle : List.of(leaf, particles.get(particles.size() - 1))) {
            BufferBuilder out = new BufferBuilder();
            particle.m_5744_(out, minecraft.f_91063_.m_109153_(), 0);
            assertEquals(4, out.vertices().size(), particle.getClass().getName());
        }

        // The glyph is placed at z 8.5 only to serve as the rune flow's target; it is never added
        // to the level.
        Entity target = ConciliumEntities.WRATH_GLYPH.get().m_20615_(host.overworld);
        target.m_6034_(0.5, 64, 8.5);
        CrimsonDrainNetwork.trail(host.overworld, new Vec3(0.5, 65, 3.5), new Vec3(0.5, 65, 6.5), 1, 3, 0x7A1A1A, 0.5F);
        RuneFlow.send(host.player, target);
        // Two ticks let the trail and the rune flight advance before anything is drawn.
        host.tick(2);
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        // The buffer source is shared, so only batches drawn after this count are compared.
        int before = buffers.drawn().size();
        // Posting the AFTER_PARTICLES stage is what makes the mod's level renderers draw into the
        // shared buffers.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), new Matrix4f(), 0, 0, minecraft.f_91063_.m_109153_()));
        buffers.m_109911_();
        // The regex reduces "RenderType[name:..." to the bare name; exactly two batches are
        // expected, soft particles for the drain trail and then runes for the flight.
        assertEquals(List.of("thaumcraft_soft_particles", "thaumcraft_runes"), buffers.drawn().subList(before, buffers.drawn().size()).stream()
                .map(batch -> batch.type().toString().replaceAll("RenderType\\[(\\w+):.*", "$1")).toList(), "the drain trail and the rune flight");
    }

    @Test
    void theCompanionWalksBesideTheNamedPlayersOnly() {
        Minecraft minecraft = ConciliumHost.get().minecraft;
        // Slot 0 holds the vertex count for the stranger and slot 1 the count for the named
        // player.
        int[] vertices = new int[2];
        for (int i = 0; i < 2; i++) {
            // A UUID derived from the single byte 0 or 1 gives each fake player a distinct and
            // repeatable identity; only the name decides whether the companion appears.
            LocalPlayer other = new LocalPlayer(minecraft, minecraft.f_91073_, minecraft.f_91074_.f_108617_,
                    new GameProfile(UUID.nameUUIDFromBytes(new byte[] {(byte) i}), i == 0 ? "Stranger" : "ExamplePlayerB"));
            // Both players stand on the same spot, so any difference in vertices comes from the
            // name alone.
            other.m_6034_(0.5, 64, 4.5);
            @SuppressWarnings("unchecked") EntityRenderer<LocalPlayer> renderer = (EntityRenderer<LocalPlayer>) minecraft.m_91290_().m_114382_(other);
            vertices[i] = RenderersTest.drawn(buffers -> renderer.m_7392_(other, 0, 0, new PoseStack(), buffers, 0xF000F0));
        }
        // More vertices for ExamplePlayerB than for the stranger shows the extra companion
        // geometry is drawn only beside the named player.
        assertTrue(vertices[1] > vertices[0], "the companion is drawn twice beside ExamplePlayerB: " + vertices[0] + " -> " + vertices[1]);
    }
}
