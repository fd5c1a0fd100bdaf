// Stand-in for Minecraft 1.20.1's LootDataManager: the loot tables the server read from its data packs, by name.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** Reads a loot table file: pools with rolls and weighted item entries, kept if they survive an explosion. Forge's LootTableLoadEvent may change or cancel it. */
    public void load(ResourceLocation id, JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        for (JsonElement element : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray()) {
            JsonObject pool = element.getAsJsonObject();
            for (JsonElement condition : pool.has("conditions") ? pool.getAsJsonArray("conditions") : new JsonArray()) // the Explosion draws that chance
                if (!ResourceLocation.parse(condition.getAsJsonObject().get("condition").getAsString()).equals(new ResourceLocation("minecraft", "survives_explosion")))
                    throw new JsonParseException("Unknown condition " + condition);
            List<LootPoolEntryContainer> entries = new ArrayList<>();
            for (JsonElement value : pool.getAsJsonArray("entries")) {
                JsonObject entry = value.getAsJsonObject();
                if (!ResourceLocation.parse(entry.get("type").getAsString()).equals(new ResourceLocation("minecraft", "item")))
                    throw new JsonParseException("Unknown entry type " + entry.get("type"));
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(entry.get("name").getAsString()));
                if (item == null) throw new JsonParseException("Unknown item " + entry.get("name"));
                entries.add(LootItem.m_79579_(item).m_79707_(entry.has("weight") ? entry.get("weight").getAsInt() : 1).m_7512_());
            }
            pools.add(new LootPool(entries.toArray(LootPoolEntryContainer[]::new), pool.get("rolls").getAsInt()));
        }
        LootTableLoadEvent event = new LootTableLoadEvent(id, new LootTable(pools));
        tables.put(id, MinecraftForge.EVENT_BUS.post(event) ? LootTable.f_79105_ : event.getTable());
    }

    public LootTable m_278676_(ResourceLocation id) { // getLootTable: an unknown name gives the empty table
        return tables.getOrDefault(id, LootTable.f_79105_);
    }
}
