/*
 * Throws a bottle projectile: each use plays a throw sound and, on the server only, spawns the
 * supplied projectile type just below eye height, carrying the used stack as its item and launched
 * along the player's look. The stack shrinks by one unless the player can build instantly, as in
 * creative mode.
 */
package dorvefen;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A bottle thrown like a splash potion; the projectile it launches does the work where it lands. */
public class ClearWaterBottle extends Item {
    private final Supplier<? extends EntityType<? extends ThrowableItemProjectile>> projectile;

    /**
     * The plain bottle launches the CLEAR_WATER entity; subclasses pass another projectile type
     * through the protected constructor.
     */
    public ClearWaterBottle() {
        this(ConciliumEntities.CLEAR_WATER);
    }

    protected ClearWaterBottle(Supplier<? extends EntityType<? extends ThrowableItemProjectile>> projectile) {
        super(new Item.Properties());
        this.projectile = projectile;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The random float in [0, 1) makes the divisor run from 0.8 up to 1.2, so the pitch falls
        // between about 0.33 and 0.5.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12473_, SoundSource.PLAYERS,
                0.5F, 0.4F / (player.m_217043_().m_188501_() * 0.4F + 0.8F));
        if (!level.f_46443_) {
            ThrowableItemProjectile bottle = this.projectile.get().m_20615_(level);
            bottle.m_5602_(player);
            bottle.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            bottle.m_37446_(stack);
            // A pitch offset of -20 degrees throws the bottle upward of the look direction, at
            // speed 0.5 with inaccuracy 1.
            bottle.m_37251_(player, player.m_146909_(), player.m_146908_(), -20F, 0.5F, 1F);
            level.m_7967_(bottle);
        }
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        // The result counts as a success on the client and as consumed on the server, matching
        // where the projectile was actually spawned.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
