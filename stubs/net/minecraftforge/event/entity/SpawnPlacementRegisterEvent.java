// Stand-in for Forge 1.20.1's SpawnPlacementRegisterEvent: mods set where their entity types may spawn naturally.
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class SpawnPlacementRegisterEvent extends Event implements IModBusEvent {
    public enum Operation {
        AND, OR, REPLACE
    }

    /** One registration: REPLACE sets the type's placement, AND and OR add a condition to it. */
    public record Placement(SpawnPlacements.Type type, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<?> predicate,
            Operation operation) {
    }

    private final Map<EntityType<?>, List<Placement>> placements = new LinkedHashMap<>();

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        List<Placement> list = placements.computeIfAbsent(entityType, type -> new ArrayList<>());
        if (operation == Operation.REPLACE) {
            list.removeIf(placement -> placement.operation() == Operation.REPLACE);
            list.add(0, new Placement(placementType, heightmap, predicate, operation));
        } else {
            list.add(new Placement(placementType, heightmap, predicate, operation));
        }
    }

    public Map<EntityType<?>, List<Placement>> getPlacements() {
        return placements;
    }
}
