/*
 * Holds the state of one tile of a multiblock whose master tile, at the structure's center, binds
 * to a nearby rift, stores essentia drained from condenser crystals and turns a single dropped
 * catalyst item into a recipe output. A slave tile only remembers the master position and reverts
 * to eldritch stone once that master is gone. Each server tick the master checks the structure,
 * keeps its rift flag in step with the world, and tracks a heat value from 0 to 2400 that rises
 * with nearby void slag and falls while slag is thrown out. Crafting happens only at zero heat.
 * Center, rift flag, heat and essentia are saved to NBT and sent to clients through the update
 * tag.
 */
package dorvefen;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.TCEldritch;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.ResearchCatalogs;

public final class PredictabilityBlockEntity extends BlockEntity implements CondenserReceiver, RevealedAspectContainer {
    /**
     * Position of the master tile; it starts as this tile's own position, so a newly placed tile
     * counts as master until configure is called.
     */
    private BlockPos center;
    private boolean hasRift;
    /**
     * Kept between 0 and 2400; loading clamps it to that range, and reaching 2400 collapses the
     * rift.
     */
    private int heat;
    /**
     * Essentia held for the next craft; it is replaced by an empty set when the rift disappears or
     * collapses, and after a successful craft.
     */
    private AspectAmounts essentia = new AspectAmounts();

    public PredictabilityBlockEntity(BlockPos pos, BlockState state) {
        super(ConciliumBlocks.HEX_TILE.get(), pos, state);
        this.center = pos;
    }

    public BlockPos center() { return center; }
    public boolean isMaster() { return f_58858_.equals(center); }
    public boolean hasRift() { return hasRift; }
    public int heat() { return heat; }

    /**
     * Stores an immutable copy, so changing a mutable position afterwards cannot move the master.
     */
    public void configure(BlockPos master) { this.center = master.m_7949_(); changed(); }
    /**
     * Returns a copy, so callers cannot change the stored essentia.
     */
    @Override public AspectAmounts revealedAspects() { return essentia.copy(); }

    /**
     * Finds the first live rift within 2 blocks horizontally and 4 vertically whose bound center
     * is this master's position; a slave or a tile without a level gets null.
     */
    public RiftEntity rift() {
        if (f_58857_ == null || !isMaster()) return null;
        return f_58857_.m_6443_(RiftEntity.class, new AABB(f_58858_).m_82377_(2.0, 4.0, 2.0),
                        rift -> rift.m_6084_() && f_58858_.equals(rift.boundCenter()))
                .stream().findFirst().orElse(null);
    }

    @Override
    public boolean receiveCrystal(DestabilizedCrystalBlockEntity crystal) {
        // Refuses on the client, on slaves, without an open rift, for crystals in another level or
        // with no essentia, and while the structure is incomplete.
        if (f_58857_ == null || f_58857_.f_46443_ || !isMaster() || rift() == null || rift().isClosing()
                || crystal.m_58904_() != f_58857_ || crystal.amount() <= 0
                || !PredictabilityStructure.complete(f_58857_, center)) return false;
        Aspect aspect = TCAspects.catalog().find(crystal.aspectKey()).orElse(null);
        int amount = crystal.amount();
        // Rejects unknown aspects and sums that would overflow the int; with 2147483600 already
        // stored, a crystal of 100 is refused.
        if (aspect == null || amount > Integer.MAX_VALUE - essentia.amount(aspect)) return false;
        // Only a full drain is accepted; anything less makes the call return false without storing
        // essentia.
        if (crystal.drain(crystal.aspectKey(), amount) != amount) return false;
        essentia.add(aspect, amount);
        // Each accepted crystal sets heat to 1200, half the collapse threshold, so crafting waits
        // until heat cools back to zero.
        heat = 1200;
        hasRift = true;
        changed();
        return true;
    }

