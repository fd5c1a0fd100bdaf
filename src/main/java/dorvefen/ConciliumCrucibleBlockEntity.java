/*
 * Holds a fill level of 0 to 64 for one of two crucible kinds, flesh or quicksilver, taken from
 * its block, and reports that level as one revealed aspect. Quicksilver items raise the
 * quicksilver kind through smelt; mad thaumaturges raise the flesh kind, and sip drains it. The
 * quicksilver kind also spends one unit at a time to merge the last two aspects of a nearby
 * crucible. Every change goes through sync, and the update tag carries the full saved data, so the
 * renderer sees the new amount. tick splits by side: the client only spawns bubbles, and the
 * server runs the cooldown and combining.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CrucibleBlockEntity;
import tc4revival.content.MaterialType;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.SpecialItemEntity;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

public class ConciliumCrucibleBlockEntity extends BlockEntity implements RevealedAspectContainer {
    /**
     * Set once from the block in the constructor. It picks the aspect, the bubble colour and
     * texture, and which of smelt, sip and combining are allowed.
     */
    private final boolean flesh;
    private int amount, cooldown;

    public ConciliumCrucibleBlockEntity(BlockPos pos, BlockState state) {
        // The block must be a ConciliumCrucibleBlock or the cast throws. Its flag picks between
        // the two registered entity types.
        super(((ConciliumCrucibleBlock)state.m_60734_()).flesh ? ConciliumBlocks.FLESH_CRUCIBLE_TILE.get() : ConciliumBlocks.QUICKSILVER_CRUCIBLE_TILE.get(), pos, state);
        flesh = ((ConciliumCrucibleBlock)state.m_60734_()).flesh;
    }

    public boolean flesh() {
        return flesh;
    }

    public int amount() {
        return amount;
    }

    public void initialize(int value) {
        // Clamped into 0..64, so initialize(100) stores 64 and initialize(-3) stores 0.
        amount = Mth.m_14045_(value, 0, 64);
        sync();
    }

    public float fluidHeight() {
        // Surface height inside the block: 0.3 when empty and 0.94 at the cap of 64.
        return 0.3F + amount / 100F;
    }

    @Override
    public AspectAmounts revealedAspects() {
        // An empty crucible reveals nothing rather than a zero entry. Otherwise it reveals corpus
        // for flesh or permutatio for quicksilver, in the stored amount.
        return amount == 0
            ? new AspectAmounts()
            : new AspectAmounts().add(TCAspects.catalog().require(flesh ? "corpus" : "permutatio"), amount);
    }

    public void tick() {
        if (f_58857_ == null) return;
        if (f_58857_.f_46443_) {
            // Client side: five bubbles per tick while there is fluid and the level check on this
            // position is false. Each sits at the fluid surface at random horizontal offsets of 5
            // to 26 thirty-seconds of a block, about 0.16 to 0.81, pink for flesh and grey
            // otherwise.
            if (amount > 0 && !f_58857_.m_276867_(f_58858_))
                for (int index = 0; index < 5; index++) DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                    ConciliumParticleEffects.crucibleBubble(f_58857_, new Vec3(f_58858_.m_123341_() + (5 + f_58857_.f_46441_.m_188503_(22)) / 32D,
                    f_58858_.m_123342_() + fluidHeight(), f_58858_.m_123343_() + (5 + f_58857_.f_46441_.m_188503_(22)) / 32D), flesh ? 0xED478C : 0x999999));
            return;
        }
        // Server side: the cooldown counts down each tick and is saved, so a reload resumes it.
        if (cooldown > 0) {
            cooldown--;
            m_6596_();
        }
        // Only quicksilver combines. Resetting to 20 before the attempt spaces attempts 20 ticks
        // apart whether or not anything combined: set at tick T, it reaches 0 at T+20 and fires
        // again.
        if (!flesh && cooldown == 0 && !f_58857_.m_276867_(f_58858_)) {
            cooldown = 20;
            combineNearby();
            m_6596_();
        }
    }

    /** Combines the last aspect pair of the first suitable crucible in range, spending one unit. */
    private void combineNearby() {
        if (amount == 0) return;
        // Scans the 17 by 17 by 17 cube in x, then y, then z order. It stops at the first loaded
        // crucible whose aspects combine, so at most one crucible changes per call.
        for (int x = -8; x <= 8; x++) for (int y = -8; y <= 8; y++) for (int z = -8; z <= 8; z++) {
            BlockPos position = f_58858_.m_7918_(x, y, z);
            if (f_58857_.m_46805_(position) && f_58857_.m_7702_(position) instanceof CrucibleBlockEntity crucible) {
                var combined = combineLastPair(crucible.contents().aspects());
                if (combined != null) {
                    // The contents are rewritten through a saved tag: save them, overwrite the
                    // aspect list with the combined one, then load it back.
                    CompoundTag saved = new CompoundTag();
                    crucible.contents().save(saved);
                    AspectNbt.write(saved, combined);
                    crucible.contents().load(saved);
                    // Each successful combine costs one unit, and both blocks sync so clients see
                    // the new fill and contents.
                    amount--;
                    sync();
                    crucible.synchronize();
                    // Five grey trails run from a random point one block above this crucible's
                    // corner to one block above the target's centre.
                    for (int particle = 0; particle < 5; particle++) CrimsonDrainNetwork.trail(f_58857_, Vec3.m_82528_(f_58858_)
                        .m_82520_(f_58857_.f_46441_.m_188500_(), 1, f_58857_.f_46441_.m_188500_()), Vec3.m_82512_(position).m_82520_(0, 1, 0), 3, 1, 0xAAAAAA, 1.3F);
                    return;
                }
            }
        }
    }

    /** Replaces the last two present aspects with one of their combination, keeping what is left of each. */
    public static AspectAmounts combineLastPair(AspectAmounts input) {
        // Keeps only aspects with a positive amount, in the order the input lists them. With fewer
        // than two present there is nothing to combine and null is returned.
        var entries = input.aspects().stream().filter(aspect -> input.amount(aspect) > 0).toList();
        if (entries.size() < 2) return null;
        // first is the last present aspect and second the one before it; for a:3, b:2, c:1, first
        // is c and second is b.
        var first = entries.get(entries.size() - 1);
        var second = entries.get(entries.size() - 2);
        var combination = TCAspects.catalog().combine(first, second);
        // Null when the catalogue knows no combination for the pair, so the caller moves on to the
        // next crucible.
        if (combination.isEmpty()) return null;
        var result = new AspectAmounts();
        // Earlier aspects are copied unchanged, the combination gets 1, and each of the pair keeps
        // its amount minus one, dropped at zero. So a:3, b:2, c:1 becomes a:3, combination:1, b:1.
        for (int index = 0; index < entries.size() - 2; index++) result.add(entries.get(index), input.amount(entries.get(index)));
        result.add(combination.get(), 1);
        if (input.amount(second) > 1) result.add(second, input.amount(second) - 1);
        if (input.amount(first) > 1) result.add(first, input.amount(first) - 1);
        return result;
    }

    public void smelt(ItemEntity entity) {
        // Quicksilver kind only: accepts live, non-special item entities holding the quicksilver
        // material while the level is below 64.
        if (flesh || !entity.m_6084_() || entity instanceof SpecialItemEntity || amount >= 64 || !entity.m_32055_().m_150930_(TCItems.material(MaterialType.QUICKSILVER))) return;
        // Each item adds two units, so the crucible takes at most half the free space, rounded up.
        // At 60 with 10 items it takes 2 and fills to 64; at 63 it takes 1 and the sum is capped
        // at 64.
        int consumed = Math.min(entity.m_32055_().m_41613_(), (64 - amount + 1) / 2);
        // The stack is copied, shrunk and set back, and an empty remainder removes the entity.
        ItemStack remainder = entity.m_32055_().m_41777_();
        remainder.m_41774_(consumed);
        entity.m_32045_(remainder);
        if (remainder.m_41619_()) entity.m_146870_();
        amount = Math.min(64, amount + consumed * 2);
        bubble();
        sync();
    }

    public void smelt(MadThaumaturge entity) {
        // Flesh kind only: a live mad thaumaturge is removed and adds 2 units, capped at 64.
        if (!flesh || !entity.m_6084_() || amount >= 64) return;
        entity.m_146870_();
        amount = Math.min(64, amount + 2);
        bubble();
        sync();
    }

    public void sip(ServerPlayer player) {
        // A unit is spent only when restoreFlesh reports success, so a refused sip leaves the
        // level unchanged.
        if (!flesh || amount == 0 || !EtherealState.restoreFlesh(player)) return;
        amount--;
        sync();
        f_58857_.m_5594_(null, f_58858_, TCSounds.GORE.get(), SoundSource.BLOCKS, 0.3F, 1 + f_58857_.f_46441_.m_188501_() * 0.4F);
    }

    private void bubble() {
        f_58857_.m_5594_(null, f_58858_, TCSounds.BUBBLE.get(), SoundSource.BLOCKS, 0.2F, 1 + f_58857_.f_46441_.m_188501_() * 0.4F);
    }

    public void sync() {
        m_6596_();
        // Only the server sends the block update and notifies neighbours; on the client, sync just
        // marks the entity changed.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            f_58857_.m_46717_(f_58858_, m_58900_().m_60734_());
        }
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Amount and Cooldown are the saved keys. Loading clamps them back into 0..64 and 0..20,
        // so out-of-range stored values are pulled into range.
        tag.m_128405_("Amount", amount);
        tag.m_128405_("Cooldown", cooldown);
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        amount = Mth.m_14045_(tag.m_128451_("Amount"), 0, 64);
        cooldown = Mth.m_14045_(tag.m_128451_("Cooldown"), 0, 20);
    }

    @Override public CompoundTag m_5995_() {
        // The update tag is the full saved data, so clients receive the amount needed for
        // rendering.
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override public Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }
}
