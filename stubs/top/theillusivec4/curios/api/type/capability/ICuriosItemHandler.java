// Stand-in for Curios API 1.20.1's ICuriosItemHandler: only the members Thaumic Concilium calls.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    IItemHandlerModifiable getEquippedCurios();

    Optional<SlotResult> findFirstCurio(Item item);
}
