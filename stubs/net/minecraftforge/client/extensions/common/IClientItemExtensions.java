// Stand-in for Forge 1.20.1's IClientItemExtensions: only the members Thaumic Concilium calls.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions an item hands over in initializeClient, asked once per item as Forge does when it is made. */
    static IClientItemExtensions of(Item item) {
        // The item is asked on its first lookup here and the answer is cached, whereas Forge asks
        // it in the item's constructor.
        return Registered.EXTENSIONS.computeIfAbsent(item, key -> {
            IClientItemExtensions[] given = {DEFAULT};
            key.initializeClient(extensions -> given[0] = extensions);
            return given[0];
        });
    }

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return Minecraft.m_91087_().m_91291_().getBlockEntityRenderer();
    }

    default Model getGenericArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        // Forge's default instead asks getHumanoidArmorModel and copies the pose onto any
        // different model it gets.
        return original;
    }

    final class Registered {
        private static final Map<Item, IClientItemExtensions> EXTENSIONS = new WeakHashMap<>();

        private Registered() {
        }
    }
}
