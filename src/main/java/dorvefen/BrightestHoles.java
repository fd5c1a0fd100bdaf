/*
 * Queues hole-digging jobs for the boss in its persistent NBT, so they survive saving. begin adds
 * a job 33 layers deep, with a cap of 32 jobs. tick moves every job one block down per call,
 * opening holes through a fake player, and drops jobs that finish or fail. Turning mob griefing
 * off clears the whole queue.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.content.PortableHoleBlockEntity;

final class BrightestHoles {

	private static final String KEY = "thaumicconcilium:hole_fronts";

	private BrightestHoles() {
	}

	static void begin(BrightestOne boss, BlockPos pos) {
		ListTag jobs = boss.getPersistentData().m_128437_(KEY, Tag.TAG_COMPOUND);
		if (jobs.size() >= 32)
			return;
		CompoundTag job = new CompoundTag();
		job.m_128356_("Pos", pos.m_121878_());
		job.m_128405_("Remaining", 33);
		jobs.add(job);
		// The list is written back because the getter may return a fresh list that is not yet
		// stored.
		boss.getPersistentData().m_128365_(KEY, jobs);
	}

	// Each job opens one layer per tick and then moves one block down, until its depth is used up.
	static void tick(BrightestOne boss) {
		if (!(boss.m_9236_() instanceof ServerLevel level))
			return;
		ListTag jobs = boss.getPersistentData().m_128437_(KEY, Tag.TAG_COMPOUND);
		if (!ForgeEventFactory.getMobGriefingEvent(level, boss)) {
			jobs.clear();
			return;
		}
		FakePlayer actor = FakePlayerFactory.getMinecraft(level);
		// Iterating backwards lets remove(i) drop a job without shifting jobs not yet visited.
		for (int i = jobs.size() - 1; i >= 0; i--) {
			CompoundTag job = jobs.m_128728_(i);
			BlockPos pos = BlockPos.m_122022_(job.m_128454_("Pos"));
			int remaining = job.m_128451_("Remaining");
			// A job ends when its depth is spent, its chunk is unloaded, it is outside the border,
			// or the centre hole fails to open.
			if (remaining <= 0 || !level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)
					|| !PortableHoleBlockEntity.open(actor, pos, 1, 1, 120)) {
				jobs.remove(i);
				continue;
			}
			// All but the last layer also open the eight surrounding blocks; with 33, the first 32
			// layers are 3 by 3 and the last is the centre only.
			if (remaining > 1) {
				for (int x = -1; x <= 1; x++)
					for (int z = -1; z <= 1; z++)
						if (x != 0 || z != 0) {
							BlockPos side = pos.m_7918_(x, 0, z);
							if (level.m_46805_(side) && level.m_6857_().m_61937_(side))
								PortableHoleBlockEntity.open(actor, side, -1, 1, 120);
						}
			}
			if (remaining == 1) {
				jobs.remove(i);
			} else {
				job.m_128356_("Pos", pos.m_7495_().m_121878_());
				job.m_128405_("Remaining", remaining - 1);
			}
		}
		// Stored again so removals and updated positions persist.
		boss.getPersistentData().m_128365_(KEY, jobs);
	}
}
