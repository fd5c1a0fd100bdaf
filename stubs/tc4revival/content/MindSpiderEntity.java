// Stand-in for tc4revival's MindSpiderEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.Level;

/** A mind spider: a small illusion that may be harmless. */
public class MindSpiderEntity extends Spider {
    public MindSpiderEntity(EntityType<? extends MindSpiderEntity> type, Level level) {
        super(type, level);
    }

    private boolean harmless;

    public boolean harmless() {
        return harmless;
    }

    public void setHarmless(boolean harmless) {
        this.harmless = harmless;
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("harmless", harmless);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        harmless = tag.m_128471_("harmless");
    }
}
