/*
 * Server-to-client networking for the trail effect. init must run before any send, because it
 * registers the single packet type on a channel that requires version "1" on both sides. On the
 * server, drain, initiation and trail build packets and send them to players near the start point.
 * On the client, the handler passes each decoded packet to CrimsonDrainEffects.receive on the main
 * thread.
 */
package dorvefen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class CrimsonDrainNetwork {
	private static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
			ResourceLocation.parse("thaumicconcilium:drain_fx"),
			() -> "1",
			version -> "1".equals(version),
			version -> "1".equals(version)
	);

	public static void init() {
		NETWORK.messageBuilder(Trail.class, 0, NetworkDirection.PLAY_TO_CLIENT)
				.encoder((trail, buffer) -> {
					// The encoder's field order must match the decoder's reads exactly: dimension,
					// start point, end point, phase and count as varints, then color and scale.
					buffer.m_130085_(trail.dimension);
					buffer.writeDouble(trail.from.f_82479_);
					buffer.writeDouble(trail.from.f_82480_);
					buffer.writeDouble(trail.from.f_82481_);
					buffer.writeDouble(trail.to.f_82479_);
					buffer.writeDouble(trail.to.f_82480_);
					buffer.writeDouble(trail.to.f_82481_);
					buffer.m_130130_(trail.phase);
					buffer.m_130130_(trail.count);
					buffer.writeInt(trail.color);
					buffer.writeFloat(trail.scale);
				})
				.decoder(buffer -> new Trail(
						buffer.m_130281_(),
						new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
						new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
						buffer.m_130242_(),
						buffer.m_130242_(),
						buffer.readInt(),
						buffer.readFloat()
				))
				.consumerMainThread((trail, context) -> {
					var connection = context.get().getNetworkManager();
					// receive is called only on the client dist; the packet is marked handled
					// either way.
					DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CrimsonDrainEffects.receive(trail, connection));
					context.get().setPacketHandled(true);
				})
				.add();
	}

	public static void drain(Entity owner, Entity target) {
		// Sends three trails from the target to half a block above the owner.
		trail(owner.m_9236_(), target.m_20182_(), owner.m_20182_().m_82520_(0, 0.5d, 0), 1, 3, 0x7A1A1A, .5f);
	}

	public static void initiation(Entity player, Entity killed) {
		// Sends four trails from the player to 1.8 blocks above the killed entity, using phase 5.
		trail(player.m_9236_(), player.m_20182_().m_82520_(0d, .5d, 0d), killed.m_20182_().m_82520_(0d, 1.8d, 0d), 5, 4, 0x7A1A1A, .5f);
	}

	/* send client-sided FX for clients nearby */
	public static void trail(Level level, Vec3 from, Vec3 target, int phase, int count, int color, float scale) {
		// Only server-side levels send, so client-side calls do nothing.
		if (level.f_46443_)
			return;

		// Reaches players within 64 blocks of the start point in the same dimension; the client
		// then applies its own range, distance and value checks.
		NETWORK.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(from.f_82479_, from.f_82480_, from.f_82481_, 64d, level.m_46472_())),
				new Trail(level.m_46472_().m_135782_(), from, target, phase, count, color, scale));
	}

	public record Trail(
			ResourceLocation dimension,
			Vec3 from,
			Vec3 to,
			int phase,
			int count,
			int color,
			float scale
	) {}

	private CrimsonDrainNetwork() {}
}
