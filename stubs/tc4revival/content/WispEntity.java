// Stand-in for tc4revival's WispEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.level.Level;

/** A wisp of one aspect. */
public class WispEntity extends FlyingMob {
    public WispEntity(EntityType<? extends WispEntity> type, Level level) {
        super(type, level);
    }

    private String aspectTag = "";

    public String aspectTag() {
        return aspectTag;
    }

    public void setAspectTag(String tag) {
        aspectTag = tag == null ? "" : tag;
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Type", aspectTag);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        aspectTag = tag.m_128461_("Type");
    }
}
