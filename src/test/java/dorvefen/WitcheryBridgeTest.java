// J72: every brew of the brew table resolves through the host; a spell handed to the host is drawn with the Mystic Branch once known; the infusion is read.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.infusion.symbols.EffectRegistry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;

class WitcheryBridgeTest {
    @Test
    void everyBrewOfTheTableResolves() throws Exception {
        ConciliumHost.get();
        // Reads the brew table resource as a UTF-8 JSON object whose keys are brew names and whose
        // values are arrays of ingredients.
        JsonObject table = JsonParser.parseReader(new InputStreamReader(WitcheryBridge.class.getResourceAsStream("/dorvefen/witchery_brews.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(5, table.size());
        for (Map.Entry<String, JsonElement> brew : table.entrySet()) {
            List<String> ids = new ArrayList<>();
            // Tag type 10 is a compound; each entry of "Items" is decoded into an item stack and
            // its registry id collected.
            for (var tag : WitcheryBridge.brew(brew.getKey()).m_41783_().m_128437_("Items", 10))
                ids.add(ForgeRegistries.ITEMS.getKey(ItemStack.m_41712_((CompoundTag) tag).m_41720_()).toString());
            // Each brew must resolve to as many stacks as its JSON array lists.
            assertEquals(brew.getValue().getAsJsonArray().size(), ids.size(), brew.getKey());
            // An ingredient that fails to resolve would show up as minecraft:air, so none may
            // appear.
            assertFalse(ids.contains("minecraft:air"), brew.getKey());
        }
        assertEquals("witchery:garlic", ForgeRegistries.ITEMS.getKey(WitcheryBridge.item("seeds_garlic", 0).m_41720_()).toString());
        // Bramble with meta 2 resolves to an empty stack.
        assertTrue(WitcheryBridge.item("bramble", 2).m_41619_());
    }

    @Test
    void aSpellHandedToTheHostIsCastOnceKnown() {
        StandInHost host = ConciliumHost.get();
        // orElseThrow fails the test if no host is installed.
        var spells = WitcheryBridge.host().orElseThrow().spells();
        ServerPlayer witch = host.join("Spell Witch", 26500.5, 64, 0.5);
        List<Integer> cast = new ArrayList<>();
        // The same five strokes are registered for the spell below, so drawing them selects it.
        byte[] strokes = {3, 1, 4, 1, 5};
        var spell = new ConciliumSpellIntegration.WitcherySpell(26501, "thaumicconcilium:crimson_glyph", "Crimson Glyph", 2, false,
                List.of(new ConciliumSpellIntegration.Strokes(2, List.of((byte) 3, (byte) 1, (byte) 4, (byte) 1, (byte) 5))));
        try {
            // The cast hook records the level each cast is made at, to check later.
            assertTrue(spells.registerSpell(spell, (player, level) -> cast.add(level)));
            // A second registration with the same id is refused with IllegalStateException.
            assertThrows(IllegalStateException.class, () -> spells.registerSpell(spell, (player, level) -> {}), "the id is taken");
            // A different id reusing the same strokes is refused as well, since strokes must map
            // to one spell.
            assertThrows(IllegalStateException.class, () -> spells.registerSpell(new ConciliumSpellIntegration.WitcherySpell(26502, "thaumicconcilium:other", "Other", 1, false,
                    spell.strokes()), (player, level) -> {}), "the strokes are taken");

            assertFalse(EffectRegistry.cast(host.overworld, witch, strokes), "not yet known");
            // A list holding an unregistered key is refused as a whole: the cast after it still
            // fails, so the registered key was not granted either.
            assertFalse(spells.grantKnowledge(witch, List.of(spell.key(), "thaumicconcilium:unregistered")));
            assertFalse(EffectRegistry.cast(host.overworld, witch, strokes));
            assertTrue(spells.grantKnowledge(witch, List.of(spell.key())));
            assertTrue(EffectRegistry.cast(host.overworld, witch, strokes));
            // Exactly one cast happened, at the spell's level 2.
            assertEquals(List.of(2), cast);

            // With no infusion stored in the player's persistent data, the reading is 0.
            assertEquals(0, spells.infusion(witch));
            witch.getPersistentData().m_128405_(Infusion.INFUSION_ID, 4);
            // Writing 4 under Infusion.INFUSION_ID is read back as 4.
            assertEquals(4, spells.infusion(witch));
        } finally {
            // The witch is removed even when an assertion fails.
            host.server.m_6846_().m_11286_(witch);
        }
    }
}
