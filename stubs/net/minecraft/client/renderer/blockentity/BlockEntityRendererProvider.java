// Stand-in for Minecraft 1.20.1's BlockEntityRendererProvider: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context);

    class Context {
        public Context(EntityModelSet modelSet) {
        }
    }
}
