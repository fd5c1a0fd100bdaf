/*
 * Each armor tick that gets past the guards tries to place the held stack's block item at a
 * position taken from the wearer's own block. The placement goes through Forge's
 * onPlaceItemIntoWorld, so the normal placement path and its events apply. The wearer's motion and
 * inventory are changed only when that call reports success and the block state at the position
 * really differs afterwards.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;

import tc4revival.content.SpecialArmorMaterial;

/** Boots that place the held block beneath a sneaking wearer and lift them onto it. */
public final class DumpJackboots extends ArmorItem {
   public DumpJackboots() { super(SpecialArmorMaterial.INSTANCE, Type.BOOTS, new Item.Properties().m_41497_(Rarity.RARE)); }

   @Override public String getArmorTexture(ItemStack s, Entity e, EquipmentSlot slot, String type) {
      return "thaumicconcilium:textures/models/armor/dump_jackboots.png";
   }

   public void onArmorTick(ItemStack stack, Level level, Player player) {
      // Only ServerPlayer wearers pass, and the parity test halves the work: with f_19797_ at 40
      // the method goes on, at 41 it returns.
      if (!(player instanceof ServerPlayer sp) || (sp.f_19797_ % 2) != 0 || !sp.m_6144_() || sp.m_5833_()) return;
      ItemStack held = sp.m_21205_();
      if (!(held.m_41720_() instanceof BlockItem)) return;
      BlockPos pos = BlockPos.m_274561_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_()).m_7495_();
      // Every test here must pass before placement is tried; any failure returns before the world
      // or the wearer is touched.
      if (level.m_151570_(pos) || !level.m_46805_(pos) || !level.m_6857_().m_61937_(pos) || !level.m_8055_(pos).m_247087_()
            || !level.m_7966_(sp, pos) || !sp.m_36204_(pos, Direction.UP, held)) return;

      // The hit names pos.m_7495_() with Direction.UP and a point 0.5 below pos's centre; the
      // UseOnContext built from it decides where the block lands.
      BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos).m_82520_(0.0, -0.5, 0.0), Direction.UP, pos.m_7495_(), false);
      // Taken before placement, so a success result that left the block unchanged does not move
      // the wearer.
      BlockState before = level.m_8055_(pos);
      InteractionResult result = ForgeHooks.onPlaceItemIntoWorld(new UseOnContext(sp, InteractionHand.MAIN_HAND, hit));
      if (result.m_19077_() && !before.equals(level.m_8055_(pos))) {
         // The motion, the two fields and the inventory call below run only after a confirmed
         // change.
         sp.m_20334_(0.0, 0.5, 0.0);
         sp.f_19789_ = 0.0F;
         sp.f_19864_ = true;
         sp.m_150109_().m_6596_();
      }
   }
}
