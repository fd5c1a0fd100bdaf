// Stand-in for tc4revival's EntityAspects: only the members Thaumic Concilium calls.
package tc4revival.aspect.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

/** The aspects scanned off an entity, by its type, read from data/tc4revival/entity_aspects/NS/PATH.json ({"aspect": amount}). */
public final class EntityAspects {
    private static final Map<EntityType<?>, AspectAmounts> BY_TYPE = new HashMap<>();

    public record Resolution(EntityType<?> type, AspectAmounts aspects) {
    }

    private EntityAspects() {
    }

    public static synchronized Optional<Resolution> resolve(Entity entity) {
        EntityType<?> type = entity.m_6095_();
        if (!BY_TYPE.containsKey(type)) BY_TYPE.put(type, read(EntityType.m_20613_(type)));
        AspectAmounts aspects = BY_TYPE.get(type);
        return aspects == null ? Optional.empty() : Optional.of(new Resolution(type, aspects.copy()));
    }

    private static AspectAmounts read(ResourceLocation id) {
        try (InputStream input = EntityAspects.class.getResourceAsStream("/data/tc4revival/entity_aspects/" + id.m_135827_() + "/" + id.m_135815_() + ".json")) {
            if (input == null) return null;
            AspectAmounts aspects = new AspectAmounts();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(entry -> aspects.add(TCAspects.catalog().require(entry.getKey()), entry.getValue().getAsInt()));
            return aspects;
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable entity aspects of " + id, e);
        }
    }
}
