// J78: the client-bound channels (arc FX, drain trail, gem capture, rune flow) carry their packets to the near client only, whose handler shows them; lithography and ethereal sync are tried in HudAndEffectsTest, LithographerTest and EtherealStateTest.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.IntSupplier;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.standin.StandInHost;
import tc4revival.client.EldritchArcEffects;
import thaumcraft.api.fx.LegacyEffects;

/**
 * Sends from the server side through the mod's client-bound channels and measures on the host's
 * client whether something appeared. It looks at the particle count, the vertices drawn in an
 * AFTER_PARTICLES render stage, the last EldritchArcEffects arc, or the LegacyEffects list. A cow
 * in the server overworld and a client copy with the same entity id give entity-bound effects a
 * target on the client. The finally block removes the copy and calls m_107388_ on
 * minecraft.f_91061_.
 */
class NetworkChannelTest {
    /**
     * drawn() clears the recorded batches, posts one RenderLevelStageEvent at AFTER_PARTICLES and
     * sums the vertices drawn by its listeners, so only that stage's output is counted.
     */
    private static int drawn(Minecraft minecraft) {
        var buffers = minecraft.m_91269_().m_110104_();
        buffers.drawn().clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), new Matrix4f(), 0, 0F, minecraft.f_91063_.m_109153_()));
        return buffers.drawn().stream().mapToInt(batch -> batch.vertices().size()).sum();
    }

    /**
     * grows() reads the count once before and once after a single send; a false expectation passes
     * only if nothing was added.
     */
    private static void grows(IntSupplier count, Runnable send, boolean shown, String what) {
        int before = count.getAsInt();
        send.run();
        assertEquals(shown, count.getAsInt() > before, what);
    }

    @Test
    void eachPacketReachesTheNearClientsHandler() {
        StandInHost host = ConciliumHost.get();
        Minecraft minecraft = host.minecraft;
        // bouillon is the RiftTransit dimension, used as the case where the send happens in
        // another level than the client's.
        ServerLevel level = host.overworld, bouillon = host.server.m_129880_(RiftTransit.DIMENSION);
        // far lies about 26,000 blocks east of at and is the out-of-range case for the same send.
        Vec3 at = new Vec3(3.5, 65, 2.5), far = new Vec3(26000.5, 65, 0.5);
        IntSupplier particles = () -> minecraft.f_91061_.particles().size(), rendered = () -> drawn(minecraft);
        Cow caster = EntityType.f_20557_.m_20615_(level), mirror = EntityType.f_20557_.m_20615_(minecraft.f_91073_);
        caster.m_6034_(2.5, 64, 2.5);
        // The mirror takes the caster's id, so a packet naming the caster finds this client
        // entity.
        mirror.m_20234_(caster.m_19879_());
        mirror.m_6034_(2.5, 64, 2.5);
        minecraft.f_91073_.m_7967_(mirror);
        try {
            grows(particles, () -> ConciliumArcNetwork.blood(level, at), true, "blood");
            grows(particles, () -> ConciliumArcNetwork.blood(level, far), false, "blood out of range");
            grows(particles, () -> ConciliumArcNetwork.blood(bouillon, at), false, "blood in another dimension");
            grows(particles, () -> GemCaptureNetwork.emit(level, BlockPos.m_274446_(at), Blocks.f_50069_.m_49966_(), at.m_82520_(0, 3, 0)), true, "gem capture");
            grows(particles, () -> GemCaptureNetwork.emit(level, BlockPos.m_274446_(at), Blocks.f_50016_.m_49966_(), at), false, "capturing air");

            // 0xFF8000 splits into red 255, green 128 and blue 0, which the arc stores as 1F,
            // 128/255F and 0F, with 0.5F as height.
            ConciliumArcNetwork.emit(level, at, at.m_82520_(0, 2, 0), 0xFF8000, 0.5F);
            // The last arc in the emitted list is taken as the one this call produced.
            EldritchArcEffects.Arc arc = EldritchArcEffects.emitted().get(EldritchArcEffects.emitted().size() - 1);
            assertEquals(List.of(at, at.m_82520_(0, 2, 0), 1F, 128 / 255F, 0F, 0.5F), List.of(arc.from(), arc.to(), arc.red(), arc.green(), arc.blue(), arc.height()));
            assertSame(minecraft.f_91073_, arc.level());

            grows(rendered, () -> ConciliumArcNetwork.bolt(caster, at.m_82520_(0, 3, 0), 0x8000FF), true, "bolt");
            // Phase 2 and 4 with these values are expected to draw no vertices, per the message.
            grows(rendered, () -> CrimsonDrainNetwork.trail(level, at, at.m_82520_(0, 2, 0), 2, 4, 0x7A1A1A, 0.5F), false, "drain trail of no phase");
            grows(() -> LegacyEffects.emitted().size(), () -> RuneFlow.shadow(caster, List.of(at, at.m_82520_(1, 0, 0))), true, "shadow trail");
        } finally {
            mirror.m_146870_();
            minecraft.f_91061_.m_107388_();
        }
    }
}
