/*
 * Defines a Forge config spec for optional creature spawning plus one balance value, built once in
 * a static initializer. REVIVAL is handed the builder before any section is pushed and is bound to
 * SPEC only after build, so that order must stay. Entries are grouped under "mobs" and "balance",
 * and each public field holds the handle for one entry.
 */
package dorvefen;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

import tc4revival.config.TCConfig;

import thaumcraft.api.config.RevivalConfig;

/** All optional-creature configuration, separated by entity and context. */
public final class ConciliumMobConfig {
	public static final ForgeConfigSpec SPEC; public static final RevivalConfig REVIVAL;
	/**
	 * Weights accept 0 to 1,000,000, percentages 0 to 100, and NETHER_EXPLORER_RATE any
	 * non-negative int, with zero inside every range.
	 */
	public static final ForgeConfigSpec.IntValue MAD_WEIGHT, MAD_REPLACEMENT, PALADIN_REPLACEMENT, RANGER_WEIGHT, QUICKSILVER_WEIGHT, RIFT_CHANCE, NETHER_EXPLORER_RATE, THAUMATURGE_WEIGHT;
	/**
	 * Each list starts empty and accepts only String entries for which ResourceLocation.m_135820_
	 * gives a non-null result; any other entry fails validation.
	 */
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RANGER_BIOME_BLACKLIST, MAD_BIOME_BLACKLIST, QUICKSILVER_BIOME_BLACKLIST, THAUMATURGE_BIOME_BLACKLIST;
	static { var b=new ForgeConfigSpec.Builder(); REVIVAL=new RevivalConfig(b,true,()->TCConfig.SERVER.revival.profile());
		// Entries up to the matching pop sit under the mobs section, so their keys are read as
		// mobs.<name>.
		b.push("mobs"); RANGER_WEIGHT=b.comment("红衣游侠自然生成权重，0禁用；需要神秘染色。","Crimson ranger natural spawn weight; zero disables, requires Thaumic Dyes.").defineInRange("crimsonRangerSpawnChance",5,0,1_000_000);
		RANGER_BIOME_BLACKLIST=b.comment("禁止红衣游侠自然生成的群系注册名。","Biome registry names excluded from crimson ranger spawning.").defineListAllowEmpty("crimsonRangerBiomeBlacklist",List.of(),v->v instanceof String text&&ResourceLocation.m_135820_(text)!=null);
		// The range 0 to 100 treats the value as a percentage, as with MAD_REPLACEMENT and
		// RIFT_CHANCE.
		PALADIN_REPLACEMENT=b.comment("新生成红衣骑士替换为圣骑士的概率，默认20%；仅腐化魔法联动启用时有效。","Chance of replacing newly spawned cultist knights with paladins, default 20%; requires Tainted Magic.").defineInRange("crimsonPaladinReplacesCultistWarriorChance",20,0,100);
		QUICKSILVER_WEIGHT=b.comment("水银元素生成权重，默认5，0禁用；重启生效。","Quicksilver elemental spawn weight; default 5, zero disables, restart required.").defineInRange("quicksilverElementalSpawnChance",5,0,1_000_000);
		QUICKSILVER_BIOME_BLACKLIST=b.comment("禁止水银元素自然生成的群系注册名。","Biome registry names excluded from quicksilver elemental spawning.").defineListAllowEmpty("quicksilverElementalBiomeBlacklist",List.of(),v->v instanceof String text&&ResourceLocation.m_135820_(text)!=null);
		NETHER_EXPLORER_RATE=b.comment("下界探索者生成尝试间隔，默认300 tick；0表示每tick。","Nether explorer spawn attempt interval, default 300 ticks; zero means every tick.").defineInRange("netherExplorerSpawnRate",300,0,Integer.MAX_VALUE);
		THAUMATURGE_WEIGHT=b.comment("魔导师自然生成权重；0 禁用，默认5，重启生效。","Thaumaturge spawn weight; zero disables, default 5, restart required.").defineInRange("thaumaturgeSpawnChance",5,0,1_000_000);
		THAUMATURGE_BIOME_BLACKLIST=b.comment("禁止魔导师自然生成的群系注册名，默认空列表。","Biome registry names excluded from thaumaturge spawning; default empty.").defineListAllowEmpty("thaumaturgeBiomeBlacklist",List.of(),value->value instanceof String text&&ResourceLocation.m_135820_(text)!=null);
		MAD_WEIGHT=b.comment("疯狂魔导师自然生成权重；0 禁用。默认5。重启生效。","Mad thaumaturge spawn weight; zero disables. Default 5, restart required.").defineInRange("madThaumaturgeSpawnChance",5,0,1_000_000);
		MAD_REPLACEMENT=b.comment("新生成巨脑僵尸替换为疯狂魔导师的百分比；不会重新转换存档实体。默认20。","Percentage of freshly spawned brainy zombies replaced; saved entities are never converted again. Default 20.").defineInRange("madThaumaturgeReplacesBrainyZombieChance",20,0,100);
		MAD_BIOME_BLACKLIST=b.comment("禁止疯狂魔导师自然生成的群系注册名。默认空列表。重启生效。","Biome registry names excluded from natural mad thaumaturge spawning. Default empty, restart required.").defineListAllowEmpty("madThaumaturgeBiomeBlacklist",List.of(),v->v instanceof String text&&ResourceLocation.m_135820_(text)!=null);
		// pop closes mobs before balance is pushed; an unbalanced push would nest balance inside
		// mobs and move its key.
		b.pop(); b.push("balance"); RIFT_CHANCE=b.comment("破坏节点生成裂隙的概率，默认100%。0会阻断原版生存进度。","Rift chance when breaking a node, default 100 percent. Zero blocks original survival progression.").defineInRange("chanceOfRiftOpening",100,0,100); b.pop();
		// build must run before bind, which receives the finished SPEC; the private constructor
		// leaves only the static members in use.
		SPEC=b.build(); REVIVAL.bind(SPEC); } private ConciliumMobConfig(){}
}
