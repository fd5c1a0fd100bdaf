// Stand-in for Minecraft 1.20.1's ClientboundBlockEntityDataPacket: only the members Thaumic Concilium calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
        this.pos = pos;
        this.tag = tag.m_128456_() ? null : tag;
    }

    public ClientboundBlockEntityDataPacket(FriendlyByteBuf buffer) {
        this.pos = buffer.m_130135_();
        this.tag = buffer.m_130260_();
    }

    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) { // create: the update tag
        return new ClientboundBlockEntityDataPacket(blockEntity.m_58899_(), blockEntity.m_5995_());
    }

    @Override
    public void m_5779_(FriendlyByteBuf buffer) {
        buffer.m_130064_(pos);
        buffer.m_130079_(tag);
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        listener.m_5547_(this);
    }

    public BlockPos m_131700_() { // getPos
        return pos;
    }

    public CompoundTag m_131708_() { // getTag
        return tag;
    }
}
