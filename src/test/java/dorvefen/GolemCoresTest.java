// J69: the Assistance and Valet cores in Thaumcraft golems (gadomancy, thaumichorizons): a creature jarred, a chat command at the markers, the command menu, the bell; Golem Bydlo (its wrath strike and its excavation) and Vengeful Golem.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import tc4revival.content.WandFocusItem;

import com.kentington.thaumichorizons.common.items.THItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.GolemConfiguration;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMarker;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;

/**
 * Every test uses its own keeper on the shared host. clear removes every non-player entity in AREA
 * and then the given players, so no golem, drop or mob carries over.
 */
class GolemCoresTest {
    private static final StandInHost HOST = ConciliumHost.get();
    /**
     * The box runs out to x 22090. It takes in the Bydlo's trip to x 22060.5 and the drops near
     * the floor.
     */
    private static final AABB AREA = new AABB(21980, 50, -20, 22090, 90, 30);

    private static ServerPlayer keeper(String name, double x) {
        // The floor covers x 21990 to 22015 and z -10 to 15 at y 63, around every spawn spot used
        // below.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(21990, 63, -10), new BlockPos(22015, 63, 15)))
            HOST.overworld.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        return HOST.join(name, x, 64, 0.5);
    }

    private static GolemEntity golem(ServerPlayer owner, double x, double z) {
        GolemEntity golem = TCEntities.GOLEM.get().m_20615_(HOST.overworld);
        // The owner is recorded by name. The ownership checks for the menu and the bell tell the
        // owner apart from the stranger by this name.
        golem.ownerName(owner.m_36316_().getName());
        golem.m_6034_(x, 64, z);
        HOST.overworld.m_7967_(golem);
        return golem;
    }

    private static InteractionResult use(ServerPlayer player, Entity golem, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return player.m_36157_(golem, InteractionHand.MAIN_HAND);
    }

    private static void clear(ServerPlayer... players) {
        for (Entity e : HOST.overworld.m_45976_(Entity.class, AREA)) if (!(e instanceof ServerPlayer)) e.m_146870_();
        for (ServerPlayer p : players) HOST.server.m_6846_().m_11286_(p);
    }

    @Test
    void theAssistanceCoreJarsTheNearestCreature() {
        ServerPlayer player = keeper("Assistant", 22000.5);
        GolemEntity golem = golem(player, 22002.5, 3.5); // strayed from home: it walks back before it fetches a jar
        try {
            ItemStack core = new ItemStack(ConciliumGolems.ASSISTANCE_CORE.get());
            // Thaumic Horizons is left out of this mod set, so the core must be refused.
            ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios", "gadomancy"), () -> use(player, golem, core));
            assertFalse(golem.configuration().hasTask(), "no Thaumic Horizons, no assistant");
            // A refused core is not used up, so one stack serves for both attempts.
            assertEquals(1, core.m_41613_());
            assertEquals(InteractionResult.CONSUME, use(player, golem, core));
            assertEquals(ConciliumGolems.ASSISTANT, golem.configuration().customTask());
            assertTrue(core.m_41619_());

            BlockPos home = new BlockPos(22002, 64, -2);
            // The chest is set as the golem's home and holds two essentia jars, where the golem
            // can fetch a jar.
            HOST.overworld.m_7731_(home, Blocks.f_50087_.m_49966_(), 3);
            ((ChestBlockEntity) HOST.overworld.m_7702_(home)).m_6836_(0, new ItemStack(TCItems.ESSENTIA_JAR.get(), 2));
            golem.home(home, Direction.UP);
            Chicken chicken = EntityType.f_20555_.m_20615_(HOST.overworld);
            chicken.m_6034_(22005.5, 64, 0.5);
            chicken.m_21557_(true);
            HOST.overworld.m_7967_(chicken);
            // Up to 200 ticks, stopping at the first tick where the chicken is no longer alive.
            for (int t = 0; t < 200 && chicken.m_6084_(); t++) HOST.tick(1);
            assertTrue(chicken.m_213877_(), "the chicken was jarred");
            List<ItemEntity> jars = HOST.overworld.m_6443_(ItemEntity.class, AREA, e -> e.m_32055_().m_150930_(THItems.CREATURE_JAR.get()));
            assertEquals(1, jars.size());
            // The jar's "Captured" tag names the jarred creature's entity id.
            assertEquals("minecraft:chicken", jars.get(0).m_32055_().m_41783_().m_128469_("Captured").m_128461_("id"));
            // The jar count held by the golem plus the count left in the chest's first slot must
            // come to one of the original two.
            assertEquals(1, golem.carried().m_41613_() + ((ChestBlockEntity) HOST.overworld.m_7702_(home)).m_8020_(0).m_41613_(), "one of the two jars used");
        } finally {
            clear(player);
        }
    }

