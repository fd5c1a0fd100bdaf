// Stand-in host: plays Minecraft and Forge loading Thaumic Concilium - the pack's settings, Forge's loading order, the data, a server with a player, the client setup.
package net.minecraftforge.standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import org.objectweb.asm.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.*;
import net.minecraftforge.server.ServerLifecycleHooks;

import thaumcraft.api.research.ResearchCategories;

/** One host per JVM, as the game's state is static: a run with other settings is another JVM (main). */
public final class StandInHost {
    /** The host's settings, as a mod pack's: the mods loaded, their config values (mod id -> path -> value), the side. */
    public record Settings(boolean client, Set<String> mods, Map<String, Map<String, Object>> config) {
        public static final Set<String> REQUIRED = Set.of("tc4revival", "thaumic_tinkerer", "curios");
        public static final Set<String> OPTIONAL = Set.of("witchery", "arsmagicalegacy", "botania", "bloodmagic", "gadomancy",
                "thaumichorizons", "taintedmagic", "automagy", "thaumicdyes", "thaumicbases", "forbidden_magic");

        /** The optional mods and the required ones; Thaumic Tinkerer's config enables KAMI. */
        public static Settings pack(boolean client) {
            Set<String> mods = new TreeSet<>(OPTIONAL);
            mods.addAll(REQUIRED);
            return new Settings(client, mods, Map.of("thaumic_tinkerer", Map.of("enableKami", true)));
        }

        public Settings kami(boolean enabled) {
            Map<String, Map<String, Object>> values = new HashMap<>(config);
            values.merge("thaumic_tinkerer", Map.of("enableKami", enabled), (old, kami) -> { Map<String, Object> m = new HashMap<>(old); m.putAll(kami); return m; });
            return new Settings(client, mods, values);
        }
    }

    public final Settings settings;
    public final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
    public final ClassPathResources resources = new ClassPathResources();
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    public final List<String> dataErrors = new ArrayList<>();
    public String modId;
    public Object mod;
    public SpawnPlacementRegisterEvent placements;
    public MinecraftServer server;
    public ServerLevel overworld;
    public ServerPlayer player;
    public Minecraft minecraft;
    public int recipes, ticks;

    public StandInHost(Settings settings) {
        this.settings = settings;
    }

    /** Loads the mods, starts the server with a player and, on the client, joins it. */
    public static StandInHost start(Settings settings) throws Exception {
        StandInHost host = new StandInHost(settings);
        host.load();
        host.startServer();
        if (settings.client()) host.joinClient();
        return host;
    }

    private void post(Event event) {
        // Every mod shares this one modBus, and each post marks the host mod's namespace as active
        // whichever listener gets the event. In Forge, each mod has a mod event bus of its own,
        // and its events run under its own namespace.
        ModLoadingContext.get().setActiveNamespace(modId);
        modBus.post(event);
    }

    private static void as(String namespace, Runnable construct) {
        ModLoadingContext.get().setActiveNamespace(namespace);
        construct.run();
    }