    public static void tick(Level world, BlockPos pos, BlockState state, PredictabilityBlockEntity tile) {
        if (!(world instanceof ServerLevel level)) return;
        if (!tile.isMaster()) {
            // A slave tile whose master is gone reverts to plain stone
            if (level.m_46805_(tile.center) && (!(level.m_7702_(tile.center) instanceof PredictabilityBlockEntity master) || !master.isMaster())) {
                level.m_7731_(pos, TCEldritch.STONE.get().m_49966_(), 3);
            }
            return;
        }
        // Waits while any part of the structure is unloaded; an incomplete structure is restored
        // and the tick ends there.
        if (!PredictabilityStructure.loaded(level, pos)) return;
        if (!PredictabilityStructure.complete(level, pos)) {
            PredictabilityStructure.restore(level, pos, null);
            return;
        }
        RiftEntity rift = tile.rift();
        // Losing the rift also discards the stored essentia.
        if (tile.hasRift != (rift != null)) {
            tile.hasRift = rift != null;
            if (rift == null) tile.essentia = new AspectAmounts();
            tile.changed();
        }
        if (rift == null || rift.isClosing()) return;
        if (tile.heat >= 2400) {
            rift.collapseTo(0);
            tile.heat = 0;
            tile.essentia = new AspectAmounts();
            tile.changed();
            return;
        }
        int oldHeat = tile.heat;
        if (!tile.essentia.isEmpty()) {
            // Every void slag item lying nearby raises the heat
            for (ItemEntity item : level.m_6443_(ItemEntity.class, new AABB(pos).m_82377_(8.0, 3.0, 8.0),
                    entity -> entity.m_6084_() && entity.m_32055_().m_150930_(ConciliumItems.VOID_SLAG.get()))) {
                // Adds 2 per slag item per tick, capped at 2400; five slag items at heat 2390 give
                // 2400, and the next tick collapses the rift.
                tile.heat = Math.min(2400, tile.heat + 2);
            }
        }
        // Collects live items in a box 4 blocks wide and 4 tall above the master; nothing further
        // happens unless exactly one item entity is present.
        List<ItemEntity> items = level.m_6443_(ItemEntity.class, new AABB(pos.m_123341_() - 2, pos.m_123342_(), pos.m_123343_() - 2, pos.m_123341_() + 2, pos.m_123342_() + 4, pos.m_123343_() + 2), Entity::m_6084_);
        if (items.size() == 1) {
            if (tile.heat > 0) {
                // Every 60 game ticks there is a 2-in-10 chance to throw 3 to 5 slag items from
                // two blocks above the master.
                if (level.m_46467_() % 60L == 0L && level.f_46441_.m_188503_(10) >= 8) {
                    int count = 3 + level.f_46441_.m_188503_(3);
                    for (int i = 0; i < count; i++) {
                        ItemEntity slag = new ItemEntity(level, pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 2.0, pos.m_123342_() + 2.0,
                                pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 2.0, new ItemStack(ConciliumItems.VOID_SLAG.get()));
                        slag.m_20334_((level.f_46441_.m_188500_() - 0.5) * 0.4, 0.2,
                                (level.f_46441_.m_188500_() - 0.5) * 0.4);
                        level.m_7967_(slag);
                    }
                }
                // Cools by 3 per tick; starting at 1200, with no slag nearby, heat reaches zero
                // after 400 ticks.
                tile.heat = Math.max(0, tile.heat - 3);
            } else if (!tile.essentia.isEmpty()) {
                tile.craft(level, items.get(0));
            }
        }
        // Marks the data dirty on every heat change, but sends a client update only every 10 game
        // ticks or when heat hits zero.
        if (oldHeat != tile.heat) {
            tile.m_6596_();
            if (level.m_46467_() % 10L == 0L || tile.heat == 0) {
                tile.changed();
            }
        }
    }

