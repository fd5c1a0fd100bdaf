// Stand-in for tc4revival's GolemEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import thaumcraft.api.golems.GolemApi;

/** A Thaumcraft golem: its build, home, carried stack, filter samples and work markers. */
public class GolemEntity extends AbstractGolem {
    /** The golem's filter samples (items) and their colours (-1 for none). */
    public static final class Filters {
        private final List<ItemStack> samples = new ArrayList<>();
        private final List<Byte> colors = new ArrayList<>();

        public int size() {
            return samples.size();
        }

        public ItemStack sample(int index) {
            return samples.get(index);
        }

        public byte color(int index) {
            return colors.get(index);
        }

        public void add(ItemStack sample, byte color) {
            samples.add(sample.m_41777_());
            colors.add(color);
        }

        public void color(int index, byte color) {
            colors.set(index, color);
        }
    }

    /** The blocks marked for the golem. */
    public static final class Markers {
        private final List<GolemMarker> markers = new ArrayList<>();

        public void add(GolemMarker marker) {
            markers.add(marker);
        }

        public List<GolemMarker> inDimension(ResourceLocation dimension) {
            return markers.stream().filter(marker -> marker.dimension().equals(dimension)).toList();
        }
    }

    /** What a client needs to draw the golem: its build and carried stack. */
    public final class State {
        public CompoundTag visualData() {
            CompoundTag tag = new CompoundTag();
            configuration.saveExtension(tag);
            tag.m_128365_("Carried", carried.m_41739_(new CompoundTag()));
            return tag;
        }

        public void applyVisualData(CompoundTag tag) {
            configuration.loadExtension(tag);
            carried = ItemStack.m_41712_(tag.m_128469_("Carried"));
        }
    }

    private final GolemConfiguration configuration = new GolemConfiguration();
    private final Filters filters = new Filters();
    private final Markers markers = new Markers();
    private final State state = new State();
    private ItemStack carried = ItemStack.f_41583_;
    private BlockPos home;
    private Direction homeFacing = Direction.UP;
    private String ownerName = "";

    public GolemEntity(EntityType<? extends GolemEntity> type, Level level) {
        super(type, level);
    }

    public GolemConfiguration configuration() {
        return configuration;
    }

    public Filters filters() {
        return filters;
    }

    public Markers markers() {
        return markers;
    }

    public State state() {
        return state;
    }

    public String ownerName() {
        return ownerName;
    }

    public void ownerName(String name) {
        ownerName = name == null ? "" : name;
    }

    public ItemStack carried() {
        return carried;
    }

    public void carried(ItemStack stack) {
        carried = stack == null ? ItemStack.f_41583_ : stack;
    }

    /** How many more items of the carried kind the golem can hold. */
    public int carrySpace() {
        int limit = configuration.material().carry * (1 + configuration.upgrades(1));
        return Math.max(0, limit - carried.m_41613_());
    }

    public void dropCargo() {
        if (!carried.m_41619_()) m_19983_(carried);
        carried = ItemStack.f_41583_;
    }

    public boolean workEnabled() {
        return m_6084_() && configuration.hasTask();
    }

    public double navigationSpeed() {
        return configuration.material().speed * (1.0 + 0.1 * configuration.upgrades(0)) / 0.3;
    }

    /** Ticks between work attempts; order upgrades shorten it. */
    public int workDelay() {
        return Math.max(1, 10 - 2 * configuration.upgrades(4));
    }

    public void home(BlockPos pos, Direction facing) {
        home = pos;
        homeFacing = facing;
        m_21446_(pos, (int) configuration.range());
    }

    public BlockPos homeInventory() {
        return home;
    }

    public Direction homeFacing() {
        return homeFacing;
    }

    public boolean nearHomeAndIdle() {
        return home != null && m_20275_(home.m_123341_() + 0.5, home.m_123342_() + 0.5, home.m_123343_() + 0.5) <= 9.0
                && m_21573_().m_26571_();
    }

    public void openInventory(BlockPos pos) {
    }

    public void closeInventory(BlockPos pos) {
    }

    /** Starts the work animation. */
    public void action() {
    }

    public void leftArm() {
        m_6674_(InteractionHand.OFF_HAND);
    }

    public void rightArm() {
        m_6674_(InteractionHand.MAIN_HAND);
    }

    /** Puts the goals of the golem's addon task in its selectors. */
    public void installTaskGoals() {
        GolemApi.TaskGoals goals = GolemApi.task(configuration.customTask());
        if (goals != null) goals.install(this, f_21345_, f_21346_);
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        configuration.saveExtension(tag);
        tag.m_128365_("Carried", carried.m_41739_(new CompoundTag()));
        tag.m_128359_("Owner", ownerName);
        if (home != null) {
            tag.m_128356_("Home", home.m_121878_());
            tag.m_128405_("HomeFacing", homeFacing.ordinal());
        }
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        configuration.loadExtension(tag);
        carried = ItemStack.m_41712_(tag.m_128469_("Carried"));
        ownerName = tag.m_128461_("Owner");
        if (tag.m_128441_("Home")) home(BlockPos.m_122022_(tag.m_128454_("Home")), Direction.values()[tag.m_128451_("HomeFacing")]);
        installTaskGoals();
    }
}
