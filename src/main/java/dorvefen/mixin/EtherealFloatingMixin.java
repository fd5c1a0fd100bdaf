/*
 * Forces the server's noBlocksAround check to return false for players for whom
 * EtherealState.active holds, so they are always treated as having blocks nearby; other entities
 * get the normal answer.
 */
package dorvefen.mixin;

import dorvefen.EtherealState;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ServerGamePacketListenerImpl.class, remap = false)
public abstract class EtherealFloatingMixin {
    @Inject(method = {"noBlocksAround(Lnet/minecraft/world/entity/Entity;)Z", "m_9793_(Lnet/minecraft/world/entity/Entity;)Z"},
            at = @At("HEAD"), cancellable = true, require = 1)
    private void concilium$hover(Entity entity, CallbackInfoReturnable<Boolean> result) {
        // The pattern match limits this to Player instances and also rejects null.
        if (entity instanceof Player player && EtherealState.active(player)) result.setReturnValue(false);
    }
}
