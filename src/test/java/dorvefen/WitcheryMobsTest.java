// J71: the Burned Witch throws Witchery brews; the Sloppy Alchemist comes ridden by a Chort whose spit hurts, and thanks whoever frees it (Blood Magic needed); a Burning Site pool element builds, and joins village house pools.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import com.emoniph.witchery.entity.WitchHunterEntity;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.apache.commons.lang3.mutable.MutableObject;

import com.emoniph.witchery.entity.BrewEntity;
import com.emoniph.witchery.init.WitcheryEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;

class WitcheryMobsTest {
    /**
     * HOST is static, so every test in this class runs in the same host and world. Each test
     * therefore removes what it spawned, in clear or its own finally block, so one test's entities
     * cannot affect the next.
     */
    private static final StandInHost HOST = ConciliumHost.get();
    /**
     * AREA spans x 22980..23030, y 40..100 and z -30..30. It holds the floor laid by victim, the
     * witch at y 70 and the whole burning site placed at (23020, 64, 20), which reaches x 23012
     * and z 28. Every entity search and clean-up uses this box.
     */
    private static final AABB AREA = new AABB(22980, 40, -30, 23030, 100, 30);

    /**
     * Fills the 21 by 21 square at y 63 (x 22990..23010, z -10..10) with one block state. It then
     * joins the player at x 23000.5, y 64 and the given z. The 100F set last is the baseline the
     * chort test compares m_6103_ against.
     */
    private static ServerPlayer victim(String name, double z) {
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(22990, 63, -10), new BlockPos(23010, 63, 10)))
            HOST.overworld.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = HOST.join(name, 23000.5, 64, z);
        player.m_7911_(100F);
        return player;
    }

    private static void clear(ServerPlayer player) {
        // Removes every non-player entity in AREA, then passes the player to the server's player
        // list. Mobs and projectiles from one test then can't outlive it.
        for (Entity e : HOST.overworld.m_45976_(Entity.class, AREA)) if (!(e instanceof ServerPlayer)) e.m_146870_();
        HOST.server.m_6846_().m_11286_(player);
    }

    private static List<SloppyAlchemist> hatch(ServerPlayer player) {
        // Uses the item registered as sloppy_alchemist in RemainingMobs.EGGS on the top face of
        // the block at (23000, 63, 0). The alchemist therefore appears over the floor that victim
        // laid.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(RemainingMobs.EGGS.get("sloppy_alchemist").get()));
        player.m_21205_().m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(23000.5, 64, 0.5), Direction.UP, new BlockPos(23000, 63, 0), false)));
        // Empties the hand so the egg isn't held when the caller later interacts with the
        // alchemist.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Callers read element 0, so a run relies on the newly hatched alchemist being the first
        // one found in AREA.
        return HOST.overworld.m_45976_(SloppyAlchemist.class, AREA);
    }

    @Test
    void theBurnedWitchCirclesAboveAndThrowsBrews() {
        ServerPlayer player = victim("Heretic", 0.5);
        BurnedWitch witch = RemainingMobs.BURNED_WITCH.get().m_20615_(HOST.overworld);
        // The witch starts three blocks east of and about six blocks above a player standing at z
        // 0.5.
        witch.m_6034_(23003.5, 70, 0.5);
        HOST.overworld.m_7967_(witch);
        try {
            List<BrewEntity> brews = List.of();
            // Ticks one at a time for at most 60 ticks and stops on the first tick on which any
            // BrewEntity exists. The size check below therefore sees only the first throw.
            for (int t = 0; t < 60 && brews.isEmpty(); t++) {
                HOST.tick(1);
                brews = HOST.overworld.m_45976_(BrewEntity.class, AREA);
            }
            assertSame(player, witch.m_5448_());
            assertTrue(witch.m_21023_(WitcheryEffects.GAS_MASK.get()));
            assertEquals(1, brews.size());
            assertSame(witch, brews.get(0).m_19749_());
            // The thrown brew's tag must carry a non-empty "Items" list of compound tags (NBT type
            // 10). This is the ingredient list that WitcheryBrewRegistry reads to name and colour
            // a brew.
            assertFalse(brews.get(0).getBrew().m_41783_().m_128437_("Items", 10).isEmpty());
        } finally {
            clear(player);
        }
    }

    @Test
    void theChortRidesTheAlchemistSpitsAndWhenGoneTheAlchemistGivesThanks() {
        // Joins at z 8.5, still on the floor that victim lays between z -10 and 10.
        ServerPlayer player = victim("Rescuer", 8.5);
        try {
            SloppyAlchemist alchemist = hatch(player).get(0);
            // The egg must produce an alchemist that already carries a passenger, and that
            // passenger must be a Chort. assertInstanceOf also returns it cast, for the later
            // checks.
            Chort chort = assertInstanceOf(Chort.class, alchemist.m_146895_());
            assertTrue(alchemist.captive());
            alchemist.m_21557_(true);
            // While the chort rides it, interacting yields CONSUME and the alchemist stays alive.
            assertEquals(InteractionResult.CONSUME, player.m_36157_(alchemist, InteractionHand.MAIN_HAND));
            assertTrue(alchemist.m_6084_(), "a captive does not thank");

            List<ChortSpit> spits = List.of();
            // Polls for up to 40 ticks and stops on the first tick on which any ChortSpit exists.
            for (int t = 0; t < 40 && spits.isEmpty(); t++) {
                HOST.tick(1);
                spits = HOST.overworld.m_45976_(ChortSpit.class, AREA);
            }
            assertSame(player, chort.m_5448_());
            // All three spits of one volley appear on the same tick, so that first tick holds
            // exactly three.
            assertEquals(3, spits.size(), "three in a fan");
            assertSame(chort, spits.get(0).m_19749_());
            // Ticks until m_6103_ drops below the 100F set in victim, giving up after 100 ticks.
            for (int t = 0; t < 100 && player.m_6103_() == 100F; t++) HOST.tick(1);
            assertTrue(player.m_6103_() < 100F);
            // The loss must be a whole multiple of 8F. One hit leaves 92F, a loss of 8 with
            // remainder 0, and two hits leave 84F. A loss of 5F would fail.
            assertEquals(0F, (100F - player.m_6103_()) % 8F, "each spit hits for the chort's attack");

            chort.m_6074_();
            // After m_6074_ on the chort, 25 ticks pass before the alchemist must report that it
            // is no longer captive.
            HOST.tick(25);
            assertFalse(alchemist.captive());
            // The same interaction now thanks the player. The alchemist ends removed, and the last
            // shown message begins with the key tc.sloppy_alchemist.thanks. At least one of the
            // first 36 inventory slots must hold warm_blood or infernal_blood.
            player.m_36157_(alchemist, InteractionHand.MAIN_HAND);
            assertTrue(alchemist.m_213877_());
            assertTrue(player.shownMessages().get(player.shownMessages().size() - 1).getString().startsWith("tc.sloppy_alchemist.thanks"));
            assertTrue(java.util.stream.IntStream.range(0, 36).mapToObj(player.m_150109_()::m_8020_)
                    .anyMatch(s -> s.m_150930_(WitcheryBridge.item("warm_blood", 0).m_41720_()) || s.m_150930_(WitcheryBridge.item("infernal_blood", 0).m_41720_())));

            // Repeats the hatch and the interaction with the mod set given as these four ids, none
            // of which is Blood Magic, and returns the hatched alchemist. That alchemist must have
            // no passenger and must stay unremoved.
            SloppyAlchemist lone = ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios", "witchery"), () -> {
                SloppyAlchemist hatched = hatch(player).get(0);
                player.m_36157_(hatched, InteractionHand.MAIN_HAND);
                return hatched;
            });
            assertFalse(lone.m_20160_(), "no chort without Blood Magic");
            assertFalse(lone.m_213877_(), "nor thanks");
        } finally {
            clear(player);
        }
    }

    @Test
    void aBurningSiteReadFromAPoolEntryBuildsAStockadeGuardedByAWitchHunter() {
        // Decodes the element with its type's codec from JSON that gives only
        // "projection":"rigid". Every other field must therefore be optional. orElseThrow fails
        // the test when decoding gives no result.
        StructurePoolElement site = ConciliumWorldgen.BURNING_SITE.get().m_210536_()
                .parse(JsonOps.INSTANCE, JsonParser.parseString("{\"projection\":\"rigid\"}")).result().orElseThrow();
        BlockPos origin = new BlockPos(23020, 64, 20);
        try {
            // Places the site at origin, turned clockwise by 90 degrees, with a seed-1 random
            // source. The box comes from the element itself at the same origin and rotation. The
            // null manager, structures and generator arguments show that placement needs none of
            // them.
            assertTrue(site.m_213695_(null, HOST.overworld, null, null, origin, origin, Rotation.CLOCKWISE_90,
                    site.m_214015_(null, origin, Rotation.CLOCKWISE_90), RandomSource.m_216335_(1), false));
            BlockState stockade = WitcheryBridge.host().orElseThrow().stockade();
            // A stockade column at offset (-4, 1..4, 4) must be four blocks high, each block being
            // the host's stockade block.
            for (int y = 1; y <= 4; y++) assertSame(stockade.m_60734_(), HOST.overworld.m_8055_(origin.m_7918_(-4, y, 4)).m_60734_());
            assertSame(Blocks.f_50274_, HOST.overworld.m_8055_(origin.m_7918_(-8, 1, 8)).m_60734_());
            assertSame(Blocks.f_50493_, HOST.overworld.m_8055_(origin.m_7918_(0, -1, 0)).m_60734_());
            // Exactly one witch hunter is spawned, at origin plus (-2, 1, 2). With origin (23020,
            // 64, 20) that is (23018, 65, 22).
            List<WitchHunterEntity> hunters = HOST.overworld.m_45976_(WitchHunterEntity.class, AREA);
            assertEquals(1, hunters.size());
            assertTrue(hunters.get(0).m_21532_());
            assertEquals(origin.m_7918_(-2, 1, 2), hunters.get(0).m_20183_());
            // The first block info the element reports for the same rotation and seed lies at
            // origin plus (0, 0, 4), which is (23020, 64, 24).
            assertEquals(origin.m_7918_(0, 0, 4), site.m_213638_(null, origin, Rotation.CLOCKWISE_90, RandomSource.m_216335_(1)).get(0).f_74675_());
        } finally {
            // Only the hunters are removed; the placed blocks stay in the world.
            HOST.overworld.m_45976_(WitchHunterEntity.class, AREA).forEach(Entity::m_146870_);
        }
    }

    @Test
    void burningSitesJoinVillageHousePoolsAtMostOncePerVillageWhenEnabledAndTheHostHasStockadeAndHunter() throws Exception {
        String houses = "village/plains/houses";
        // Over five seeded villages the houses pool must receive at least one site, and the
        // streets pool none.
        assertTrue(sites(houses) > 0);
        assertEquals(0, sites("village/plains/streets"), "only house pools");
        // Reads WitcheryBridge's private static installed host by reflection. It then swaps in a
        // proxy that returns null from one method, first stockade and then witchHunter, and
        // forwards every other call to the real host. With either one null, no site may join.
        Field installed = WitcheryBridge.class.getDeclaredField("installed");
        installed.setAccessible(true);
        Object host = installed.get(null);
        for (String missing : List.of("stockade", "witchHunter")) {
            installed.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WitcheryBridge.Host.class},
                    (proxy, method, args) -> method.getName().equals(missing) ? null : method.invoke(host, args)));
            try {
                assertEquals(0, sites(houses), "no " + missing);
            } finally {
                // Puts the real host back even when the assertion fails, so the next round and
                // later tests see it whole.
                installed.set(null, host);
            }
        }
        for (boolean weightZero : new boolean[] {false, true}) {
            // Each round disables one setting: generateBurningSites off in the first, weight 0 in
            // the second. The finally sets weight 10 and generation true before the next round.
            if (weightZero) ConciliumWorldgen.BURNING_WEIGHT.set(0); else ConciliumWorldgen.GENERATE_BURNING_SITES.set(false);
            try {
                assertEquals(0, sites(houses), weightZero ? "weight 0" : "generateBurningSites off");
            } finally {
                ConciliumWorldgen.BURNING_WEIGHT.set(10);
                ConciliumWorldgen.GENERATE_BURNING_SITES.set(true);
            }
        }
    }

    /** Burning Sites over a few plains villages: a street whose jigsaws name the pool, assembled by the game's Placer. */
    private static int sites(String poolName) throws ReflectiveOperationException {
        // Builds a pool whose single entry is a piece with no connections, known under the given
        // name. Its fallback holder points at an empty pool keyed "empty".
        ResourceLocation name = new ResourceLocation(poolName);
        StructureTemplatePool empty = new StructureTemplatePool(null, List.of());
        StructureTemplatePool pool = new StructureTemplatePool(new Holder.Reference<>(ResourceKey.m_135785_(
                ResourceKey.m_135788_(new ResourceLocation("worldgen/template_pool")), new ResourceLocation("empty")), empty),
                List.of(piece(0, "")));
        // The registry resolves only this one pool, in both directions; any other id or pool gives
        // null.
        Registry<StructureTemplatePool> pools = new Registry<>() {
            @Override public ResourceLocation m_7981_(StructureTemplatePool value) { return value == pool ? name : null; }
            @Override public StructureTemplatePool m_7745_(ResourceLocation id) { return name.equals(id) ? pool : null; }
        };
        // Reaches the game's non-public Placer and its first declared method named m_227264_
        // through reflection, and opens both for calls.
        Class<?> type = Class.forName("net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement$Placer");
        Constructor<?> placer = type.getDeclaredConstructors()[0];
        Method children = Arrays.stream(type.getDeclaredMethods()).filter(m -> m.getName().equals("m_227264_")).findFirst().orElseThrow();
        placer.setAccessible(true);
        children.setAccessible(true);
        int total = 0;
        // Runs seeds 0 to 4, building a fresh village for each.
        for (long seed = 0; seed < 5; seed++) {
            // The start piece carries six connections that name the pool under test. It sits at
            // BlockPos.f_121853_ with no rotation.
            List<PoolElementStructurePiece> pieces = new ArrayList<>(List.of(new PoolElementStructurePiece(null, piece(6, poolName), BlockPos.f_121853_, 0, Rotation.NONE, null)));
            Object village = placer.newInstance(pools, pieces, RandomSource.m_216335_(seed));
            // Walks the list by index while it grows, so children the placer appends are visited
            // too. Children built from the pool have no connections, so nothing further is added.
            for (int i = 0; i < pieces.size(); i++) children.invoke(village, pieces.get(i), new MutableObject<>(), 0, false, null, null);
            long count = pieces.stream().filter(p -> p.m_209918_() instanceof BurningSiteElement).count();
            // One start piece plus one child for each of the six connections gives 7. A connection
            // that gets no child would change this count.
            assertEquals(7, pieces.size());
            // Six house draws per village, yet at most one may be a burning site.
            assertTrue(count <= 1, "no village holds two");
            // Totals across seeds; for example, one site in seed 1 and one in seed 3 gives 2.
            total += count;
        }
        return total;
    }

    /** A village piece with jigsaws naming the pool (a house has none). */
    private static StructurePoolElement piece(int jigsaws, String pool) {
        // A rigid piece whose block-info list holds one entry per connection, each tagged with
        // "pool". Entries are offset by (16 * i, 0, 16) from pos. Size, box and type are null and
        // placement returns false, so these pieces serve only where the placer reads the
        // connection list.
        return new StructurePoolElement(StructureTemplatePool.Projection.RIGID) {
            @Override public Vec3i m_213577_(StructureTemplateManager manager, Rotation rotation) { return null; }
            @Override public List<StructureTemplate.StructureBlockInfo> m_213638_(StructureTemplateManager manager, BlockPos pos, Rotation rotation, RandomSource random) {
                CompoundTag tag = new CompoundTag();
                tag.m_128359_("pool", pool);
                return IntStream.range(0, jigsaws).mapToObj(i -> new StructureTemplate.StructureBlockInfo(pos.m_7918_(16 * i, 0, 16), Blocks.f_50678_.m_49966_(), tag)).toList();
            }
            @Override public BoundingBox m_214015_(StructureTemplateManager manager, BlockPos pos, Rotation rotation) { return null; }
            @Override public boolean m_213695_(StructureTemplateManager manager, WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                    BlockPos origin, BlockPos pivot, Rotation rotation, BoundingBox box, RandomSource random, boolean keepJigsaws) { return false; }
            @Override public StructurePoolElementType<?> m_207234_() { return null; }
        };
    }
}
