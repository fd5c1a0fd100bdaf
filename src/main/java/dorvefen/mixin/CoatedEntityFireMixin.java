/*
 * Cancels any attempt to set burning on item entities whose m_32055_ value passes
 * NetherMembraneRecipe.coated; every other entity burns as usual.
 */
package dorvefen.mixin;

import dorvefen.NetherMembraneRecipe;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Entity.class, remap = false)
public abstract class CoatedEntityFireMixin {
    /**
     * Both method names are listed, and require = 1 fails loading unless at least one matches.
     */
    @Inject(method = {"setSecondsOnFire(I)V", "m_20254_(I)V"}, at = @At("HEAD"), cancellable = true, require = 1)
    private void concilium$preventIgnition(int seconds, CallbackInfo callback) {
        if ((Object) this instanceof ItemEntity item && NetherMembraneRecipe.coated(item.m_32055_())) callback.cancel();
    }
}
