// J82: the Astral Monitor, Lithographer, Thaumaturge, golem command and Shard Mill screens open from their start and draw; so do the chained rift and polishment research pages.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.GolemEntity;
import tc4revival.content.TCEntities;
import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.client.ResearchPageRenderers;

class ScreensTest {
    /** Draws the screen as the game does each frame: what it drew. */
    static List<GuiGraphics.Draw> draws(Screen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(Minecraft.m_91087_(), new MultiBufferSource.BufferSource());
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        graphics.m_280262_();
        return graphics.draws();
    }

    /**
     * Asserts that the open screen is of the given type, draws it with the mouse at 0,0, and
     * requires at least one blit of the named texture. It returns the screen so the caller can
     * close it.
     */
    static <T extends Screen> T opened(Class<T> type, String texture) {
        T screen = assertInstanceOf(type, Minecraft.m_91087_().f_91080_);
        assertTrue(draws(screen, 0, 0).stream().anyMatch(draw -> draw.subject() instanceof GuiGraphics.Blit blit && blit.texture().toString().equals(texture)), texture);
        return screen;
    }

    @Test
    void eachScreenOpensFromItsStartAndDraws() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer player = host.player;
        Minecraft minecraft = host.minecraft;
        BlockPos lithographer = new BlockPos(7000, 64, 0);
        // Holds both spawned entities, so the finally block can remove them even if a step fails
        // partway through.
        Entity[] spawned = new Entity[2];
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ConciliumItems.ASTRAL_MONITOR.get()));
            ConciliumItems.ASTRAL_MONITOR.get().m_7203_(host.overworld, player, InteractionHand.MAIN_HAND);
            // Without sneaking, using the monitor opens no screen; sneak is turned off again right
            // after the sneaking use.
            assertNull(minecraft.f_91080_, "only a sneaking player opens the monitor");
            player.m_20260_(true);
            ConciliumItems.ASTRAL_MONITOR.get().m_7203_(host.overworld, player, InteractionHand.MAIN_HAND);
            player.m_20260_(false);
            opened(AstralMonitorScreen.class, "thaumicconcilium:textures/gui/astral_monitor.png").m_7379_();
            // The hand is emptied before the lithographer is used.
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

            host.overworld.m_7731_(lithographer, ConciliumBlocks.LITHOGRAPHER.get().m_49966_(), 3);
            // Uses the lithographer with a hit at the centre of its top face.
            host.overworld.m_8055_(lithographer).m_60664_(host.overworld, player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(lithographer), Direction.UP, lithographer, false));
            opened(LithographerScreen.class, "thaumicconcilium:textures/gui/lithographer.png").m_7379_();

            Thaumaturge seller = (Thaumaturge) (spawned[0] = ConciliumEntities.THAUMATURGE.get().m_20615_(host.overworld));
            seller.m_6034_(2.5, 64, 0.5);
            seller.m_21557_(true);
            host.overworld.m_7967_(seller);
            // Research is completed before the interaction that must open the Thaumaturge screen.
            ThaumcraftApiHelper.completeResearch(player, "thaumicconcilium:THAUMATURGES");
            player.m_36157_(seller, InteractionHand.MAIN_HAND);
            opened(ThaumaturgeScreen.class, "thaumcraft:textures/gui/gui_pech.png").m_7379_();

            GolemEntity golem = (GolemEntity) (spawned[1] = new GolemEntity(TCEntities.GOLEM.get(), host.overworld));
            golem.m_6034_(-1.5, 64, 0.5);
            host.overworld.m_7967_(golem);
            // The first interaction, with a valet core in hand, opens nothing. A second
            // interaction with an empty hand opens the golem screen.
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ConciliumGolems.VALET_CORE.get()));
            player.m_36157_(golem, InteractionHand.MAIN_HAND);
            assertNull(minecraft.f_91080_, "the core is installed first");
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            player.m_36157_(golem, InteractionHand.MAIN_HAND);
            opened(dorvefen.client.ConciliumGolemScreen.class, "thaumcraft:textures/gui/guigolem.png").m_7379_();
        } finally {
            // Closes any screen left open by a failed step before the players are reset.
            if (minecraft.f_91080_ != null) minecraft.f_91080_.m_7379_();
            minecraft.f_91074_.m_6915_();
            player.m_6915_();
            player.m_20260_(false);
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            host.overworld.m_7731_(lithographer, Blocks.f_50016_.m_49966_(), 3);
            for (Entity entity : spawned) if (entity != null) entity.m_146870_();
        }
    }

    @Test
    void theShardMillChoiceAndTheResearchPagesDraw() {
        StandInHost host = ConciliumHost.get();
        // A mill offering air and fire, shown directly without an item.
        Screen mill = new ShardMillScreen(InteractionHand.MAIN_HAND, List.of(PowderType.AIR, PowderType.FIRE));
        host.minecraft.m_91152_(mill);
        try {
            // With the mouse at the screen centre, the draws must come in this order: gradient,
            // item, fill, item.
            List<String> kinds = draws(mill, mill.f_96543_ / 2, mill.f_96544_ / 2).stream().map(GuiGraphics.Draw::kind).toList();
            assertEquals(List.of("gradient", "item", "fill", "item"), kinds, "the shard under the mouse is lit");
        } finally {
            host.minecraft.m_91152_(null);
        }
        // Each entry is "renderer type:recipe". For "polishment:rift_gem_polishment", the renderer
        // is polishment under ThaumicConcilium.ID and the recipe is
        // "thaumicconcilium:rift_gem_polishment".
        for (String page : List.of("chained_rift:primordial_life", "polishment:rift_gem_polishment")) {
            String[] type = page.split(":");
            ResearchPageRenderers.Renderer renderer = ResearchPageRenderers.create(ResourceLocation.fromNamespaceAndPath(ThaumicConcilium.ID, type[0]),
                    JsonParser.parseString("{\"recipe\":\"thaumicconcilium:" + type[1] + "\"}").getAsJsonObject()).orElseThrow();
            GuiGraphics graphics = new GuiGraphics(host.minecraft, new MultiBufferSource.BufferSource());
            // Renders into a 160 by 200 page with a callback that does nothing, then requires at
            // least one item draw.
            renderer.render(new ResearchPageRenderers.Context(new ResearchPageRenderers.Bounds(0, 0, 160, 200), (g, stack, x, y, mx, my) -> { }), graphics, 0, 0, 0);
            assertTrue(graphics.draws().stream().anyMatch(draw -> draw.kind().equals("item")), page);
        }
    }
}
