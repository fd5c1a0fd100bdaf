// Stand-in for tc4revival's PrimalArrowEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An arrow of one of the six primal kinds (0-5). */
public class PrimalArrowEntity extends AbstractArrow {
    private int kind;

    public PrimalArrowEntity(EntityType<? extends PrimalArrowEntity> type, Level level) {
        super(type, level);
    }

    /** An arrow of the kind shot by the shooter, placed at its eyes. */
    public static PrimalArrowEntity create(LivingEntity shooter, int kind) {
        PrimalArrowEntity arrow = new PrimalArrowEntity(TCEntities.PRIMAL_ARROW.get(), shooter.m_9236_());
        arrow.m_5602_(shooter);
        arrow.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        arrow.kind = Math.floorMod(kind, 6);
        return arrow;
    }

    protected ItemStack m_7941_() {
        return new ItemStack(TCItems.PRIMAL_ARROWS.get(kind).get());
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Kind", kind);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        kind = tag.m_128451_("Kind");
    }
}
