/*
 * Makes item entities whose m_32055_ value passes NetherMembraneRecipe.coated immune to fire.
 * fireImmune is forced to true, and hurt returns false without running for sources in tag
 * f_268745_.
 */
package dorvefen.mixin;

import dorvefen.NetherMembraneRecipe;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemEntity.class, remap = false)
public abstract class CoatedItemFireMixin {
    @Inject(method = {"fireImmune()Z", "m_5825_()Z"}, at = @At("HEAD"), cancellable = true, require = 1)
    private void concilium$immune(CallbackInfoReturnable<Boolean> result) {
        // Uncoated items fall through to the normal fireImmune result.
        if (NetherMembraneRecipe.coated(((ItemEntity) (Object) this).m_32055_())) result.setReturnValue(true);
    }

    @Inject(method = {"hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", "m_6469_(Lnet/minecraft/world/damagesource/DamageSource;F)Z"},
            at = @At("HEAD"), cancellable = true, require = 1)
    private void concilium$fireproof(DamageSource source, float amount, CallbackInfoReturnable<Boolean> result) {
        // The tag test comes first, so coated items still take other damage; setting false skips
        // the rest of hurt.
        if (source.m_269533_(DamageTypeTags.f_268745_) && NetherMembraneRecipe.coated(((ItemEntity) (Object) this).m_32055_()))
            result.setReturnValue(false);
    }
}
