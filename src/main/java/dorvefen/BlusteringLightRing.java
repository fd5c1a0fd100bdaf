/*
 * Defines a single-stack epic curio ring that reports a fixed runic charge of 50 and warp of 3.
 * While a server-side player wears it, every third tick it pushes 100 vis of a random primal into
 * the first hotbar wand that accepts it.
 */
package dorvefen;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;

import thaumcraft.api.IRunicArmor;
import thaumcraft.api.IWarpingGear;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class BlusteringLightRing extends Item implements ICurioItem, IRunicArmor, IWarpingGear {

	/**
	 * The index is chosen uniformly; the name is resolved through the aspect catalog on every
	 * fill.
	 */
	private static final String[] PRIMALS = {"aer", "terra", "ignis", "aqua", "ordo", "perditio"};

	public BlusteringLightRing() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
	}

	@Override
	public int getRunicCharge(ItemStack stack) {
		return 50;
	}

	@Override
	public int getWarp(ItemStack stack, Player player) {
		return 3;
	}

	@Override
	public void curioTick(SlotContext context, ItemStack stack) {
		// Non-player wearers and the client side are skipped; the tick counter modulo 3 limits the
		// work to one tick in three.
		if (!(context.entity() instanceof ServerPlayer player) || player.f_19797_ % 3 != 0)
			return;
		// Every third tick, feed 100 vis of a random primal into the first hotbar wand that can take it.
		Aspect aspect = TCAspects.catalog().require(PRIMALS[player.m_217043_().m_188503_(PRIMALS.length)]);
		for (int i = 0; i < 9; i++) {
			ItemStack wandStack = player.m_150109_().m_8020_(i);
			// The call with true only simulates; a real transfer happens only when the simulation
			// accepts some vis. The first accepting slot of 0 to 8 wins, and its inventory is
			// marked changed.
			if (wandStack.m_41720_() instanceof CastingWandItem wand
					&& wand.receiveVis(wandStack, aspect, 100, true) > 0) {
				wand.receiveVis(wandStack, aspect, 100, false);
				player.m_150109_().m_6596_();
				return;
			}
		}
	}
}
