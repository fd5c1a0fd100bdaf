// J1: loading through the stand-in host fills the registries, finds their models and loot, and registers the research enablements; without KAMI, load complete refuses.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.*;
import net.minecraftforge.standin.StandInHost;
import thaumcraft.api.research.ResearchCategories;

/**
 * Checks what loading left in the host that each test gets from ConciliumHost.get(). Every entry
 * of the listed deferred registers must be present, and each living entity type in the mod's
 * namespace must have attributes. Items and blocks must bake to real models whose sprites are not
 * the missingno sprite, and six blocks must drop only their own item when broken. The research
 * enablement keys must exist. The last test starts a second JVM on the host's main class with
 * --no-kami and expects a refusal.
 */
class LoadingTest {
    @Test
    void everyRegistryIsFilledAsTheCodeRegistersIt() {
        StandInHost host = ConciliumHost.get();
        // A register left out of this list is not checked at all; a failing entry names its id in
        // the message.
        for (DeferredRegister<?> register : List.of(ConciliumItems.ITEMS, ConciliumItems.TABS, ConciliumBlocks.BLOCKS, ConciliumBlocks.TILES,
                ConciliumEntities.TYPES, ConciliumSounds.SOUNDS, ThaumaturgeMenu.MENUS, ConciliumGolems.ITEMS, ConciliumGolems.ENTITIES,
                ConciliumGolems.MENUS, ConciliumGolems.SOUNDS, CrimsonControl.EFFECTS, ConciliumSpawns.CODECS, RemainingMobs.ENTITIES,
                RemainingMobs.PARTICLES, RemainingMobs.SOUNDS, RemainingMobs.CODECS, NetherMembraneRecipe.SERIALIZERS,
                ChainedRiftRecipe.TYPES, ChainedRiftRecipe.SERIALIZERS))
            for (RegistryObject<?> entry : register.getEntries()) assertTrue(entry.isPresent(), entry.getId() + " is not registered");
        // Only ids whose m_135827_() equals ThaumicConcilium.ID are considered, and the type's
        // m_20615_ result for the overworld decides the case: only types that yield a LivingEntity
        // must appear in ForgeHooks' attribute view.
        ForgeRegistry<EntityType<?>> types = (ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
        for (var id : types.getKeys())
            if (id.m_135827_().equals(ThaumicConcilium.ID) && types.getValue(id).m_20615_(host.overworld) instanceof LivingEntity)
                assertTrue(ForgeHooks.getAttributesView().containsKey(types.getValue(id)), id + " has no attributes");
    }

    @Test
    void everyItemHasAModelEveryBlockABlockstateAndABrokenBlockDropsItsLootTable() {
        StandInHost host = ConciliumHost.get();
        // missing is the sprite looked up for missingno; every particle and quad sprite below is
        // compared to it by identity, so a sprite that resolved to it fails.
        var models = host.minecraft.m_91304_();
        var missing = models.m_119428_(TextureAtlas.f_118259_).m_118316_(new ResourceLocation("missingno"));
        // Keys are item ids for items and the Block objects themselves for blocks, so the failure
        // messages print one or the other; the LinkedHashMap keeps items before blocks in the
        // order the loops add them.
        Map<Object, BakedModel> baked = new LinkedHashMap<>();
        // Items come from RenderersTest.ours over the item registry and are baked from a one-item
        // stack with null level and entity.
        for (Item item : RenderersTest.<Item>ours(ForgeRegistries.ITEMS)) baked.put(ForgeRegistries.ITEMS.getKey(item), host.minecraft.m_91291_().m_174264_(new ItemStack(item), null, null, 0));
        for (Block block : RenderersTest.<Block>ours(ForgeRegistries.BLOCKS)) {
            baked.put(block, host.minecraft.m_91289_().m_110910_(block.m_49966_()));
            // Only block models get the particle sprite check, since only this loop knows which
            // entries are blocks.
            assertNotSame(missing, baked.get(block).m_6160_(), block + " particle");
        }
        baked.forEach((owner, model) -> {
            // A model identical to the manager's m_119409_() result counts as no model for that
            // owner.
            assertNotSame(models.m_119409_(), model, owner + " has no model");
            // Quads are gathered for the null side and then for each of the six Direction values,
            // so a missing texture on any face is caught.
            List<BakedQuad> quads = new ArrayList<>(model.m_213637_(null, null, null));
            for (Direction side : Direction.values()) quads.addAll(model.m_213637_(null, side, null));
            for (BakedQuad quad : quads) assertNotSame(missing, quad.m_173410_(), owner + " texture");
        });
        // All six blocks reuse this one position: each is placed with flag 3, broken through
        // host.player, and the ItemEntity list within two blocks of pos is checked.
        BlockPos pos = new BlockPos(7200, 64, 0);
        for (Block block : List.of(ConciliumBlocks.QUICKSILVER_CRUCIBLE.get(), ConciliumBlocks.FLESH_CRUCIBLE.get(), ConciliumBlocks.CONDENSER.get(),
                ConciliumBlocks.LITHOGRAPHER.get(), ConciliumBlocks.SOLID_VOID.get(), ConciliumBlocks.RED_MIND.get())) {
            host.overworld.m_7731_(pos, block.m_49966_(), 3);
            assertTrue(host.player.f_8941_.m_9280_(pos));
            List<ItemEntity> drops = host.overworld.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2), e -> true);
            // Comparing with a one-element list fails on a wrong item and equally on no drop or on
            // extra drops.
            assertEquals(List.of(block.m_5456_()), drops.stream().map(e -> e.m_32055_().m_41720_()).toList(), block.toString());
            // Drops are removed before the next block is broken at the same spot, so they cannot
            // show up in its list.
            drops.forEach(Entity::m_146870_);
        }
    }

    @Test
    void commonSetupRegistersTheResearchEnablements() {
        ConciliumHost.get();
        // Each of the seven keys must be present with the thaumicconcilium: prefix; the bare key
        // is the failure message.
        for (String key : List.of("TCWITCHERY", "TCBOTANIA", "REDPOWEREDMIND", "FLESHCRUCIBLE", "DRAINAGESYRINGE", "RIFTGEM", "MATERIALPEELER"))
            assertTrue(ResearchCategories.enablementKeys().contains("thaumicconcilium:" + key), key);
        assertTrue(ResearchCategories.enabled("thaumicconcilium:FLESHCRUCIBLE"));
        // withMods evaluates the lambda with only the REQUIRED mod set loaded, where FLESHCRUCIBLE
        // must be disabled, unlike the line above under the full set.
        assertTrue(ConciliumHost.withMods(StandInHost.Settings.REQUIRED, () -> !ResearchCategories.enabled("thaumicconcilium:FLESHCRUCIBLE")));
    }

    @Test
    void withoutKamiLoadCompleteRefuses() throws Exception { // a separate host run: another JVM through the launcher's main
        // The child JVM needs the same -javaagent argument this JVM was started with; orElseThrow
        // fails the test if there is none.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent:")).findFirst().orElseThrow();
        // The child uses this JVM's java binary and class path; stderr is merged into stdout so
        // output holds both streams.
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-cp", System.getProperty("java.class.path"), StandInHost.class.getName(), "--no-kami").redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot stall on a full pipe while this
        // thread waits for it to exit.
        String output = new String(run.getInputStream().readAllBytes());
        // Exit status 1 is the expected refusal, and the captured output is the failure message
        // for both checks.
        assertEquals(1, run.waitFor(), output);
        assertTrue(output.contains("Loading failed: Thaumic Concilium requires Thaumic Tinkerer's KAMI module (enableKami=true)"), output);
    }
}
