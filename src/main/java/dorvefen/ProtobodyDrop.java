/*
 * Dropped protobody that acts only on the server, once it is more than 16 blocks below m_141937_
 * with the taintedmagic mod loaded and a non-empty stack. There it stops moving, sets m_20242_,
 * and spawns each of six Protolimb types that has not spawned yet. Once all six exist, one item is
 * taken from the stack and the cycle starts over. The entity is discarded when the stack runs out.
 * Progress and the retry countdown survive saving.
 */
package dorvefen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

/** Dropped protobody that releases limb entities once it falls below the world. */
public class ProtobodyDrop extends ItemEntity {
    /**
     * Bit n is set once limb type n (0 to 5) has spawned; 63 means all six.
     */
    private int spawnedMask;
    /**
     * Countdown to the next spawn attempt. It starts at 0, so the first attempt happens on the
     * first qualifying tick.
     */
    private int retry;

    public ProtobodyDrop(EntityType<? extends ProtobodyDrop> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        // In every other case m_20242_ is cleared and the entity ticks as a normal item.
        if (m_9236_().f_46443_ || m_20186_() >= m_9236_().m_141937_() - 16 || !ModList.get().isLoaded("taintedmagic") || m_32055_().m_41619_()) {
            m_20242_(false);
            super.m_8119_();
            return;
        }
        m_20256_(Vec3.f_82478_);
        m_20242_(true);
        // The check uses the value before the decrement: after a reset to 20 it sees 20, 19, ...
        // 0, so an attempt happens every 21 ticks.
        if (retry-- <= 0) {
            retry = 20;
            for (int type = 0; type < 6; type++) {
                if ((spawnedMask & (1 << type)) == 0) {
                    Protolimb limb = ConciliumEntities.PROTOLIMB.get().m_20615_(m_9236_());
                    // A failed creation leaves the bit clear, so that type is tried again next
                    // attempt.
                    if (limb == null) continue;
                    limb.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
                    limb.setLimbType(type);
                    // Random horizontal parts in [-1, 1) with an upward 1, normalised and scaled
                    // to length 0.5; for example (0, 1, 0) becomes (0, 0.5, 0).
                    Vec3 motion = new Vec3((f_19796_.m_188500_() - .5) * 2, 1, (f_19796_.m_188500_() - .5) * 2).m_82541_().m_82490_(.5);
                    limb.m_20256_(motion);
                    if (m_9236_().m_7967_(limb)) spawnedMask |= 1 << type;
                }
            }
            // With a stack of 3 and all six bits set, the stack becomes 2, the mask resets and six
            // more limbs come on later attempts. A stack of 1 empties, and the entity is
            // discarded.
            if (spawnedMask == 63) {
                ItemStack remaining = m_32055_().m_41777_();
                remaining.m_41774_(1);
                if (remaining.m_41619_()) {
                    m_146870_();
                    return;
                }
                m_32045_(remaining);
                spawnedMask = 0;
            }
        }
        super.m_8119_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("ConciliumParts", spawnedMask);
        tag.m_128405_("ConciliumRetry", retry);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loading keeps only the low six bits of the mask and clamps retry into 0..20, so bad
        // saved values cannot break the cycle.
        spawnedMask = tag.m_128451_("ConciliumParts") & 63;
        retry = Math.max(0, Math.min(20, tag.m_128451_("ConciliumRetry")));
    }
}
