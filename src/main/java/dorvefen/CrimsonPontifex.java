/*
 * Defines a cultist mob that chases players in melee and wears the full Crimson armour with the
 * hammer, none of which it can drop. Each AI step it counts a tick off its charge counter. When
 * the counter has run out and its target is a server player within 16 blocks, it spawns a
 * WarpCharge on that player and resets the counter. The counter starts at 100 and resets to 200,
 * so the first charge can come after 5 seconds and later ones at least 10 seconds apart.
 */
package dorvefen;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.content.CultistEntity;

/** The Crimson boss the Lesser Portal calls last: robed and armed with the hammer, it forces warp charges onto the players it hunts. */
public final class CrimsonPontifex extends CultistEntity {
    /**
     * Ticks left until the next warp charge; it may go below zero while no target is in reach.
     */
    private int charge = 100;

    public CrimsonPontifex(EntityType<? extends CrimsonPontifex> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder attributes() {
        // Raises the cultist base to 150 maximum health, 0.3 movement speed and 12 attack damage.
        return cultistAttributes().m_22268_(Attributes.f_22276_, 150).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 12.0);
    }

    @Override protected void m_8099_() {
        // Lower numbers take priority: swimming comes first, then melee. Wandering and looking
        // around fill the remaining time.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0)); f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Retaliation against whoever hurt it ranks above hunting the nearest player, and it
        // alerts nearby allies.
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this)); f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        // The nearest-player search requires line of sight but not a reachable path.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 0, true, false, null));
    }

    @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Each slot gets its Crimson piece, and its drop chance is set to 0.
        Map.of(EquipmentSlot.HEAD, CrimsonContent.HELMET, EquipmentSlot.CHEST, CrimsonContent.CHEST, EquipmentSlot.LEGS, CrimsonContent.LEGS,
                EquipmentSlot.FEET, CrimsonContent.BOOTS, EquipmentSlot.MAINHAND, CrimsonContent.HAMMER).forEach((slot, item) -> {
            m_8061_(slot, new ItemStack(item.get()));
            m_21409_(slot, 0.0F);
        });
    }

    // Every ten seconds a forced warp charge binds itself to the hunted player; the Pontifex is immune to it.
    @Override protected void m_8024_() {
        super.m_8024_();
        // The pre-decrement counts down every step. Once the counter is at or below zero, the
        // charge waits for a server-player target within 16 blocks (256 is the squared distance),
        // so it fires as soon as such a target comes close.
        if (--charge > 0 || !(m_5448_() instanceof ServerPlayer player) || m_20280_(player) > 256) return;
        // The counter resets only when a charge is actually spawned.
        charge = 200;
        WarpCharge warp = new WarpCharge(ConciliumEntities.WARP_CHARGE.get(), m_9236_());
        warp.initialize(player, 3, 2, false, false, true);
        // The charge is placed at the player's position, not at the Pontifex.
        warp.m_146884_(player.m_20182_());
        m_9236_().m_7967_(warp);
    }
}
