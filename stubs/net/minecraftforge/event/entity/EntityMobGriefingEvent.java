// Stand-in for Forge 1.20.1's EntityMobGriefingEvent: whether an entity may grief; DEFAULT follows the mobGriefing rule.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

@Event.HasResult
public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) {
        super(entity);
    }
}
