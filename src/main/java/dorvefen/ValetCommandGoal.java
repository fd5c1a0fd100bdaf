/*
 * This golem goal consumes a one-shot pending command from the golem's data and looks for filter
 * slots holding the Items.f_42516_ item whose hover name equals that command. The first marker
 * that matches the slot's color and passes the block checks becomes the target. The goal then
 * walks there for up to 200 ticks and acts on the block once through a fake player holding a copy
 * of the golem's carried item, either starting to break it or using the item on it. Afterwards,
 * whatever the fake player holds or has gained is handed back to the golem.
 */
package dorvefen;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMarker;

import thaumcraft.api.golems.GolemInteraction;

/** Executes a pending named use/dig command at markers selected through a paper filter. */
public final class ValetCommandGoal extends Goal {
    private final GolemEntity golem;
    private BlockPos target;
    private Direction face;
    private BlockState expected;
    private int ticks;
    /**
     * Earliest golem tick at which m_8036_ scans again; it is set 3 ticks ahead on each scan that
     * passes the first gate.
     */
    private int next;

    public ValetCommandGoal(GolemEntity golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Builds a per-golem fake player. The UUID is a name-based hash of the golem's UUID, so the
     * same golem always maps to the same identity. The cast requires a server-side level.
     */
    public static FakePlayer actor(GolemEntity golem) {
        UUID identity = UUID.nameUUIDFromBytes(("ConciliumGolem:"
                + golem.m_20148_()).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(identity, "FakeThaumcraftGolem");
        return FakePlayerFactory.get(
                (ServerLevel)golem.m_9236_(), profile);
    }

    @Override public boolean m_183429_() { return true; }

    @Override
    public boolean m_8036_() {
        if (!golem.workEnabled()
                || !ConciliumGolems.available(ConciliumGolems.VALET)
                || golem.f_19797_ < next || !golem.m_21573_().m_26571_()) {
            return false;
        }
        // The throttle advances even when no command is pending.
        next = golem.f_19797_ + 3;
        CompoundTag data = ConciliumGolems.data(golem);
        if (!data.m_128471_("Pending")) return false;
        String command = data.m_128461_("Command");
        // The Pending flag is cleared and written back before the search, so a command that finds
        // no marker is dropped rather than retried.
        data.m_128379_("Pending", false);
        ConciliumGolems.data(golem, data);
        Level level = golem.m_9236_();
        for (int i = 0; i < golem.filters().size(); i++) {
            ItemStack paper = golem.filters().sample(i);
            if (!paper.m_150930_(Items.f_42516_)
                    || !paper.m_41786_().getString().equals(command)) continue;
            byte color = golem.filters().color(i);
            for (GolemMarker marker : golem.markers()
                    .inDimension(level.m_46472_().m_135782_())) {
                // A filter color of -1 matches markers of any color.
                if (color != -1 && marker.color() != color) continue;
                // toggle(0) selects which result of the m_46859_ test on the marker block is
                // wanted, while the block on the marker's face must always pass that test.
                if (!level.m_46805_(marker.pos())
                        || !golem.m_21444_(marker.pos())
                        || level.m_46859_(marker.pos())
                                != golem.configuration().toggle(0)) continue;
                BlockPos quarry = marker.pos().m_121945_(marker.face());
                if (!level.m_46805_(quarry) || !level.m_46859_(quarry)) continue;
                target = marker.pos();
                face = marker.face();
                // The state is captured so that m_8045_ ends the goal if the block changes before
                // the golem acts.
                expected = level.m_8055_(target);
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_8056_() {
        // The 200-tick budget covers both walking to the target and clicking it.
        ticks = 200;
        golem.m_21573_().m_26519_(target.m_123341_() + 0.5,
                target.m_123342_() + 0.5, target.m_123343_() + 0.5,
                golem.navigationSpeed());
    }

    @Override
    public boolean m_8045_() {
        return golem.workEnabled() && ticks > 0 && target != null
                && golem.m_9236_().m_46805_(target)
                && golem.m_9236_().m_8055_(target).equals(expected);
    }

    @Override
    public void m_8037_() {
        ticks--;
        golem.m_21563_().m_24950_(target.m_123341_() + 0.5,
                target.m_123342_() + 0.5, target.m_123343_() + 0.5, 30, 30);
        // Clicks once within 4.0 of the target's centre by the m_82557_ measure. If navigation
        // finishes first, the budget is zeroed so the goal ends.
        if (golem.m_20182_().m_82557_(Vec3.m_82512_(target)) <= 4.0) click();
        else if (golem.m_21573_().m_26571_()) ticks = 0;
    }

    private void click() {
        // Zeroing ticks makes the goal end after this single click, whatever happens below.
        ticks = 0;
        if (!(golem.m_9236_() instanceof ServerLevel level)) return;
        // If the target block now passes the m_46859_ test, the click goes to its neighbour
        // opposite the marker face.
        BlockPos clicked = level.m_46859_(target)
                ? target.m_121945_(face.m_122424_()) : target;
        FakePlayer player = actor(golem);
        if (!level.m_46805_(clicked) || !level.m_6857_().m_61937_(clicked)
                || !level.m_7966_(player, clicked)) return;
        player.m_7678_(golem.m_20185_(), golem.m_20186_(), golem.m_20189_(),
                golem.m_146908_(), golem.m_146909_());
        // Slot 0 is selected and given a copy of the carried stack, so the golem's own stack
        // changes only in the finally block.
        player.m_150109_().f_35977_ = 0;
        player.m_21008_(InteractionHand.MAIN_HAND, golem.carried().m_41777_());
        player.m_20260_(golem.configuration().toggle(2));
        try (GolemInteraction ignored = GolemInteraction.enter(golem)) {
            // toggle(1) chooses breaking, via a START_DESTROY_BLOCK action on the marker face,
            // over using the held item at the clicked block's centre.
            if (golem.configuration().toggle(1)) {
                golem.leftArm();
                player.f_8941_.m_214168_(clicked,
                        ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK,
                        face, level.m_151558_(), 0);
            } else {
                InteractionResult result = player.f_8941_.m_7179_(player, level,
                        player.m_21205_(), InteractionHand.MAIN_HAND,
                        new BlockHitResult(Vec3.m_82512_(clicked), face, clicked, false));
                // The right-arm animation plays only when m_19077_ holds for the use result.
                if (result.m_19077_()) golem.rightArm();
            }
        } catch (RuntimeException exception) {
            LogUtils.getLogger().warn("Valet interaction failed at {}", clicked, exception);
        } finally {
            // Runs even after a logged exception. The held stack becomes the carried item, and
            // each other non-empty slot fills the carried item if it is empty or is otherwise
            // dropped by the golem, then is cleared. The m_20260_ flag set from toggle(2) is
            // reset.
            golem.carried(player.m_21205_().m_41777_());
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            for (int i = 1; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (!stack.m_41619_()) {
                    if (golem.carried().m_41619_()) golem.carried(stack.m_41777_());
                    else golem.m_19983_(stack.m_41777_());
                    player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                }
            }
            player.m_20260_(false);
        }
    }

    @Override
    public void m_8041_() {
        // With target cleared, m_8045_ stays false until the next successful scan; navigation is
        // stopped.
        target = null;
        ticks = 0;
        golem.m_21573_().m_26573_();
    }
}
