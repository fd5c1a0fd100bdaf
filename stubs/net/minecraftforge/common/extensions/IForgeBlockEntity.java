// Stand-in for Forge 1.20.1's IForgeBlockEntity: the Forge hooks on BlockEntity that Thaumic Concilium's block entities override.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public interface IForgeBlockEntity {
    /** On the client: the update packet's tag is loaded into the block entity. */
    default void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.m_131708_();
        if (tag != null) {
            ((BlockEntity) this).m_142466_(tag);
        }
    }

    /** On the client: the chunk's update tag is loaded into the block entity. */
    default void handleUpdateTag(CompoundTag tag) {
        ((BlockEntity) this).m_142466_(tag);
    }

    /** The box a renderer culls against: the block's own cube. */
    default AABB getRenderBoundingBox() {
        return new AABB(((BlockEntity) this).m_58899_());
    }
}
