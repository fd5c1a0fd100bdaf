// Stand-in for tc4revival's TCItems: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

/** Thaumcraft's items, registered under "thaumcraft". */
public final class TCItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");

    public static final RegistryObject<Item> CASTING_WAND = ITEMS.register("casting_wand", CastingWandItem::new);
    public static final RegistryObject<Item> ESSENTIA_JAR = ITEMS.register("essentia_jar",
            () -> new StoredAspectItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> WISP_ESSENCE = ITEMS.register("wisp_essence",
            () -> new StoredAspectItem(new Item.Properties()));
    public static final RegistryObject<Item> ESSENCE_CRYSTAL = ITEMS.register("essence_crystal",
            () -> new StoredAspectItem(new Item.Properties()));
    public static final RegistryObject<Item> RESEARCH_NOTES = ITEMS.register("research_notes", ResearchNotesItem::new);
    public static final RegistryObject<Item> DISCOVERY = ITEMS.register("discovery", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> KNOWLEDGE_FRAGMENT = ITEMS.register("knowledge_fragment", TCItems::plain);
    public static final RegistryObject<Item> PRIMORDIAL_PEARL = ITEMS.register("primordial_pearl", TCItems::plain);
    public static final RegistryObject<Item> PRIMAL_CRUSHER = ITEMS.register("primal_crusher", PrimalCrusherItem::new);
    /** The six primal arrows, by kind (aer, ignis, aqua, terra, ordo, perditio). */
    public static final List<RegistryObject<Item>> PRIMAL_ARROWS = java.util.stream.IntStream.range(0, 6)
            .mapToObj(kind -> ITEMS.register("primal_arrow_" + kind, TCItems::plain)).toList();
    /** The vis shards: air, fire, water, earth, order, entropy, balanced ("thaumcraft:<kind>_shard"). */
    public static final List<RegistryObject<Item>> SHARDS = java.util.stream.Stream.of("air", "fire", "water", "earth", "order", "entropy", "balanced")
            .map(kind -> ITEMS.register(kind + "_shard", TCItems::plain)).toList();
    public static final RegistryObject<Item> GOLEM_BELL = ITEMS.register("golem_bell", GolemBellItem::new);
    public static final RegistryObject<Item> FIRE_FOCUS = ITEMS.register("focus_fire",
            () -> new BasicFocus(0xFF6A00, "ignis", 50, "perditio", 10));
    public static final RegistryObject<Item> SHOCK_FOCUS = ITEMS.register("focus_shock",
            () -> new BasicFocus(0x4E8BE3, "aer", 25));
    public static final RegistryObject<Item> EXCAVATION_FOCUS = ITEMS.register("focus_excavation", ExcavationFocusItem::new);
    public static final RegistryObject<Item> PORTABLE_HOLE_FOCUS = ITEMS.register("focus_portable_hole",
            () -> new BasicFocus(0x090909, "perditio", 10, "aer", 10));

    private static final Map<MaterialType, RegistryObject<Item>> MATERIALS = new EnumMap<>(MaterialType.class);
    private static final Map<NuggetType, RegistryObject<Item>> NUGGETS = new EnumMap<>(NuggetType.class);
    private static final Map<MundaneBaubleType, RegistryObject<Item>> BAUBLES = new EnumMap<>(MundaneBaubleType.class);
    private static final Map<VoidEquipment.Tool, RegistryObject<Item>> VOID_TOOLS = new EnumMap<>(VoidEquipment.Tool.class);
    private static final Map<GolemConfiguration.Material, RegistryObject<Item>> GOLEMS = new EnumMap<>(GolemConfiguration.Material.class);
    private static final Map<Byte, RegistryObject<Item>> UPGRADES = new LinkedHashMap<>();

    static {
        for (MaterialType type : MaterialType.values()) MATERIALS.put(type, ITEMS.register(name(type) , TCItems::plain));
        for (NuggetType type : NuggetType.values()) NUGGETS.put(type, ITEMS.register("nugget_" + name(type), TCItems::plain));
        for (String meat : List.of("beef", "chicken", "pork")) ITEMS.register(meat + "_nugget", TCItems::plain);
        for (MundaneBaubleType type : MundaneBaubleType.values())
            BAUBLES.put(type, ITEMS.register("mundane_" + name(type), () -> new Item(new Item.Properties().m_41487_(1))));
        for (VoidEquipment.Tool tool : VoidEquipment.Tool.values())
            VOID_TOOLS.put(tool, ITEMS.register("void_" + name(tool), () -> new Item(new Item.Properties().m_41487_(1))));
        for (GolemConfiguration.Material material : GolemConfiguration.Material.values())
            GOLEMS.put(material, ITEMS.register("golem_" + name(material), () -> new Item(new Item.Properties().m_41487_(1))));
        for (byte upgrade = 0; upgrade < 6; upgrade++) {
            byte id = upgrade;
            UPGRADES.put(id, ITEMS.register("golem_upgrade_" + id, () -> new GolemComponentItem(id)));
        }
    }

    private TCItems() {
    }

    private static Item plain() {
        return new Item(new Item.Properties());
    }

    private static String name(Enum<?> value) {
        return value.name().toLowerCase(java.util.Locale.ROOT);
    }

    public static Item material(MaterialType type) {
        return MATERIALS.get(type).get();
    }

    public static Item nugget(NuggetType type) {
        return NUGGETS.get(type).get();
    }

    public static Item bauble(MundaneBaubleType type) {
        return BAUBLES.get(type).get();
    }

    public static Item voidTool(VoidEquipment.Tool tool) {
        return VOID_TOOLS.get(tool).get();
    }

    /** The portable golem item of a material. */
    public static Item golem(GolemConfiguration.Material material) {
        return GOLEMS.get(material).get();
    }

    public static Item golemUpgrade(byte upgrade) {
        RegistryObject<Item> item = UPGRADES.get(upgrade);
        if (item == null) throw new IllegalArgumentException("No golem upgrade " + upgrade);
        return item.get();
    }

    /** Thaumcraft's simple foci: a fixed cost per cast, frugal and potency upgrades. */
    static final class BasicFocus extends WandFocusItem {
        private final int color;
        private final Object[] costs;

        BasicFocus(int color, Object... costs) {
            this.color = color;
            this.costs = costs;
        }

        @Override
        public int color(ItemStack focus) {
            return color;
        }

        @Override
        public Map<Aspect, Integer> costs(ItemStack focus) {
            Map<Aspect, Integer> result = new LinkedHashMap<>();
            for (int i = 0; i < costs.length; i += 2) result.put(TCAspects.catalog().require((String) costs[i]), (Integer) costs[i + 1]);
            return result;
        }

        @Override
        public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
            return rank < 1 || rank > 5 ? List.of() : List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY);
        }

        @Override
        public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand,
                BlockHitResult hit) {
            if (!(wand.m_41720_() instanceof CastingWandItem item) || !item.consumeForPlayer(wand, player, costs(attached(wand)), false, false, true))
                return InteractionResultHolder.m_19100_(wand);
            return InteractionResultHolder.m_19092_(wand, level.f_46443_);
        }
    }
}
