/*
 * Declares the deferred registry entries for the crimson items, robe pieces and entity types. They
 * are added to ConciliumItems.ITEMS and ConciliumEntities.TYPES when the class initialises, with
 * static fields running in textual order. register() adds the remaining pieces: effects, one spawn
 * egg per monster type, attribute sets and research gating. Because it adds items to ITEMS, it has
 * to run before that register fires. Attributes and research enablement need the entity types
 * resolved, so they are attached as mod-bus listeners instead of being run directly.
 */
package dorvefen;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import thaumcraft.api.research.ResearchCategories;

// Контент Кровавого Крестового Похода: аннал, молот, роба, существа, портал, цепи и сфера.
public final class CrimsonContent
{
    // Регистрирует аннал.
    //
    public static final RegistryObject<CrimsonAnnales> ANNALES = ConciliumItems.ITEMS.register("crimson_annales", CrimsonAnnales::new);

    // Регистрирует молот.
    //
    public static final RegistryObject<PontifexHammer> HAMMER = ConciliumItems.ITEMS.register("pontifex_hammer", PontifexHammer::new);

    // Регистрирует робу.
    //
    public static final RegistryObject<PontifexRobe> HELMET = robe("helmet", ArmorItem.Type.HELMET);
    public static final RegistryObject<PontifexRobe> CHEST = robe("chestplate", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<PontifexRobe> LEGS = robe("leggings", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<PontifexRobe> BOOTS = robe("boots", ArmorItem.Type.BOOTS);

    /**
     * Each piece is registered as pontifex_ plus the name, e.g. "chestplate" becomes
     * pontifex_chestplate. A PontifexRobe of the given type is built only when the supplier is
     * invoked.
     */
    private static RegistryObject<PontifexRobe> robe(String name, ArmorItem.Type type)
    {
        return ConciliumItems.ITEMS.register("pontifex_" + name, () -> new PontifexRobe(type));
    }

    // Регистрирует бригаду.
    //
    public static final RegistryObject<EntityType<CrimsonBrigade>> PALADIN = brigade("crimson_paladin");
    public static final RegistryObject<EntityType<CrimsonBrigade>> ARCHER = brigade("crimson_archer");
    public static final RegistryObject<EntityType<CrimsonBrigade>> RANGER = brigade("crimson_ranger");

    private static RegistryObject<EntityType<CrimsonBrigade>> brigade(String path)
    {
        // The three brigade types share the factory and the builder settings 0.6f, 1.8f, 8 and 3.
        // Only the path differs, and it is reused as the builder id thaumicconcilium:path.
        return ConciliumEntities.TYPES.register(path, () -> EntityType.Builder.m_20704_(CrimsonBrigade::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f).m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:" + path));
    }

    // Регистрирует понтифика.
    //
    public static final RegistryObject<EntityType<CrimsonPontifex>> PONTIFEX = ConciliumEntities.TYPES.register("crimson_pontifex", () -> EntityType.Builder.m_20704_(CrimsonPontifex::new, MobCategory.MONSTER).m_20699_(0.75f, 2.25f).m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:crimson_pontifex"));

    // Регистрирует портал.
    //
    public static final RegistryObject<EntityType<LesserPortal>> PORTAL = ConciliumEntities.TYPES.register("lesser_portal", () -> EntityType.Builder.m_20704_(LesserPortal::new, MobCategory.MONSTER).m_20699_(1.5f, 3f).m_20719_().m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:lesser_portal"));

    // Регистрирует цепи.
    //
    public static final RegistryObject<EntityType<EtherealShackles>> SHACKLES = ConciliumEntities.TYPES.register("ethereal_shackles", () -> EntityType.Builder.<EtherealShackles>m_20704_(EtherealShackles::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:ethereal_shackles"));

    // Регистрирует сферу.
    //
    public static final RegistryObject<EntityType<CrimsonOrb>> ORB = ConciliumEntities.TYPES.register("crimson_orb", () -> EntityType.Builder.<CrimsonOrb>m_20704_(CrimsonOrb::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:crimson_orb"));

    // Проверяет доступность.
    //
    public static boolean available()
    {
        // Gates the research entries set up in register(). It is true only when a mod with id
        // taintedmagic is loaded.
        return ModList.get().isLoaded("taintedmagic");
    }

    // Проверяет совместимость красок.
    //
    public static boolean dyes()
    {
        return ConciliumDyesIntegration.available();
    }

    // Описывает предмет.
    //
    public static ItemStack item(String id)
    {
        // The parse may yield null, which the next line checks.
        var key = ResourceLocation.m_135820_(id);

        // Both an id whose parse gives null and one missing from the item registry fall back to
        // ItemStack.f_41583_.
        return key != null && ForgeRegistries.ITEMS.containsKey(key) ? new ItemStack(ForgeRegistries.ITEMS.getValue(key)) : ItemStack.f_41583_;
    }

    // Настраивает контент.
    //
    public static void register(IEventBus modBus)
    {
        CrimsonControl.EFFECTS.register(modBus);
        PontifexRobe.init();
        CrimsonDrainNetwork.init();

        // Only the five monster types get eggs; SHACKLES and ORB are MISC types and are left out.
        // The wildcard element type lets one list hold the brigade, pontifex and portal types
        // together.
        for (RegistryObject<? extends EntityType<? extends Monster>> type : List.of(PALADIN, ARCHER, RANGER, PONTIFEX, PORTAL))
        {
            // Egg ids are the entity path plus _spawn_egg, e.g. crimson_paladin_spawn_egg. The
            // first colour is 0xFFFF for all five. The second is 0x111111 for pontifex and portal
            // and 0x00008B for the brigade. The identity test works because the loop walks the
            // same static RegistryObject instances.
            ConciliumItems.ITEMS.register(type.getId().m_135815_() + "_spawn_egg", () -> new ForgeSpawnEggItem(type, 0xFFFF, type == PONTIFEX || type == PORTAL ? 0x111111 : 0x00008B, new Item.Properties()));
        }
        modBus.addListener((EntityAttributeCreationEvent event) ->
        {
            // Brigade members differ only in the number passed to attributes: paladin 60, ranger
            // 30 and archer 25. Each builder is finished with m_22265_ before it is stored.
            event.put(PALADIN.get(), CrimsonBrigade.attributes(60).m_22265_());
            event.put(ARCHER.get(), CrimsonBrigade.attributes(25).m_22265_());
            event.put(RANGER.get(), CrimsonBrigade.attributes(30).m_22265_());
            event.put(PONTIFEX.get(), CrimsonPontifex.attributes().m_22265_());
            event.put(PORTAL.get(), LesserPortal.attributes().m_22265_());
        });
        // Queued work from common setup registers each id as thaumicconcilium:ID, e.g.
        // thaumicconcilium:PONTIFEXROBE. Each is enabled through available(), so these entries
        // depend on taintedmagic being loaded.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() ->
        {
            for (var id : List.of("TCTAINTEDMAGIC", "CRIMSONANNALES", "CRIMSONPONTIFEX", "PONTIFEXHAMMER", "PONTIFEXROBE", "CRIMSONINITIATION"))
            {
                ResearchCategories.registerEnablement("thaumicconcilium:" + id, CrimsonContent::available);
            }
        }));
    }

    // Закрывает создание экземпляров.
    //
    private CrimsonContent() {}
}
