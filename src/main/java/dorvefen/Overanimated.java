/*
 * A hostile mob whose death is drawn out: instead of the usual death handling it spawns six gib
 * entities on the server and is removed only once all six exist. The spawnedPieces bitmask records
 * which gibs were added, is saved and loaded with the entity, and lets failed pieces be retried on
 * later death ticks.
 */
package dorvefen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Overanimated extends ConciliumHostile {
    // Bitmask of the six gib pieces already spawned while dying
    private int spawnedPieces;

    public Overanimated(EntityType<? extends Overanimated> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 5.0D);
    }

    @Override
    protected void m_8099_() {
        basicGoals(0.6D, false);
    }

    @Override
    protected void targets() {
        legacyTargets(true, true, false, false);
    }

    @Override
    protected boolean m_6125_() {
        return false;
    }

    @Override
    protected void m_6153_() {
        if (m_9236_().f_46443_) {
            return;
        }
        f_20919_++;
        // Pieces are attempted on the first death tick and then at 20, 40, 60 and so on, so a
        // piece whose spawn failed waits up to 20 ticks for a retry.
        if (f_20919_ == 1 || f_20919_ % 20 == 0) {
            for (int pieceType = 0; pieceType < 6; pieceType++) {
                if ((spawnedPieces & 1 << pieceType) != 0) {
                    continue;
                }
                var part = RemainingMobs.THAUM_GIB.get().m_20615_(m_9236_());
                if (part == null) {
                    continue;
                }
                part.setGibType(pieceType);
                // Piece 0 starts 1.5 above the feet, pieces 1 to 3 at 1.0 and pieces 4 and 5 at
                // ground level.
                part.m_7678_(m_20185_(),
                        m_20186_() + (pieceType == 0 ? 1.5D : pieceType < 4 ? 1.0D : 0.0D),
                        m_20189_(),
                        m_146908_(),
                        0.0F);
                var impulse = new Vec3(f_19796_.m_188500_() - 0.5D,
                        f_19796_.m_188500_() * 0.5D,
                        f_19796_.m_188500_() - 0.5D);
                // The random vector is scaled to length 0.5; a near-zero vector cannot be
                // normalized reliably, so it falls back to straight up at 0.5.
                part.m_20256_(impulse.m_82556_() < 1.0E-8D
                        ? new Vec3(0.0D, 0.5D, 0.0D)
                        : impulse.m_82541_().m_82490_(0.5D));
                if (m_9236_().m_7967_(part)) {
                    // The bit is set only when the level accepted the part, so a refused piece is
                    // tried again later.
                    spawnedPieces |= 1 << pieceType;
                }
            }
            // 0b111111 is 63, all six bits; only then is the blood effect played and the entity
            // removed.
            if (spawnedPieces == 0b111111) {
                ConciliumArcNetwork.blood(m_9236_(), m_20182_());
                m_146870_();
            }
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return RemainingMobs.GARGLE_MANY.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return RemainingMobs.GARGLE_MANY.get();
    }

    @Override
    protected float m_6121_() {
        return 0.6F;
    }

    @Override
    public int m_8100_() {
        return 65;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SpawnedPieces", spawnedPieces);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Masking to six bits on load keeps stray higher bits from stopping the all-pieces check
        // from ever matching.
        spawnedPieces = tag.m_128451_("SpawnedPieces") & 0b111111;
    }
}