    @Test
    void theValetRunsAChatCommandAndListensToItsMenuAndBell() {
        ServerPlayer player = keeper("Valet", 22008.5), stranger = HOST.join("Thief", 22009.5, 64, 3.5);
        GolemEntity golem = golem(player, 22006.5, 7.5);
        try {
            ItemStack core = new ItemStack(ConciliumGolems.VALET_CORE.get());
            // Only the required mods are active here, which leaves out Gadomancy.
            ConciliumHost.withMods(StandInHost.Settings.REQUIRED, () -> use(player, golem, core));
            assertFalse(golem.configuration().hasTask(), "no Gadomancy, no valet");
            assertEquals(InteractionResult.CONSUME, use(player, golem, core));
            assertEquals(ConciliumGolems.VALET, golem.configuration().customTask());
            ItemStack paper = new ItemStack(Items.f_42516_);
            paper.m_41784_().m_128365_("display", new CompoundTag());
            // "build" is stored in JSON quotes, which is the form the Name tag holds. The paper
            // becomes a colour-3 filter, the same colour as the marker added below.
            paper.m_41737_("display").m_128359_("Name", "\"build\"");
            golem.filters().add(paper, (byte) 3);
            BlockPos marked = new BlockPos(22006, 63, 6);
            golem.markers().add(new GolemMarker(Level.f_46428_.m_135782_(), marked, Direction.UP, (byte) 3));
            ItemStack crucibles = new ItemStack(ForgeRegistries.ITEMS.getValue(ConciliumGolems.id("quicksilver_crucible")), 4);
            // The golem carries a copy of the four crucibles. The original stack stays as it was,
            // so the drops can later be compared against it.
            golem.carried(crucibles.m_41777_());

            MinecraftForge.EVENT_BUS.post(new ServerChatEvent(stranger, "build", Component.m_237113_("build")));
            HOST.tick(10);
            // After the stranger says "build" and ten ticks pass, the spot above the marker is
            // still empty. Only the owner's chat counts.
            assertTrue(HOST.overworld.m_46859_(marked.m_7494_()), "not the owner's word");
            MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, "build", Component.m_237113_("build")));
            for (int t = 0; t < 40 && HOST.overworld.m_46859_(marked.m_7494_()); t++) HOST.tick(1);
            assertSame(ConciliumBlocks.QUICKSILVER_CRUCIBLE.get(), HOST.overworld.m_8055_(marked.m_7494_()).m_60734_());
            // One crucible is placed above the marker and the golem's cargo drops from 4 to 3.
            assertEquals(3, golem.carried().m_41613_());

            use(player, golem, ItemStack.f_41583_);
            ConciliumGolemMenu menu = assertInstanceOf(ConciliumGolemMenu.class, player.f_36096_);
            assertTrue(menu.m_6875_(player));
            assertTrue(menu.m_6366_(player, 51));
            assertTrue(golem.configuration().toggle(1));
            // Button 0 is refused until an upgrade slot holds upgrade 4. Once it does, the same
            // button sets filter 0's colour to 4.
            assertFalse(menu.m_6366_(player, 0), "colours need an order upgrade");
            golem.configuration().upgradeSlots(1);
            golem.configuration().addUpgrade((byte) 4);
            assertTrue(menu.m_6366_(player, 0));
            assertEquals(4, golem.filters().color(0));
            player.m_6915_();
            use(stranger, golem, ItemStack.f_41583_);
            // The stranger's empty-handed use opens no golem menu, because the golem is someone
            // else's.
            assertFalse(stranger.f_36096_ instanceof ConciliumGolemMenu, "someone else's golem");

