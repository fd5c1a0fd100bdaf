// Stand-in for Forge 1.20.1's ForgeHooksClient: only the members Thaumic Concilium calls.
package net.minecraftforge.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.player.Input;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;

public class ForgeHooksClient {
    public static <T extends LivingEntity> void copyModelProperties(HumanoidModel<T> original, HumanoidModel<?> replacement) {
        original.m_102872_((HumanoidModel<T>) replacement);
    }

    public static Model getArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        return IClientItemExtensions.of(stack).getGenericArmorModel(entity, stack, slot, original);
    }

    public static String getArmorTexture(Entity entity, ItemStack armor, String fallback, EquipmentSlot slot, String type) {
        String result = armor.m_41720_().getArmorTexture(armor, entity, slot, type);
        return result != null ? result : fallback;
    }

    public static void onMovementInputUpdate(Player player, Input input) {
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
    }
}
