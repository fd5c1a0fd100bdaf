/*
 * Mob built with m_20242_ switched on and two fixed attribute values, 10 and 0, on top of the mob
 * defaults. Its only goal is to look at players within 8 blocks.
 */
package dorvefen;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The free-floating form of the Red Powered Mind; struck down, it leaves the mind block behind. */
public final class RedPoweredMind extends Mob {
    public RedPoweredMind(EntityType<? extends RedPoweredMind> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8f));
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recent) {
        // One red mind block item is dropped whatever the looting level, before the base drop
        // handling runs.
        m_19983_(new ItemStack(ConciliumBlocks.RED_MIND.get()));
        super.m_7472_(source, looting, recent);
    }
}