            stranger.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.GOLEM_BELL.get()));
            stranger.m_20260_(true);
            stranger.m_5706_(golem);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TCItems.GOLEM_BELL.get()));
            player.m_5706_(golem);
            // The stranger swings while sneaking and the owner swings while standing, and neither
            // dismisses the golem. Only the owner's sneaking swing does.
            assertTrue(golem.m_6084_(), "only the owner, and only sneaking");
            player.m_20260_(true);
            player.m_5706_(golem);
            assertTrue(golem.m_213877_());
            List<ItemEntity> drops = HOST.overworld.m_45976_(ItemEntity.class, AREA);
            assertTrue(drops.stream().anyMatch(e -> e.m_32055_().m_150930_(ConciliumGolems.VALET_CORE.get())));
            assertTrue(drops.stream().anyMatch(e -> e.m_32055_().m_150930_(TCItems.golem(GolemConfiguration.Material.STRAW))
                    && !e.m_32055_().m_41783_().m_128441_("AddonTask")));
            assertTrue(drops.stream().anyMatch(e -> ItemStack.m_150942_(e.m_32055_(), crucibles)), "its cargo");
        } finally {
            player.m_20260_(false);
            clear(player, stranger);
        }
    }

    @Test
    void theBydloCarriesItsRiderStrikesForHisWrathWandAndGoesHome() {
        // This mod set has Gadomancy but not Thaumic Horizons. In the tab, it shows the valet core
        // but hides the assistance core and both spawn eggs.
        List<String> gated = ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios", "gadomancy"), () -> HOST.tabContents(ConciliumItems.TAB.getId()))
                .stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList();
        assertTrue(gated.contains("valet_core"));
        assertFalse(gated.contains("assistance_core") || gated.contains("golem_bydlo_spawn_egg") || gated.contains("vengeful_golem_spawn_egg"));
        ServerPlayer player = keeper("Rider", 22000.5);
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ConciliumGolems.BYDLO_EGG.get()));
            // The egg is used on the top face of (22004, 63, 10). The return check at the end
            // measures against the point above that block.
            player.m_21205_().m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(22004.5, 64, 10.5), Direction.UP, new BlockPos(22004, 63, 10), false)));
            GolemBydlo bydlo = HOST.overworld.m_45976_(GolemBydlo.class, AREA).get(0);
            Creeper creeper = EntityType.f_20558_.m_20615_(HOST.overworld);
            creeper.m_6034_(22006.5, 64, 10.5);
            creeper.m_21557_(true);
            HOST.overworld.m_7967_(creeper);
            use(player, bydlo, ItemStack.f_41583_);
            assertSame(bydlo, player.m_20202_());
            ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
            WandFocusItem.attach(wand, new ItemStack(ConciliumItems.WRATH_ATTRACTION.get()));
            player.m_21008_(InteractionHand.MAIN_HAND, wand);
            player.m_6674_(InteractionHand.MAIN_HAND);
            HOST.tick(1);
            // The creeper is 1.5 blocks away. After a single tick, a strike of at least 10 has to
            // have landed.
            assertTrue(creeper.m_21223_() <= 10F, "struck for 10-24");
            assertTrue(bydlo.action() > 0);

            // an excavation wand digs the 5x5 of the wall the rider looks at, in what a pickaxe or a shovel mines only
            HOST.tick(8);
            ItemStack digger = new ItemStack(TCItems.CASTING_WAND.get());
            WandFocusItem.attach(digger, new ItemStack(TCItems.EXCAVATION_FOCUS.get()));
            player.m_21008_(InteractionHand.MAIN_HAND, digger);
            player.m_146922_(-90F); // facing +x
            player.m_146926_(0F);
            HOST.tick(1);
            // The centre is 3 blocks ahead on x from the block at the rider's eyes. The wall
            // around it is a 7x7 in the y-z plane, so a 5x5 dig leaves a ring of the wall
            // standing.
            BlockPos center = BlockPos.m_274446_(player.m_146892_()).m_7918_(3, 0, 0);
            Iterable<BlockPos> wall = BlockPos.m_121940_(center.m_7918_(0, -3, -3), center.m_7918_(0, 3, 3));
            for (BlockPos pos : wall) HOST.overworld.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
            HOST.overworld.m_7731_(center, Blocks.f_49999_.m_49966_(), 3);
            player.m_6674_(InteractionHand.MAIN_HAND);
            HOST.tick(8);
            for (BlockPos pos : wall) assertFalse(HOST.overworld.m_8055_(pos).m_60795_(), "aimed at a log, which neither mines, it digs nothing");
            HOST.overworld.m_7731_(center, Blocks.f_50069_.m_49966_(), 3);
            // The log now sits directly above the centre, inside the 5x5. That is why 24 of the 25
            // blocks are dug.
            HOST.overworld.m_7731_(center.m_7494_(), Blocks.f_49999_.m_49966_(), 3);
            player.m_6674_(InteractionHand.MAIN_HAND);
            HOST.tick(1);
            int dug = 0;
            for (BlockPos pos : wall) if (HOST.overworld.m_8055_(pos).m_60795_()) {
                dug++;
                assertTrue(Math.abs(pos.m_123342_() - center.m_123342_()) <= 2 && Math.abs(pos.m_123343_() - center.m_123343_()) <= 2, "within the 5x5: " + pos);
            }
            assertEquals(24, dug, "the 5x5 but the log");
            // Cobblestone drops are summed in a box around the centre, grown by 2 on x and 3 on y
            // and z, which covers the whole wall.
            int cobblestone = HOST.overworld.m_45976_(ItemEntity.class, new AABB(center).m_82377_(2, 3, 3)).stream()
                    .filter(drop -> drop.m_32055_().m_150930_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("cobblestone"))))
                    .mapToInt(drop -> drop.m_32055_().m_41613_()).sum();
            assertEquals(24, cobblestone, "each stone drops its cobblestone");

            player.m_8127_();
            // The rider is off first, then the Bydlo is moved 56 blocks away on x from the spot
            // where the egg was used.
            bydlo.m_6021_(22060.5, 64, 10.5);
            HOST.tick(20);
            assertTrue(bydlo.m_20275_(22004.5, 64, 10.5) < 4, "back home within a second");
        } finally {
            clear(player);
        }
    }

    @Test
    void theVengefulGolemsBellEnslavesThoseWithoutEarmuffs() {
        ServerPlayer player = keeper("Listener", 22000.5);
        VengefulGolem golem = ConciliumGolems.VENGEFUL.get().m_20615_(HOST.overworld);
        golem.m_6034_(22006.5, 64, 0.5);
        HOST.overworld.m_7967_(golem);
        try {
            assertTrue(golem.m_21205_().m_150930_(TCItems.GOLEM_BELL.get()));
            // The earmuffs come from WitcheryBridge. While they are worn, the bell's ringing must
            // not enslave him.
            player.m_8061_(EquipmentSlot.HEAD, WitcheryBridge.item("earmuffs", 0));
            for (int t = 0; t < 300 && golem.m_5448_() == null; t++) HOST.tick(1);
            // 150 more ticks after the golem first targets him give the bell time to ring at him
            // while he is muffled.
            HOST.tick(150); // the bell rings at him, muffled
            assertSame(player, golem.m_5448_());
            assertFalse(player.m_21023_(CrimsonControl.ENSLAVED.get()), "muffled");
            player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
            for (int t = 0; t < 200 && !player.m_21023_(CrimsonControl.ENSLAVED.get()); t++) HOST.tick(1);
            assertTrue(player.m_21023_(CrimsonControl.ENSLAVED.get()));
        } finally {
            clear(player);
        }
    }

    @Test
    void theAssistantPassesOverMonstersBabiesTheStrongAndUnsampledKinds() {
        ServerPlayer player = keeper("Sorter", 22000.5);
        GolemEntity golem = golem(player, 22000.5, -6.5);
        try {
            use(player, golem, new ItemStack(ConciliumGolems.ASSISTANCE_CORE.get()));
            // The goal is built directly on the golem so that valid can be asked about each mob
            // without ticking.
            AssistantCaptureGoal goal = new AssistantCaptureGoal(golem);
            List<Mob> mobs = new java.util.ArrayList<>();
            for (EntityType<? extends Mob> type : List.of(EntityType.f_20558_, EntityType.f_20555_, EntityType.f_20557_, EntityType.f_20510_)) {
                Mob mob = type.m_20615_(HOST.overworld);
                // The four mobs stand in a row one block apart on x, in the order of the type
                // list.
                mob.m_6034_(22001.5 + mobs.size(), 64, -6.5);
                mob.m_21557_(true);
                HOST.overworld.m_7967_(mob);
                mobs.add(mob);
            }
            ((Chicken) mobs.get(1)).m_146762_(-24000);
            // The creeper is passed over as a monster and the baby chicken as a baby, while the
            // other two are accepted.
            assertEquals(List.of(false, false, true, true), mobs.stream().map(goal::valid).toList());
            golem.configuration().upgradeSlots(2);
            golem.configuration().addUpgrade((byte) 5);
            assertTrue(goal.valid(mobs.get(0)), "monsters with the fifth upgrade");
            ItemStack sample = new ItemStack(THItems.BLOOD_SAMPLE.get());
            sample.m_41784_().m_128365_("critter", new CompoundTag());
            sample.m_41737_("critter").m_128359_("id", "minecraft:pig");
            // With a blood sample for "minecraft:pig" in the filters, only the mob in the last
            // place is still accepted, even with the fifth upgrade.
            golem.filters().add(sample, (byte) -1);
            assertEquals(List.of(false, false, false, true), mobs.stream().map(goal::valid).toList());
            golem.configuration().addUpgrade((byte) 4);
            // Adding upgrade 4 makes the last mob too strong for the golem's hit, so valid refuses
            // it.
            assertFalse(goal.valid(mobs.get(3)), "too strong for the golem's hit");
        } finally {
            clear(player);
        }
    }
}
