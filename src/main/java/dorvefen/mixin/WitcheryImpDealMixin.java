/*
 * Replaces the contract item's activate call inside the imp entity's workContract with
 * DoomCatWitcheryHost.activateContract, whose boolean stands in for activate's result; @Pseudo
 * lets the target class be absent.
 */
package dorvefen.mixin;

import dorvefen.DoomCatWitcheryHost;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.emoniph.witchery.entity.ImpEntity", remap = false)
public abstract class WitcheryImpDealMixin {
    @Redirect(method = "workContract",
            at = @At(value = "INVOKE",
                    target = "Lcom/emoniph/witchery/item/ContractItem;activate(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;)Z"),
            remap = false)
    private boolean concilium$afterSuccessfulContract(@Coerce Object contract, ItemStack stack, LivingEntity target, Player player,
                                                      ItemStack held) {
        // @Coerce hands over the contract as a plain Object, while player and held come from
        // workContract's own parameters; held is not forwarded.
        return DoomCatWitcheryHost.activateContract(contract, stack, target, player);
    }
}
