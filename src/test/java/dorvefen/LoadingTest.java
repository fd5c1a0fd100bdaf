// J1: loading through the stand-in host fills the registries and registers the research enablements; without KAMI, load complete refuses.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.*;
import net.minecraftforge.standin.StandInHost;
import thaumcraft.api.research.ResearchCategories;

class LoadingTest {
    @Test
    void everyRegistryIsFilledAsTheCodeRegistersIt() {
        StandInHost host = ConciliumHost.get();
        for (DeferredRegister<?> register : List.of(ConciliumItems.ITEMS, ConciliumItems.TABS, ConciliumBlocks.BLOCKS, ConciliumBlocks.TILES,
                ConciliumEntities.TYPES, ConciliumSounds.SOUNDS, ThaumaturgeMenu.MENUS, ConciliumGolems.ITEMS, ConciliumGolems.ENTITIES,
                ConciliumGolems.MENUS, ConciliumGolems.SOUNDS, CrimsonControl.EFFECTS, ConciliumSpawns.CODECS, RemainingMobs.ENTITIES,
                RemainingMobs.PARTICLES, RemainingMobs.SOUNDS, RemainingMobs.CODECS, NetherMembraneRecipe.SERIALIZERS,
                ChainedRiftRecipe.TYPES, ChainedRiftRecipe.SERIALIZERS))
            for (RegistryObject<?> entry : register.getEntries()) assertTrue(entry.isPresent(), entry.getId() + " is not registered");
        ForgeRegistry<EntityType<?>> types = (ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
        for (var id : types.getKeys())
            if (id.m_135827_().equals(ThaumicConcilium.ID) && types.getValue(id).m_20615_(host.overworld) instanceof LivingEntity)
                assertTrue(ForgeHooks.getAttributesView().containsKey(types.getValue(id)), id + " has no attributes");
    }

    @Test
    void commonSetupRegistersTheResearchEnablements() {
        ConciliumHost.get();
        for (String key : List.of("TCWITCHERY", "TCBOTANIA", "REDPOWEREDMIND", "FLESHCRUCIBLE", "DRAINAGESYRINGE", "RIFTGEM", "MATERIALPEELER"))
            assertTrue(ResearchCategories.enablementKeys().contains("thaumicconcilium:" + key), key);
        assertTrue(ResearchCategories.enabled("thaumicconcilium:FLESHCRUCIBLE"));
        assertTrue(ConciliumHost.withMods(StandInHost.Settings.REQUIRED, () -> !ResearchCategories.enabled("thaumicconcilium:FLESHCRUCIBLE")));
    }

    @Test
    void withoutKamiLoadCompleteRefuses() throws Exception { // a separate host run: another JVM through the launcher's main
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent:")).findFirst().orElseThrow();
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-cp", System.getProperty("java.class.path"), StandInHost.class.getName(), "--no-kami").redirectErrorStream(true).start();
        String output = new String(run.getInputStream().readAllBytes());
        assertEquals(1, run.waitFor(), output);
        assertTrue(output.contains("Loading failed: Thaumic Concilium requires Thaumic Tinkerer's KAMI module (enableKami=true)"), output);
    }
}
