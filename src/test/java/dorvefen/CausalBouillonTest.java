// J80: a client in the Causal Bouillon sees the effects its dimension type names; the dope squid vat infusion pack holds its recipe only with Horizons, Bases and tobacco.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;
import tbmodern.Configuration;

class CausalBouillonTest {
    /**
     * Parses the whole stream as UTF-8 JSON and requires the top level to be an object; any other
     * top level makes Gson throw.
     */
    private static JsonObject json(java.io.InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void aClientInTheBouillonSeesItsEffects() {
        StandInHost host = ConciliumHost.get();
        // The player is moved into the rift's dimension before the client joins, so the client's
        // level is built for that dimension.
        ServerLevel level = host.server.m_129880_(RiftTransit.DIMENSION);
        host.player.m_8999_(level, 0.5, 5, 0.5, 0F, 0F);
        try {
            host.joinClient();
            DimensionSpecialEffects bouillon = host.minecraft.f_91073_.m_104583_();
            assertInstanceOf(CausalBouillonEffects.class, bouillon);
            // With an input of (1, 1, 1) and a factor of 1: 0xa0 is 160, so the first component
            // must be 160 / 255 * 0.15, about 0.0941, and 0x80 is 128, giving about 0.0753 for the
            // second.
            Vec3 fog = bouillon.m_5927_(new Vec3(1, 1, 1), 1F);
            assertEquals(0xa0 / 255.0 * 0.15, fog.f_82479_, 1e-6);
            assertEquals(0x80 / 255.0 * 0.15, fog.f_82480_, 1e-6);
            // Fog is asserted at the single point (0, 0).
            assertTrue(bouillon.m_5781_(0, 0), "foggy everywhere");
        } finally {
            // The player goes back to the overworld and the client joins again, so later tests
            // that share the host see the overworld.
            host.player.m_8999_(host.overworld, 0.5, 64, 0.5, 0F, 0F);
            host.joinClient();
        }
    }

    /**
     * Collects every vat infusion JSON of the optional mobs pack, as the pack finders offer it for
     * the given pack type, while only the given mods are loaded.
     */
    private static List<JsonObject> infusions(StandInHost host, Set<String> mods, PackType type) {
        return ConciliumHost.withMods(mods, () -> {
            List<Pack> packs = new ArrayList<>();
            // The finder callback adds each pack it is handed to the list, so packs holds whatever
            // the mod's listeners offer for this type.
            host.modBus.post(new AddPackFindersEvent(type, source -> source.m_7686_(packs::add)));
            List<JsonObject> found = new ArrayList<>();
            // Only the pack with that id is read, and only its server data under vat_infusions; if
            // no finder offers the pack, the result is empty.
            for (Pack pack : packs)
                if (pack.m_10446_().equals("thaumicconcilium_optional_mobs"))
                    pack.m_10445_().m_8031_(PackType.SERVER_DATA, "thaumicconcilium", "vat_infusions", (file, in) -> {
                        // The lambda cannot throw the checked IOException, so a failed read is
                        // rethrown unchecked and fails the test.
                        try {
                            found.add(json(in.m_247737_()));
                        } catch (java.io.IOException e) {
                            throw new IllegalStateException(e);
                        }
                    });
            return found;
        });
    }

    @Test
    void theDopeSquidInfusionNeedsHorizonsBasesAndTobacco() {
        StandInHost host = ConciliumHost.get();
        Set<String> all = Set.of("tc4revival", "thaumic_tinkerer", "curios", "thaumichorizons", "thaumicbases");
        // The full mod set yields exactly one infusion file, the dope squid's.
        List<JsonObject> found = infusions(host, all, PackType.SERVER_DATA);
        assertEquals(1, found.size());
        JsonObject squid = found.get(0);
        // The output id must resolve in the entity registry to the very type the mod registers.
        assertEquals(RemainingMobs.DOPE_SQUID.get(), ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(squid.get("output").getAsString())));
        assertEquals("minecraft:squid", squid.get("input").getAsString());
        assertEquals("thaumicconcilium:DOPESQUID", squid.get("research").getAsString());

        // Dropping a single mod id from the set leaves no recipe at all.
        assertEquals(List.of(), infusions(host, Set.of("tc4revival", "thaumic_tinkerer", "curios", "thaumicbases"), PackType.SERVER_DATA), "no Horizons");
        // Listing still reads server data, so an empty result here means the pack is not offered
        // at all when the finders run for client resources.
        assertEquals(List.of(), infusions(host, all, PackType.CLIENT_RESOURCES), "not a resource pack");
        // The setting is turned back on in finally because the configuration lives in the shared
        // host.
        Configuration.TOBACCO.set(false);
        try {
            assertEquals(List.of(), infusions(host, all, PackType.SERVER_DATA), "tobacco off");
        } finally {
            Configuration.TOBACCO.set(true);
        }
    }
}
