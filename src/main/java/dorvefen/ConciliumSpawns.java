/*
 * Adds four mobs to biome spawn lists through a biome modifier, sets their placement rules, and
 * swaps some brainy zombie spawns for mad thaumaturges. The modifier holds no state: its codec
 * always yields a new empty instance. modify reads all weights and blacklists from
 * ConciliumMobConfig each time it runs, so it reflects the config at that moment.
 */
package dorvefen;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.content.BrainyZombieEntity;

/** Adds the mod's mobs to every biome not on the matching config blacklist. */
@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class ConciliumSpawns implements BiomeModifier {
	public static final DeferredRegister<Codec<? extends BiomeModifier>> CODECS = DeferredRegister.create(
			ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "thaumicconcilium");
	/**
	 * Codec.unit makes every decoded modifier a plain new ConciliumSpawns, registered under the
	 * name "mobs".
	 */
	public static final RegistryObject<Codec<ConciliumSpawns>> CODEC = CODECS.register("mobs", () -> Codec.unit(ConciliumSpawns::new));

	@Override
	public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
		// Entries are added only in the ADD phase; other phases leave the builder untouched.
		if (phase != Phase.ADD) return;
		int ranger = ConciliumMobConfig.RANGER_WEIGHT.get();
		// A weight of 0 or less turns the mob off. The blacklist matches the biome key as text,
		// such as "minecraft:plains", and a biome with no key is never blacklisted. The ranger
		// also needs CrimsonContent.dyes() to be true.
		if (ranger > 0 && CrimsonContent.dyes() && !biome.m_203543_().map(key -> ConciliumMobConfig.RANGER_BIOME_BLACKLIST.get()
				.contains(key.m_135782_().toString())).orElse(false))
			builder.getMobSpawnSettings().m_48376_(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(CrimsonContent.RANGER.get(), ranger, 1, 2));
		int quicksilver = ConciliumMobConfig.QUICKSILVER_WEIGHT.get();
		if (quicksilver > 0 && !biome.m_203543_().map(key -> ConciliumMobConfig.QUICKSILVER_BIOME_BLACKLIST.get()
				.contains(key.m_135782_().toString())).orElse(false))
			builder.getMobSpawnSettings().m_48376_(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(ConciliumEntities.QUICKSILVER_ELEMENTAL.get(), quicksilver, 1, 2));
		int regular = ConciliumMobConfig.THAUMATURGE_WEIGHT.get();
		if (regular > 0 && !biome.m_203543_().map(key -> ConciliumMobConfig.THAUMATURGE_BIOME_BLACKLIST.get()
				.contains(key.m_135782_().toString())).orElse(false))
			builder.getMobSpawnSettings().m_48376_(MobCategory.CREATURE, new MobSpawnSettings.SpawnerData(ConciliumEntities.THAUMATURGE.get(), regular, 1, 3));
		int weight = ConciliumMobConfig.MAD_WEIGHT.get();
		if (weight > 0 && !biome.m_203543_().map(key -> ConciliumMobConfig.MAD_BIOME_BLACKLIST.get()
				.contains(key.m_135782_().toString())).orElse(false))
			builder.getMobSpawnSettings().m_48376_(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(ConciliumEntities.MAD_THAUMATURGE.get(), weight, 1, 3));
	}

	@Override
	public Codec<? extends BiomeModifier> codec() {
		return CODEC.get();
	}

	public static void placements(SpawnPlacementRegisterEvent event) {
		// REPLACE overrides any placement registered earlier for the same type. All four mobs use
		// ON_GROUND with the MOTION_BLOCKING_NO_LEAVES heightmap.
		event.register(CrimsonContent.RANGER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.REPLACE);
		event.register(ConciliumEntities.QUICKSILVER_ELEMENTAL.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.REPLACE);
		// The thaumaturge uses Mob::m_217057_ as its check; the other three use
		// Monster::m_219013_.
		event.register(ConciliumEntities.THAUMATURGE.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				Mob::m_217057_, SpawnPlacementRegisterEvent.Operation.REPLACE);
		event.register(ConciliumEntities.MAD_THAUMATURGE.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.REPLACE);
	}

	/** Replaces a configured share of brainy zombie spawns with mad thaumaturges. */
	@SubscribeEvent
	public static void replaceBrainy(MobSpawnEvent.FinalizeSpawn event) {
		// Returns early for anything that is not a brainy zombie, for spawns already cancelled,
		// and whenever m_188503_(100) is not below MAD_REPLACEMENT.
		if (!(event.getEntity() instanceof BrainyZombieEntity zombie) || event.isSpawnCancelled()
				|| zombie.m_217043_().m_188503_(100) >= ConciliumMobConfig.MAD_REPLACEMENT.get()) return;
		ServerLevel level = event.getLevel().m_6018_();
		MadThaumaturge replacement = ConciliumEntities.MAD_THAUMATURGE.get().m_20615_(level);
		// If the entity cannot be created, the zombie spawns as usual.
		if (replacement == null) return;
		// Copies the zombie's position and both rotations, then the values from m_7770_ and
		// m_20151_, so the replacement takes the zombie's place.
		replacement.m_7678_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), zombie.m_146908_(), zombie.m_146909_());
		replacement.m_6593_(zombie.m_7770_());
		replacement.m_20340_(zombie.m_20151_());
		// The last two arguments are null: no spawn group data and no tag.
		replacement.m_6518_(event.getLevel(), event.getDifficulty(), event.getSpawnType(), null, null);
		// The zombie is cancelled only when the replacement was actually added, so a failed add
		// still lets the zombie spawn.
		if (level.m_7967_(replacement)) event.setSpawnCancelled(true);
	}
}