    /** Forge's loading: mod list, construction, subscribers, configs, registries, attributes, setup, load complete. */
    public void load() throws Exception {
        FMLEnvironment.dist = settings.client() ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        ModList.of(settings.mods());
        for (Class<?> bootstrap : List.of(ForgeRegistries.class, Blocks.class, net.minecraft.world.item.Items.class,
                net.minecraft.world.item.enchantment.Enchantments.class, net.minecraft.sounds.SoundEvents.class,
                net.minecraft.world.item.crafting.RecipeSerializer.class))
            Class.forName(bootstrap.getName(), true, bootstrap.getClassLoader()); // the game's Bootstrap
        if (settings.client()) minecraft = new Minecraft(resources, new Window(854, 480));
        as("tc4revival", () -> tc4revival.TC4Revival.register(modBus));
        as("curios", top.theillusivec4.curios.Curios::new);
        as("thaumic_tinkerer", ttmodern.ThaumicTinkerer::new);
        as("forbidden_magic", fmmodern.ForbiddenMagic::new);
        if (ModList.get().isLoaded("witchery")) as("witchery", com.emoniph.witchery.Witchery::new);
        if (ModList.get().isLoaded("arsmagicalegacy")) as("arsmagicalegacy", com.github.minecraftschurlimods.arsmagicalegacy.ArsMagicaLegacy::new);
        if (ModList.get().isLoaded("thaumicbases")) as("thaumicbases", tbmodern.ThaumicBases::new);
        if (ModList.get().isLoaded("botania")) as("botania", vazkii.botania.forge.ForgeCommonInitializer::new);
        if (ModList.get().isLoaded("thaumichorizons")) as("thaumichorizons", com.kentington.thaumichorizons.common.ThaumicHorizons::new);
        if (ModList.get().isLoaded("thaumicdyes")) as("thaumicdyes", dyesmodern.ThaumicDyes::new);
        if (ModList.get().isLoaded("taintedmagic")) as("taintedmagic", tmmodern.TMItems::new);
        if (ModList.get().isLoaded("automagy")) as("automagy", tuhljin.automagy.items.ModItems::new);
        // Only the first [[mods]] entry of mods.toml is read, so a single mod id is looked for
        // below, whereas Forge loads every entry a mods.toml lists.
        try (Reader toml = new InputStreamReader(resources.m_8017_("META-INF", "mods.toml").m_247737_(), StandardCharsets.UTF_8)) {
            modId = new TomlParser().parse(toml).<List<Config>>get("mods").get(0).get("modId");
        }
        List<Class<?>> classes = new ArrayList<>(); // the mod's annotated classes, as Forge's scan finds them
        // Only the entries ClassPathResources.list gives for dorvefen are scanned, while Forge's
        // scan covers every class in the mod file.
        for (var file : ClassPathResources.list("dorvefen").entrySet()) {
            if (!file.getKey().endsWith(".class")) continue;
            Set<String> annotations = annotations(file.getValue().openStream());
            if (annotations.contains("Lnet/minecraftforge/fml/common/Mod;") || annotations.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;"))
                classes.add(Class.forName(file.getKey().replace(".class", "").replace('/', '.'), false, StandInHost.class.getClassLoader()));
        }
        for (Class<?> type : classes)
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId)) {
                ModLoadingContext.get().setActiveNamespace(modId);
                mod = type.getDeclaredConstructor().newInstance();
            }
        if (mod == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class on the class path");
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Only the dist list decides which subscribers register here; the annotation's modid
            // is never compared with modId, a check Forge's automatic subscriber makes.
            if (subscriber == null || !List.of(subscriber.value()).contains(FMLEnvironment.dist)) continue;
            subscriber.bus().bus().get().register(type);
            subscribers.add(type);
        }
        loadConfigs(ModConfig.Type.COMMON);
        if (settings.client()) loadConfigs(ModConfig.Type.CLIENT);
        for (ResourceLocation name : List.copyOf(RegistryManager.ACTIVE.getRegistryNames()))
            post(new RegisterEvent(ResourceKey.m_135788_(name), RegistryManager.ACTIVE.getRegistry(name)));
        ForgeHooks.modifyAttributes();
        post(placements = new SpawnPlacementRegisterEvent());
        post(new FMLCommonSetupEvent());
        if (settings.client()) setupClient();
        // No InterModEnqueueEvent or InterModProcessEvent is posted between setup and load
        // complete, though Forge posts both at this point.
        post(new FMLLoadCompleteEvent());
    }

    private void loadConfigs(ModConfig.Type type) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            ForgeConfigSpec spec = config.getSpec();
            if (config.getType() != type || spec.isLoaded()) continue;
            CommentedConfig values = CommentedConfig.inMemory();
            // Values come only from the settings map and stay in memory, with no config file read
            // or written, unlike Forge, which loads and saves each mod config as a TOML file.
            settings.config().getOrDefault(config.getModId(), Map.of()).forEach(values::set);
            spec.setConfig(values);
        }
    }

    /** The client's part of loading, on the stand-in renderer. */
    private void setupClient() {
        post(new FMLClientSetupEvent());
        post(new RegisterKeyMappingsEvent(minecraft.f_91066_));
        List<Map.Entry<ShaderInstance, Consumer<ShaderInstance>>> shaders = new ArrayList<>();
        post(new RegisterShadersEvent(resources, shaders));
        minecraft.f_91063_.reloadShaders(shaders);
        post(new RegisterGuiOverlaysEvent(new LinkedHashMap<>(), new ArrayList<>()));
        post(new RegisterParticleProvidersEvent(minecraft.f_91061_));
        post(new RegisterColorHandlersEvent.Item(minecraft.m_91299_(), minecraft.m_91298_()));
        post(new ModelEvent.RegisterAdditional(minecraft.m_91304_().additionalModels()));
        post(new RegisterClientReloadListenersEvent(reloadListeners));
        post(new RegisterDimensionSpecialEffectsEvent(DimensionSpecialEffects.f_108857_));
        post(new EntityRenderersEvent.RegisterRenderers());
        minecraft.m_91290_().m_6213_(resources);
        minecraft.m_167982_().m_6213_(resources);
        post(new EntityRenderersEvent.AddLayers(minecraft.m_91290_().getSkinMap()));
        // Only listeners of the simple ResourceManagerReloadListener kind run, once, on the class
        // path's resources; any other PreparableReloadListener registered here never reloads,
        // whereas the game runs every registered listener.
        for (PreparableReloadListener listener : reloadListeners)
            if (listener instanceof ResourceManagerReloadListener simple) simple.m_6213_(resources);
    }

    /** A creative tab's contents as the game asks for them: the tab's own items, then BuildCreativeModeTabContentsEvent's. */
    public List<ItemStack> tabContents(ResourceLocation id) {
        CreativeModeTab tab = RegistryManager.ACTIVE.getRegistry(Registries.f_279569_).getValue(id);
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> contents = new ArrayList<>(tab.m_260957_());
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab, ResourceKey.m_135785_(Registries.f_279569_, id));
        post(event);
        contents.addAll(event.getEntries());
        return contents;
    }

    /** A server with the overworld, the nether, the end and the levels the data's dimension files name, its data loaded, a player standing on ground. */
    public void startServer() {
        server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        loadConfigs(ModConfig.Type.SERVER);
        for (ResourceKey<Level> vanilla : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) // the world preset's levels
            server.forgeGetWorldMap().put(vanilla, new ServerLevel(server, vanilla, DimensionType.of(vanilla.m_135782_()), new RegistryAccess() { }, 1L));
        loadData();
        overworld = server.m_129783_();
        for (int x = -8; x < 8; x++)
            for (int z = -8; z < 8; z++) overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        player = join("Player", 0.5, 64, 0.5);
    }

    /** A player logs in through the player list, at the given place in the overworld. */
    public ServerPlayer join(String name, double x, double y, double z) {
        // The UUID is built from the bare name, while the game's offline mode hashes
        // "OfflinePlayer:" followed by the name, so the two give different ids for the same
        // player.
        ServerPlayer joining = new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        joining.m_6034_(x, y, z);
        server.m_6846_().m_11261_(new Connection(), joining);
        return joining;
    }

    /** Data packs: the class path's data/ and the packs mods add; tags first, then recipes, loot tables, dimension types and their levels. */
    private void loadData() {
        List<PackResources> packs = new ArrayList<>(List.of(resources));
        post(new AddPackFindersEvent(PackType.SERVER_DATA, source -> source.m_7686_(pack -> packs.add(pack.m_10445_()))));
        Map<ResourceLocation, IoSupplier<InputStream>> data = new LinkedHashMap<>();
        for (PackResources pack : packs)
            for (String namespace : pack.m_5698_(PackType.SERVER_DATA)) pack.m_8031_(PackType.SERVER_DATA, namespace, "", data::putIfAbsent);
        for (ResourceLocation registry : RegistryManager.ACTIVE.getRegistryNames()) loadTags(registry, data);
        List<Recipe<?>> loaded = new ArrayList<>();
        files(data, "recipes/", (id, json) -> {
            try {
                loaded.add(RecipeManager.m_44045_(id, json));
            } catch (RuntimeException e) { // the game logs a broken recipe and goes on
                dataErrors.add("recipe " + id + ": " + e);
            }
        });
        server.m_129894_().m_44024_(loaded);
        recipes = loaded.size();
        files(data, "loot_tables/", (id, json) -> {
            try {
                server.m_278653_().load(id, json);
            } catch (RuntimeException e) {
                dataErrors.add("loot table " + id + ": " + e);
            }
        });
        Map<ResourceLocation, DimensionType> types = new HashMap<>();
        files(data, "dimension_type/", (id, json) -> types.put(id, new DimensionType(json.has("fixed_time") ? OptionalLong.of(json.get("fixed_time").getAsLong()) : OptionalLong.empty(),
                json.get("min_y").getAsInt(), json.get("height").getAsInt(), json.get("logical_height").getAsInt(),
                ResourceLocation.parse(json.has("effects") ? json.get("effects").getAsString() : "overworld"))));
        files(data, "dimension/", (id, json) -> {
            ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
            DimensionType dimensionType = types.containsKey(type) ? types.get(type) : DimensionType.of(type);
            ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, id);
            if (dimensionType == null) dataErrors.add("dimension " + id + ": unknown dimension type " + type);
            else server.forgeGetWorldMap().put(dimension, new ServerLevel(server, dimension, dimensionType, new RegistryAccess() { }, 1L));
        });
    }

    /** The JSON files under a data folder, by id (namespace and the path within the folder, less ".json"). */
    private static void files(Map<ResourceLocation, IoSupplier<InputStream>> data, String folder, BiConsumer<ResourceLocation, JsonObject> action) {
        data.forEach((file, in) -> {
            String path = file.m_135815_();
            if (path.startsWith(folder) && path.endsWith(".json"))
                action.accept(new ResourceLocation(file.m_135827_(), path.substring(folder.length(), path.length() - 5)), json(in).getAsJsonObject());
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadTags(ResourceLocation registry, Map<ResourceLocation, IoSupplier<InputStream>> data) {
        String name = registry.m_135815_(), folder = "tags/" + (!registry.m_135827_().equals("minecraft") ? registry.m_135827_() + "/" + name
                : Set.of("block", "item", "entity_type", "fluid", "game_event").contains(name) ? name + "s" : name) + "/";
        Map<ResourceLocation, List<String>> raw = new LinkedHashMap<>();
        data.forEach((file, in) -> {
            String path = file.m_135815_();
            if (!path.startsWith(folder) || !path.endsWith(".json")) return;
            List<String> values = raw.computeIfAbsent(new ResourceLocation(file.m_135827_(), path.substring(folder.length(), path.length() - 5)), k -> new ArrayList<>());
            for (JsonElement value : json(in).getAsJsonObject().getAsJsonArray("values"))
                values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
        });
        ForgeRegistry entries = RegistryManager.ACTIVE.getRegistry(registry);
        for (ResourceLocation tag : raw.keySet())
            for (Object value : resolve(entries, raw, tag, new HashSet<>())) entries.bind(TagKey.m_203882_(ResourceKey.m_135788_(registry), tag), value);
    }

    private static Set<Object> resolve(ForgeRegistry<?> registry, Map<ResourceLocation, List<String>> raw, ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<Object> values = new LinkedHashSet<>();
        // seen stops a tag that includes itself, directly or through other tags, from recursing
        // forever: the repeat adds nothing and no error is recorded, where the game reports a tag
        // cycle.
        for (String entry : seen.add(tag) ? raw.getOrDefault(tag, List.of()) : List.<String>of()) {
            if (entry.startsWith("#")) values.addAll(resolve(registry, raw, ResourceLocation.parse(entry.substring(1)), seen));
            else if (registry.containsKey(ResourceLocation.parse(entry))) values.add(registry.getValue(ResourceLocation.parse(entry)));
        }
        return values;
    }

    /** The client joins the server: a level of the dimension its player stands in, the local player, the camera. */
    public void joinClient() {
        // The client's level, player and camera are built straight from the server player's state,
        // where the game builds them from the login packets the server sends.
        ClientPacketListener listener = new ClientPacketListener(minecraft, new Connection(), server.m_129894_());
        ClientLevel level = minecraft.f_91073_ = new ClientLevel(listener, player.m_9236_().m_46472_(), player.m_9236_().m_6042_(), new RegistryAccess() { }, 1L);
        LocalPlayer local = minecraft.f_91074_ = new LocalPlayer(minecraft, level, listener, player.m_36316_());
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(local);
        minecraft.f_91072_ = new MultiPlayerGameMode(minecraft, listener);
        minecraft.m_91118_(local);
        minecraft.f_91063_.m_109153_().place(new Vec3(local.m_20185_(), local.m_20188_(), local.m_20189_()), 0F, 0F);
    }

    /** Runs the server (and on the client the client's tick events) n ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++, ticks++) {
            // Client and server ticks run one after another on this thread, in the order client
            // start, server tick, client end. The game runs an integrated server on a thread of
            // its own.
            if (settings.client()) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            server.m_5705_(() -> true);
            if (settings.client()) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** java -javaagent:... StandInHost [--client] [--ticks N] [--no-kami]: loads the mod, starts the server, ticks, prints a summary. */
    public static void main(String[] args) {
        List<String> options = List.of(args);
        Settings settings = Settings.pack(options.contains("--client")).kami(!options.contains("--no-kami"));
        System.out.println("Side: " + (settings.client() ? "client" : "dedicated server") + "; mods loaded: " + String.join(", ", settings.mods()));
        System.out.println("Pack config: thaumic_tinkerer enableKami=" + settings.config().get("thaumic_tinkerer").get("enableKami"));
        StandInHost host = new StandInHost(settings);
        try {
            host.load();
        } catch (Exception e) {
            System.out.println("Loading failed: " + (e.getCause() != null ? e.getCause() : e.getMessage()));
            System.exit(1);
        }
        host.startServer();
        if (settings.client()) host.joinClient();
        host.tick(options.contains("--ticks") ? Integer.parseInt(options.get(options.indexOf("--ticks") + 1)) : 20);
        System.out.println("Loaded " + host.modId + " (" + host.mod.getClass().getName() + "), " + host.subscribers.size() + " event subscriber classes; entries:");
        for (ResourceLocation name : RegistryManager.ACTIVE.getRegistryNames()) {
            long count = RegistryManager.ACTIVE.getRegistry(name).getKeys().stream().filter(key -> key.m_135827_().equals(host.modId)).count();
            if (count > 0) System.out.println("  " + name + ": " + count);
        }
        Set<String> research = ResearchCategories.enablementKeys();
        System.out.println("Research enablements: " + research.size() + " (" + research.stream().filter(ResearchCategories::enabled).count() + " enabled)");
        System.out.println("Recipes: " + host.recipes + " loaded, " + host.dataErrors.size() + " rejected " + host.dataErrors);
        if (settings.client()) System.out.println("Client: " + host.minecraft.f_91066_.f_92059_.length + " key mappings, " + host.reloadListeners.size() + " reload listeners");
        System.out.println("Ticks run: " + host.ticks + "; player connected: " + host.player.f_8906_.f_9742_.m_129536_());
        System.exit(0);
    }

    private static Set<String> annotations(InputStream in) throws IOException {
        Set<String> found = new HashSet<>();
        try (in) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    found.add(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return found;
    }

    private static JsonElement json(IoSupplier<InputStream> in) {
        try (Reader reader = new InputStreamReader(in.m_247737_(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
