// J17: the Signal upgrades, applied to a focus the way tc4revival's WandFocusItem applies them, change what Impulse's blast and Positive Burst's orbs do.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;

class SignalUpgradeTest {
    /**
     * Every cast below starts with F, P, P, P, so a signal upgrade is always applied as the fifth
     * rank, the only rank that accepts one.
     */
    private static final FocusUpgrade P = FocusUpgrade.POTENCY, F = FocusUpgrade.FRUGAL;
    /**
     * The host, its overworld and its player are shared with other tests, so cleanUp must undo
     * everything a test changes on the player.
     */
    private final StandInHost host = ConciliumHost.get();
    private final ServerLevel level = host.overworld;
    private final ServerPlayer player = host.player;
    /**
     * The box spans x 990 to 1010, y 55 to 90 and z 10 to 50, which covers both cast sites (z 20.5
     * and 40.5) and the receiver at z 42.5. It is used to count blasts and orbs and to clear
     * entities after each test.
     */
    private final AABB area = new AABB(990, 55, 10, 1010, 90, 50);

    /** A wand full of vis with the focus attached, upgraded rank by rank; the player stands at (1000, z) on stone and uses it. */
    private void cast(WandFocusItem item, double z, float xRot, FocusUpgrade... upgrades) {
        // Each call builds a fresh focus and wand, so upgrades from an earlier cast never carry
        // over.
        ItemStack focus = new ItemStack(item), wand = new ItemStack(TCItems.CASTING_WAND.get());
        // Upgrades are applied in the given order, one rank per entry. If any is refused, the test
        // fails with that upgrade's name.
        for (FocusUpgrade upgrade : upgrades) assertTrue(item.applyUpgrade(focus, player, upgrade), upgrade::toString);
        WandFocusItem.attach(wand, focus);
        // Each of the six aspects gets 10,000, so vis cannot limit the cast whichever aspects the
        // focus draws on.
        for (String aspect : List.of("aer", "terra", "ignis", "aqua", "ordo", "perditio"))
            ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require(aspect), 10_000, false, false);
        // The block range runs from x 990 to 1010 and from z - 8 to z + 8 at y 63, one below the y
        // of 64 where the player is placed.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(990, 63, (int) z - 8), new BlockPos(1010, 63, (int) z + 8))) level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        host.tick(25); // the focus cooldown of the last cast runs out
        player.m_21153_(player.m_21233_());
        player.m_150110_().f_35934_ = true; // the blast goes off at the caster's feet; the shared player must live on
        // The player's x of 1000.5 is the reference point impulse measures the cow's distance
        // from.
        player.m_6034_(1000.5, 64, z);
        // xRot comes from the caller: Impulse passes 90 so it looks straight down, and Positive
        // Burst passes 0.
        player.m_146926_(xRot);
        player.m_146922_(0F);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        // The wand is used only after position, rotation and held item are all set, since the cast
        // reads them.
        wand.m_41682_(level, player, InteractionHand.MAIN_HAND);
    }

    /** Casts the Impulse focus at the ground next to a cow and returns the cow's highest y and whether it was hurt. */
    private double[] impulse(FocusUpgrade... upgrades) {
        // The cow starts at x 1002.5, two blocks from the caster's x of 1000.5, at the same z of
        // 20.5.
        LivingEntity cow = EntityType.f_20557_.m_20615_(level);
        cow.m_6034_(1002.5, 64, 20.5);
        level.m_7967_(cow);
        cast(ConciliumItems.IMPULSE_FOCUS.get(), 20.5, 90F, upgrades);
        // This is counted right after the cast, before any tick, so the blast cannot have gone off
        // and vanished yet.
        assertEquals(1, level.m_45976_(CompressedBlast.class, area).size(), "the cast launches one blast");
        // top starts at the cow's own y, and closest starts at 9, above the threshold of 1 that
        // the vacuum check compares against.
        double top = cow.m_20186_(), closest = 9;
        // The loop samples 40 ticks; i++ and host.tick(1) both run after each pass.
        for (int i = 0; i < 40; i++, host.tick(1)) {
            top = Math.max(top, cow.m_20186_());
            closest = Math.min(closest, Math.abs(cow.m_20185_() - 1000.5));
        }
        // The result is laid out as [0] the highest y, [1] 1 if the cow lost health and 0 if not,
        // and [2] the closest x distance to 1000.5.
        double[] seen = {top, cow.m_21223_() < cow.m_21233_() ? 1 : 0, closest};
        // The cow is removed so the next impulse call finds only its own cow.
        cow.m_146870_();
        return seen;
    }

    @AfterEach
    void cleanUp() {
        // Every entity in the area except players is removed, including cows, blasts and orbs.
        // Receivers leave through their own test's finally block.
        for (Entity entity : level.m_45976_(Entity.class, area)) if (!(entity instanceof ServerPlayer)) entity.m_146870_();
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.m_146926_(0F);
        player.m_21153_(player.m_21233_());
        player.m_7911_(0F);
        player.m_6034_(0.5, 64, 0.5);
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0F; // thrown up by the blasts, the player must not land on the next test
        // This undoes the flag that cast sets before each use.
        player.m_150110_().f_35934_ = false;
    }

    @Test
    void impulseExplodesPneumoStrikeLaunchesVacuumPulls() {
        // All three casts share F, P, P, P, so any difference comes only from the fifth upgrade.
        double[] plain = impulse(F, P, P, P);
        assertEquals(1, plain[1], "the plain blast explodes and hurts the cow");
        double[] pneumo = impulse(F, P, P, P, SignalFocus.upgrade("pneumo_strike"));
        // 67 is three blocks above the cow's starting y of 64.
        assertTrue(pneumo[0] > 67, "pneumo strike launches the cow up: " + pneumo[0]);
        assertTrue(plain[0] < 67, "the explosion does not: " + plain[0]);
        double[] vacuum = impulse(F, P, P, P, SignalFocus.upgrade("vacuum"));
        // Vacuum must bring the cow within 1 of x 1000.5, while the plain blast leaves it more
        // than 1 away.
        assertTrue(vacuum[2] < 1 && plain[2] > 1, "vacuum pulls the cow to the blast: " + vacuum[2] + " / " + plain[2]);
        // The focus here is fresh with no ranks, so the signal upgrade has to be refused.
        assertFalse(ConciliumItems.IMPULSE_FOCUS.get().applyUpgrade(new ItemStack(ConciliumItems.IMPULSE_FOCUS.get()), player, SignalFocus.upgrade("vacuum")),
                "a signal upgrade is only offered at rank 5");
    }

    @Test
    void positiveBurstOrbsHealVitaminizeOrFulfil() {
        // The empty entry casts with only the four shared upgrades and no signal.
        for (String signal : List.of("", "vitaminize", "fulfillment")) {
            // A new receiver joins for each signal, two blocks in z past the caster at 40.5, and
            // is named by that signal.
            ServerPlayer other = host.join("Receiver " + signal, 1000.5, 64, 42.5);
            try {
                // Health starts at 10, so healing shows as a value above 10.
                other.m_21153_(10F);
                cast(ConciliumItems.POSITIVE_FOCUS.get(), 40.5, 0F, signal.isEmpty() ? new FocusUpgrade[] {F, P, P, P}
                        : new FocusUpgrade[] {F, P, P, P, SignalFocus.upgrade(signal)});
                assertFalse(level.m_45976_(PositiveBurstOrb.class, area).isEmpty(), "the cast sends orbs");
                // These ticks give the orbs time to reach the receiver.
                host.tick(10);
                // effect is true if any one of the three listed effects is present.
                boolean effect = other.m_21023_(MobEffects.f_19596_) || other.m_21023_(MobEffects.f_19606_) || other.m_21023_(MobEffects.f_19600_);
                switch (signal) {
                    // Each branch checks for its own change and for the absence of the other two,
                    // so the three outcomes cannot pass for one another.
                    case "" -> assertTrue(other.m_21223_() > 10F && !effect && other.m_6103_() == 0F, "plain orbs heal");
                    case "vitaminize" -> assertTrue(effect && other.m_21223_() == 10F && other.m_6103_() == 0F, "vitaminize gives a potion effect");
                    default -> assertTrue(other.m_6103_() >= 3F && !effect && other.m_21223_() == 10F, "fulfillment gives absorption by potency");
                }
            } finally {
                // The receiver is removed even if an assert fails, so the next pass starts without
                // it.
                host.server.m_6846_().m_11286_(other);
            }
        }
    }
}
