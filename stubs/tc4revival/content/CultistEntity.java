// Stand-in for tc4revival's CultistEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A member of the Crimson Cult. */
public class CultistEntity extends Monster implements CultistMob {
    public CultistEntity(EntityType<? extends CultistEntity> type, Level level) {
        super(type, level);
    }

    /** finalizeSpawn: a cultist is dressed and armed as it spawns (TC4's onSpawnWithEgg: addRandomArmor, enchantEquipment). */
    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor level, net.minecraft.world.DifficultyInstance difficulty,
            net.minecraft.world.entity.MobSpawnType reason, net.minecraft.world.entity.SpawnGroupData data, net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.world.entity.SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        m_213945_(f_19796_, difficulty);
        m_213946_(f_19796_, difficulty);
        return result;
    }

    /** The attributes every cultist starts from. */
    public static AttributeSupplier.Builder cultistAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22277_, 32.0).m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 4.0).m_22268_(Attributes.f_22284_, 2.0);
    }
}
