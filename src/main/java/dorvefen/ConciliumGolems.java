/*
 * Registers the assistant and valet golem cores, two extra golem entity types with spawn eggs, a
 * sound and the command menu, and hooks the cores into the Thaumcraft golem API as custom tasks
 * with their own goals. Player events drive the golem lifecycle: right-clicking an untasked golem
 * with a core installs the task, right-clicking a tasked golem opens the command menu, chat from
 * the owner is stored as a pending command on nearby valets, and a sneaking bell hit by the owner
 * turns the golem back into items. Availability depends on which companion mods are loaded,
 * checked at call time.
 */
package dorvefen;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.CastingWandItem;
import tc4revival.content.GolemBellItem;
import tc4revival.content.GolemComponentItem;
import tc4revival.content.GolemConfiguration;
import tc4revival.content.GolemCoreType;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMenu;
import tc4revival.content.GolemOpenDoorGoal;
import tc4revival.content.GolemReturnHomeGoal;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

import thaumcraft.api.golems.GolemApi;
import thaumcraft.api.research.ResearchCategories;

/**
 * Service-golem cores, valet cores, both spawn eggs and the golem command
 * menu, built on the Thaumcraft golem API.
 */
@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class ConciliumGolems {
    public static final ResourceLocation ASSISTANT = id("assistant");
    public static final ResourceLocation VALET = id("valet");
    /**
     * Key under which this addon's command data lives in the golem's addon data; dismantle strips
     * it from the portable item.
     */
    public static final ResourceLocation DATA = id("golem_commands");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumicconcilium");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thaumicconcilium");
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "thaumicconcilium");
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thaumicconcilium");
    public static final RegistryObject<SoundEvent> GNAW =
        SOUNDS.register("gnaw", () -> SoundEvent.m_262824_(id("gnaw")));

    public static final RegistryObject<Core> ASSISTANCE_CORE = ITEMS.register("assistance_core", () -> new Core(ASSISTANT));
    public static final RegistryObject<Core> VALET_CORE = ITEMS.register("valet_core", () -> new Core(VALET));
    public static final RegistryObject<EntityType<GolemBydlo>> BYDLO = ENTITIES.register("golem_bydlo", () -> EntityType.Builder
        .m_20704_(GolemBydlo::new, MobCategory.CREATURE).m_20699_(2.0F, 3.5F).m_20702_(8).m_20717_(3)
        .m_20712_("thaumicconcilium:golem_bydlo"));
    public static final RegistryObject<EntityType<VengefulGolem>> VENGEFUL = ENTITIES.register("vengeful_golem", () -> EntityType.Builder
        .m_20704_(VengefulGolem::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(8).m_20717_(3)
        .m_20712_("thaumicconcilium:vengeful_golem"));
    public static final RegistryObject<Item> BYDLO_EGG = ITEMS.register("golem_bydlo_spawn_egg",
        () -> new ForgeSpawnEggItem(BYDLO, 0xFFFF, 0x555555, new Item.Properties()));
    public static final RegistryObject<Item> VENGEFUL_EGG = ITEMS.register("vengeful_golem_spawn_egg",
        () -> new ForgeSpawnEggItem(VENGEFUL, 0xFFFF, 0x8B, new Item.Properties()));
    /**
     * IForgeMenuType.create uses the buffer constructor of ConciliumGolemMenu, run on the client
     * when the server opens the screen.
     */
    public static final RegistryObject<MenuType<GolemMenu>> MENU = MENUS.register("golem_commands",
        () -> IForgeMenuType.create(ConciliumGolemMenu::new));

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("thaumicconcilium", path);
    }

    /**
     * Gadomancy is needed for both cores, and the assistant also needs Thaumic Horizons: with only
     * gadomancy loaded, the valet is available and the assistant is not.
     */
    public static boolean available(ResourceLocation task) {
        return ModList.get().isLoaded("gadomancy") && (!task.equals(ASSISTANT) || ModList.get().isLoaded("thaumichorizons"));
    }

    public static boolean ours(GolemEntity golem) {
        ResourceLocation task = golem.configuration().customTask();
        return ASSISTANT.equals(task) || VALET.equals(task);
    }

    public static boolean owned(GolemEntity golem, Player player) {
        // A golem with an empty owner name counts as owned by every player; otherwise the name
        // must match the player's profile name exactly.
        return golem.ownerName().isEmpty() || golem.ownerName().equals(player.m_36316_().getName());
    }

    /**
     * Read and write halves of the command data; callers read, edit and then write back through
     * GolemApi.data, as chat does.
     */
    public static CompoundTag data(GolemEntity golem) {
        return golem.configuration().addonData(DATA);
    }

    public static void data(GolemEntity golem, CompoundTag data) {
        GolemApi.data(golem, DATA, data);
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);
        SOUNDS.register(bus);
        ConciliumGolemSpawns.CODECS.register(bus);
        bus.addListener(ConciliumGolemSpawns::placements);
        // Common config saved as thaumicconcilium-golems.toml holds the spawn weight and biome
        // blacklist.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConciliumGolemSpawns.SPEC, "thaumicconcilium-golems.toml");
        // Task and research registration is queued with enqueueWork so it runs on the main thread
        // after common setup rather than on a parallel loading thread.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ConciliumGolems::setup));
        bus.addListener((EntityAttributeCreationEvent event) -> {
            event.put(BYDLO.get(), GolemBydlo.attributes().m_22265_());
            event.put(VENGEFUL.get(), VengefulGolem.attributes().m_22265_());
        });
    }

    /**
     * Shared goals sit at priorities 5 to 8, after the task goals at 0 and 3; a lower number means
     * higher priority in a GoalSelector.
     */
    private static void commonGoals(GolemEntity golem, GoalSelector work) {
        work.m_25352_(5, new GolemOpenDoorGoal(golem));
        work.m_25352_(6, new GolemReturnHomeGoal(golem));
        work.m_25352_(7, new LookAtPlayerGoal(golem, Player.class, 6.0F));
        work.m_25352_(8, new RandomLookAroundGoal(golem));
    }

    private static void setup() {
        GolemApi.registerTask(ASSISTANT, (golem, work, targets) -> {
            work.m_25352_(0, new AssistantJarSupplyGoal(golem));
            work.m_25352_(3, new AssistantCaptureGoal(golem));
            commonGoals(golem, work);
        });
        GolemApi.registerTask(VALET, (golem, work, targets) -> {
            work.m_25352_(3, new ValetCommandGoal(golem));
            commonGoals(golem, work);
        });
        // Each research supplier checks loaded mods when called, so enablement follows the same
        // rules as available.
        ResearchCategories.registerEnablement("thaumicconcilium:ASSISTANCECORE", () -> available(ASSISTANT));
        ResearchCategories.registerEnablement("thaumicconcilium:VALETCORE", () -> available(VALET));
        ResearchCategories.registerEnablement("thaumicconcilium:BUFFGOLEM", () -> ModList.get().isLoaded("thaumichorizons"));
    }

    public static void creative(CreativeModeTab.Output output) {
        // Items go into the creative tab only when their required mods are loaded, matching
        // available for the two cores.
        if (available(ASSISTANT)) {
            output.m_246326_(ASSISTANCE_CORE.get());
        }
        if (available(VALET)) {
            output.m_246326_(VALET_CORE.get());
        }
        if (ModList.get().isLoaded("thaumichorizons")) {
            output.m_246326_(BYDLO_EGG.get());
        }
        if (ModList.get().isLoaded("automagy")) {
            output.m_246326_(VENGEFUL_EGG.get());
        }
    }

    /**
     * Runs at high priority and backs off if the event is already cancelled, or if the target is
     * not a golem the player owns.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof GolemEntity golem) || !owned(golem, event.getEntity()) || event.isCanceled()) {
            return;
        }
        ItemStack held = event.getItemStack();
        Player player = event.getEntity();
        // A core installs only on a golem without a task and only when its mods are loaded; the
        // golem is changed on the server, but both sides cancel the event so the click is
        // consumed.
        if (held.m_41720_() instanceof Core item && available(item.task) && !golem.configuration().hasTask()) {
            if (!event.getLevel().f_46443_) {
                // The assistant gets the EMPTY core type and the valet gets USE before
                // GolemApi.configure applies the task with the golem's existing material and
                // appearance.
                golem.configuration().installCore(item.task.equals(ASSISTANT) ? GolemCoreType.EMPTY : GolemCoreType.USE);
                GolemApi.configure(golem, golem.configuration().customMaterial(), item.task,
                    golem.configuration().blockAppearance());
                // The core is consumed unless the player's f_35937_ ability flag is set.
                if (!player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                golem.m_5496_(TCSounds.GOLEM_UPGRADE.get(), 0.5F, 1.0F);
                golem.m_9236_().m_7605_(golem, (byte) 7);
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
            return;
        }
        // Opens the menu only for golems with this addon's task, and not when m_6144_ holds or the
        // player holds Items.f_42656_, a bell, a golem component or a casting wand, so those keep
        // their usual handling.
        if (ours(golem) && !player.m_6144_() && !held.m_150930_(Items.f_42656_)
            && !(held.m_41720_() instanceof GolemBellItem) && !(held.m_41720_() instanceof GolemComponentItem)
            && !(held.m_41720_() instanceof CastingWandItem)) {
            if (player instanceof ServerPlayer server) {
                NetworkHooks.openScreen(server, new SimpleMenuProvider((id, inventory, viewer)
                    -> new ConciliumGolemMenu(id, inventory, golem), golem.m_5446_()), buffer -> {
                        // The entity id and visual tag are written in the order
                        // ConciliumGolemMenu.opening reads them.
                        buffer.writeInt(golem.m_19879_());
                        buffer.m_130079_(golem.state().visualData());
                    });
            }
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
        }
    }

    @SubscribeEvent
    public static void chat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        // Every valet golem owned by the sender inside the player's box grown by 32.0 gets the raw
        // message as Command with Pending set; the chat event itself is not cancelled.
        for (GolemEntity golem : player.m_9236_().m_6443_(GolemEntity.class, player.m_20191_().m_82400_(32.0),
            g -> VALET.equals(g.configuration().customTask()) && owned(g, player))) {
            CompoundTag data = data(golem);
            data.m_128359_("Command", event.getRawText());
            data.m_128379_("Pending", true);
            data(golem, data);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void dismantle(AttackEntityEvent event) {
        // Only a held bell used against this addon's golems is handled; a non-owner's hit is
        // cancelled, and an owner who is not sneaking hits normally.
        if (!(event.getTarget() instanceof GolemEntity golem) || !ours(golem)
            || !(event.getEntity().m_21205_().m_41720_() instanceof GolemBellItem)) {
            return;
        }
        if (!owned(golem, event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        if (!event.getEntity().m_6144_()) {
            return;
        }
        // An owner's sneaking hit never deals damage; the conversion to items happens only on the
        // server and only while m_6084_ holds for the golem.
        event.setCanceled(true);
        if (golem.m_9236_().f_46443_ || !owned(golem, event.getEntity()) || !golem.m_6084_()) {
            return;
        }
        GolemConfiguration config = golem.configuration();
        ItemStack portable = new ItemStack(TCItems.golem(config.material()));
        CompoundTag tag = portable.m_41784_();
        // The portable item takes the golem's saved configuration, material and flags, minus the
        // addon task and command data, so it comes back as a plain Thaumcraft golem item.
        config.saveExtension(tag);
        // Do not carry the addon task back into the generic portable
        // Thaumcraft golem item. The addon cores are dropped explicitly below.
        tag.m_128473_("AddonTask");
        // Strip this addon's command data from the portable item.
        tag.m_128469_("AddonData").m_128473_(DATA.toString());
        if (config.advanced()) {
            tag.m_128344_("advanced", (byte) 1);
        }
        tag.m_128379_("AxisAligned", config.axisAligned());
        // If the portable item does not spawn, the method stops before dropping the core or
        // upgrades and before removing the golem, so the golem remains intact.
        if (golem.m_5552_(portable, 0.5F) == null) {
            return;
        }
        // ours() has already limited the task to the two cores, so any task other than the
        // assistant drops a valet core.
        golem.m_5552_(new ItemStack(ASSISTANT.equals(config.customTask()) ? ASSISTANCE_CORE.get() : VALET_CORE.get()), 0.5F);
        // Negative upgrade entries are skipped; each other entry drops its upgrade item only when
        // m_188499_ on the golem's random source returns true.
        for (byte upgrade : config.upgrades()) {
            if (upgrade >= 0 && golem.m_217043_().m_188499_()) {
                golem.m_5552_(new ItemStack(TCItems.golemUpgrade(upgrade)), 0.5F);
            }
        }
        // Cargo drops and the sound plays before m_146870_ ends the golem.
        golem.dropCargo();
        golem.m_5496_(TCSounds.ZAP.get(), 0.5F, 1.0F);
        golem.m_146870_();
    }

    private ConciliumGolems() {
    }

    /**
     * Core item carrying the task it installs; all cores share one display name key and differ
     * only in the tooltip line, which picks between two keys by whether the task is the assistant.
     */
    public static final class Core extends Item {
        public final ResourceLocation task;

        Core(ResourceLocation task) {
            super(new Properties().m_41497_(Rarity.UNCOMMON));
            this.task = task;
        }

        @Override
        public Component m_7626_(ItemStack stack) {
            return Component.m_237115_("item.ItemGolemCore.name");
        }

        @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
            lines.add(Component.m_237115_(task.equals(ASSISTANT) ? "item.TCItemGolemCore.0.name" : "item.TCItemGolemCore.1.name"));
        }
    }
}