    private void craft(ServerLevel level, ItemEntity item) {
        // The player who threw the catalyst decides which recipes are unlocked
        CompoundTag saved = new CompoundTag();
        item.m_20240_(saved);
        // Items with no recorded thrower never craft.
        if (!saved.m_128403_("Thrower")) return;
        UUID owner = saved.m_128342_("Thrower");
        var knowledge = KnowledgeSavedData.get(level.m_7654_()).snapshot(owner);
        if (knowledge.isEmpty()) return;
        // Among recipes whose catalyst, essentia and research checks pass for the thrower, the one
        // with the most aspect costs wins, with ties broken by recipe id text order.
        var recipe = level.m_7465_().m_44013_(ChainedRiftRecipe.TYPE.get()).stream()
                .sorted(Comparator.comparingInt((ChainedRiftRecipe r) -> r.aspectCosts().size()).reversed()
                        .thenComparing(r -> r.m_6423_().toString()))
                .filter(r -> r.matches(item.m_32055_(), essentia, key -> ResearchCatalogs.rules().completed(knowledge.get(), key)))
                .findFirst().orElse(null);
        if (recipe == null) return;
        var output = recipe.m_8043_(level.m_9598_());
        var result = new ItemEntity(level, item.m_20185_(), item.m_20186_(), item.m_20189_(), output);
        result.m_20334_((level.f_46441_.m_188500_() - 0.5) * 0.8, 0.4,
                (level.f_46441_.m_188500_() - 0.5) * 0.8);
        // The result spawns at the catalyst with a random sideways push and the default pickup
        // delay; if spawning fails, nothing is consumed.
        result.m_32060_();
        if (!level.m_7967_(result)) return;
        // The consumed stack holds up to catalystCount items for the crafting event; the remainder
        // replaces the stack, or the entity is removed when it is empty.
        var consumed = item.m_32055_().m_255036_(recipe.catalystCount());
        var remainder = item.m_32055_().m_41777_();
        remainder.m_41774_(recipe.catalystCount());
        if (remainder.m_41619_()) item.m_146870_();
        else item.m_32045_(remainder);
        // All stored essentia is cleared after a craft, not only the recipe's cost.
        essentia = new AspectAmounts();
        changed();
        // The crafting event fires only if the thrower is online.
        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(owner);
        if (player != null) {
            ForgeEventFactory.firePlayerCraftingEvent(player, output, new SimpleContainer(consumed));
        }
        level.m_8767_(ParticleTypes.f_123809_, result.m_20185_(), result.m_20186_(), result.m_20189_(), 10, 0.4, 0.4, 0.4, 0.0);
    }

    /**
     * On the server it also sends a block update, so clients receive the new update tag.
     */
    private void changed() { m_6596_(); if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3); }

    /**
     * Stores center as a packed long and each aspect amount under its tag key.
     */
    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag); tag.m_128356_("center", center.m_121878_()); tag.m_128379_("hasRift", hasRift); tag.m_128405_("heat", heat);
        CompoundTag amounts = new CompoundTag(); essentia.view().forEach((aspect, amount) -> amounts.m_128405_(aspect.tag(), amount));
        tag.m_128365_("essentia", amounts);
    }

    @Override public void m_142466_(CompoundTag tag) {
        // A missing center falls back to this tile's own position, which makes it a master;
        // unknown aspect keys and counts that are not positive are dropped.
        super.m_142466_(tag); center = tag.m_128441_("center") ? BlockPos.m_122022_(tag.m_128454_("center")) : f_58858_;
        hasRift = tag.m_128471_("hasRift"); heat = Math.max(0, Math.min(2400, tag.m_128451_("heat"))); essentia = new AspectAmounts();
        CompoundTag amounts = tag.m_128469_("essentia");
        for (String key : amounts.m_128431_()) TCAspects.catalog().find(key).ifPresent(aspect -> { int count = amounts.m_128451_(key); if (count > 0) essentia.add(aspect, count); });
    }
    /**
     * The full saved data also serves as the client sync tag.
     */
    @Override public CompoundTag m_5995_() { return m_187482_(); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    /**
     * The client applies the packet's tag through the same load path as saved data.
     */
    @Override public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) { if (packet.m_131708_() != null) m_142466_(packet.m_131708_()); }
    @Override public AABB getRenderBoundingBox() { return new AABB(f_58858_).m_82377_(2.0, 2.0, 2.0); }
    public Packet m_58483_() { return getUpdatePacket(); }
}
