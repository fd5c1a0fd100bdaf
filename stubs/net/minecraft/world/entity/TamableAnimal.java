// Stand-in for Minecraft 1.20.1's TamableAnimal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame;
    private boolean inSittingPose;
    private boolean orderedToSit;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() { // isTame
        return tame;
    }

    /**
     * Stored in a plain field here; the game keeps the tame flag in synced entity data.
     */
    public void m_7105_(boolean tame) { // setTame
        this.tame = tame;
    }

    /**
     * Unlike the game, no tamed-animal advancement trigger fires for a server player; this only
     * marks the animal tame and stores the UUID.
     */
    public void m_21828_(Player player) { // tame
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    @Override
    public UUID m_21805_() { // getOwnerUUID
        return ownerUUID;
    }

    public void m_21816_(UUID owner) { // setOwnerUUID
        ownerUUID = owner;
    }

    public boolean m_21830_(LivingEntity entity) { // isOwnedBy
        return entity == m_269323_();
    }

    public void m_21837_(boolean sitting) { // setInSittingPose
        inSittingPose = sitting;
    }

    public boolean m_21827_() { // isOrderedToSit
        return orderedToSit;
    }

    public void m_21839_(boolean ordered) { // setOrderedToSit
        orderedToSit = ordered;
    }

    @Override
    public boolean m_7307_(Entity other) {
        if (m_21824_()) {
            LivingEntity owner = m_269323_();
            if (other == owner) return true;
            if (owner != null) return owner.m_7307_(other);
        }
        return super.m_7307_(other);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            m_7105_(true);
        }
        orderedToSit = tag.m_128471_("Sitting");
        m_21837_(orderedToSit);
    }
}
