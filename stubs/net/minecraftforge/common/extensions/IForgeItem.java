// Stand-in for Forge 1.20.1's IForgeItem: the Forge hooks on Item that Thaumic Concilium's items override, with Forge's defaults.
package net.minecraftforge.common.extensions;

import java.util.function.Consumer;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public interface IForgeItem {
    default InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Called each tick for armor worn by a player. */
    default void onArmorTick(ItemStack stack, Level level, Player player) {
    }

    /** A texture path, or null for the material's default. */
    default String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    default boolean hasCustomEntity(ItemStack stack) {
        return false;
    }

    /** The entity to drop in place of the item entity, or null to keep it. */
    default Entity createEntity(Level level, Entity location, ItemStack stack) {
        return null;
    }

    /** Called when an entity swings the item; true cancels the swing. */
    default boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return false;
    }

    default boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }

    default boolean canContinueUsing(ItemStack oldStack, ItemStack newStack) {
        return oldStack.m_41720_() == newStack.m_41720_();
    }

    default void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }
}
