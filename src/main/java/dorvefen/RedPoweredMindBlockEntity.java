/*
 * Block entity that stores the redstone signal reaching its position and advances a rotation angle
 * for rendering. tick() turns the angle on both sides. On the server only, it then samples the
 * signal and, when the value changes, marks the entity dirty and sends a block update. The update
 * tag and packet carry the full saved data, which the client loads back into power.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class RedPoweredMindBlockEntity extends BlockEntity {
    private int power;
    private float rotation;
    private float previousRotation;

    public RedPoweredMindBlockEntity(BlockPos pos, BlockState state) {
        super(ConciliumBlocks.RED_MIND_TILE.get(), pos, state);
    }

    /** The redstone power the mind takes from its neighbours, 0..15. */
    public int power() { return this.power; }

    /** Degrees; the mind turns faster the more power it holds. */
    public float rotation(float partialTick) { return this.previousRotation + (this.rotation - this.previousRotation) * partialTick; }

    public static void tick(Level level, BlockPos pos, BlockState state, RedPoweredMindBlockEntity tile) {
        tile.previousRotation = tile.rotation;
        // The angle gains 1 + power degrees each tick and wraps at 360. On a wrap,
        // previousRotation is pushed down by 360 so that interpolation keeps moving forward. For
        // example, at 358 with power 5 the angle becomes 4 and previousRotation becomes -2, so a
        // half tick gives 1 instead of 181.
        tile.rotation = (tile.rotation + 1F + tile.power) % 360F;
        if (tile.previousRotation > tile.rotation) tile.previousRotation -= 360F;
        if (level.f_46443_) return;
        int power = level.m_277086_(pos);
        if (power != tile.power) {
            tile.power = power;
            tile.m_6596_();
            level.m_7260_(pos, state, state, 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("power", this.power);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The value is clamped to 0..15, so an out-of-range tag cannot push the spin speed beyond
        // that of a full signal.
        this.power = Math.max(0, Math.min(15, tag.m_128451_("power")));
    }

    @Override
    public CompoundTag m_5995_() { return m_187482_(); }

    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) m_142466_(packet.m_131708_());
    }

    @Override
    public Packet m_58483_() { return getUpdatePacket(); }
}
