// Stand-in for tc4revival's TaintedAnimalEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A tainted animal; its kind says what it was. */
public class TaintedAnimalEntity extends Monster implements TaintedMob {
    public TaintedAnimalEntity(EntityType<? extends TaintedAnimalEntity> type, Level level) {
        super(type, level);
    }

    public enum Kind { COW, PIG, SHEEP, CHICKEN, VILLAGER, CREEPER }

    private Kind kind = Kind.COW;

    public Kind kind() {
        return kind;
    }

    public void kind(Kind kind) {
        this.kind = kind;
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Kind", kind.ordinal());
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        kind = Kind.values()[Math.floorMod(tag.m_128451_("Kind"), Kind.values().length)];
    }
}
