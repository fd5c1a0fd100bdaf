/*
 * Lists the shard kinds, each with a registry item id and an optional aspect key that sets its
 * tint. shard looks the item up at call time and returns the empty stack when it is not
 * registered. color falls back to white when the aspect key is null or not found in the catalog.
 * byId clamps any index into range, so ids out of range map to the first or last constant.
 */
package dorvefen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public enum PowderType {
	AIR("thaumcraft:air_shard", "aer"),
	FIRE("thaumcraft:fire_shard", "ignis"),
	WATER("thaumcraft:water_shard", "aqua"),
	EARTH("thaumcraft:earth_shard", "terra"),
	ORDER("thaumcraft:order_shard", "ordo"),
	ENTROPY("thaumcraft:entropy_shard", "perditio"),
	BALANCED("thaumcraft:balanced_shard", null),
	WRATH("forbidden_magic:wrath_shard", "forbidden_magic:ira"),
	ENVY("forbidden_magic:envy_shard", "forbidden_magic:invidia"),
	TAINT("forbidden_magic:taint_shard", "vitium"),
	PRIDE("forbidden_magic:pride_shard", "forbidden_magic:superbia"),
	LUST("forbidden_magic:lust_shard", "forbidden_magic:luxuria"),
	SLOTH("forbidden_magic:sloth_shard", "forbidden_magic:desidia"),
	GREED("forbidden_magic:greed_shard", "lucrum"),
	GLUTTONY("forbidden_magic:gluttony_shard", "forbidden_magic:gula");

	private final ResourceLocation item;
	private final String aspect;

	PowderType(final String item, final String aspect) {
		this.item = ResourceLocation.parse(item);
		this.aspect = aspect;
	}

	public ItemStack shard() {
		final Item resolved = ForgeRegistries.ITEMS.getValue(this.item);
		return resolved == null ? ItemStack.f_41583_ : new ItemStack(resolved);
	}

	public int color() {
		return this.aspect == null ? 0xFFFFFF : TCAspects.catalog().find(this.aspect).map(Aspect::color).orElse(0xFFFFFF);
	}

	/**
	 * True for WRATH and every constant declared after it, so inserting a constant before WRATH
	 * changes the result for that constant.
	 */
	public boolean silver() { return this.ordinal() >= WRATH.ordinal(); }
	public static PowderType byId(final int id) { return values()[Mth.m_14045_(id, 0, values().length - 1)]; }
}
