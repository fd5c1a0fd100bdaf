package dorvefen;

import fmmodern.ForbiddenConfig;

import gadomancymodern.aura.AuraEffect;
import gadomancymodern.aura.AuraEffectRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;

/**
 * The sin aura whose registration hangs on Forbidden Magic's config: luxuria, left out at load complete while
 * NO_LUST was on, is registered once a server start or a datapack reload finds it off.
 */
public final class ExtendedConciliumAura {
    private static final String LUXURIA = "forbidden_magic:luxuria";

    public static void register() {
        if (ForbiddenConfig.value(ForbiddenConfig.NO_LUST) || AuraEffectRegistry.get(LUXURIA) != null) return;
        AuraEffectRegistry.register(LUXURIA, new AuraEffect() {
            @Override public int interval() { return 40; }

            @Override public double range() { return 8; }

            @Override public boolean accepts(Entity entity) { return entity instanceof AgeableMob; }

            @Override public void entity(ServerLevel level, BlockPos origin, Entity entity) {
                if (!ForbiddenConfig.value(ForbiddenConfig.NO_LUST) && ((AgeableMob) entity).m_146764_() > 0)
                    ((AgeableMob) entity).m_146762_(0);
            }
        });
    }

    private ExtendedConciliumAura() {
    }
}
