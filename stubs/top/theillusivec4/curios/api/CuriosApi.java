// Stand-in for Curios API 1.20.1's CuriosApi: only the members Thaumic Concilium calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.Curios;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler inventory = Curios.inventory(entity);
        return inventory == null ? LazyOptional.empty() : LazyOptional.of(() -> inventory);
    }

    private CuriosApi() {
    }
}
