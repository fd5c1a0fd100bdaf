// Stand-in for Minecraft 1.20.1's OwnableEntity: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public interface OwnableEntity {
    UUID m_21805_(); // getOwnerUUID

    Level m_9236_(); // level

    default LivingEntity m_269323_() { // getOwner
        UUID id = m_21805_();
        return id == null ? null : m_9236_().m_46003_(id);
    }
}
