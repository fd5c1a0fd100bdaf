// Stand-in for Thaumic Dyes (modern port)'s DyesEquipment: the one member Thaumic Concilium reaches by reflection.
package dyesmodern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public final class DyesEquipment {
    /** The registered Thaumic Dyes armour piece "thaumicdyes:<set>_<piece>" for the slot, or an empty stack. */
    public static ItemStack forConcilium(String set, EquipmentSlot slot) {
        String piece = switch (slot.name()) {
            case "HEAD" -> "helmet";
            case "CHEST" -> "chestplate";
            case "LEGS" -> "leggings";
            case "FEET" -> "boots";
            default -> null;
        };
        Item item = piece == null ? null
                : ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("thaumicdyes", set + "_" + piece));
        return item == null || item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item);
    }

    private DyesEquipment() {
    }
}
