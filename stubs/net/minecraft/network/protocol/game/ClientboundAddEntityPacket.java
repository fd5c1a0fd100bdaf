// Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket: the spawn packet Forge's NetworkHooks hands out.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final EntityType<?> type;
    private final double x;
    private final double y;
    private final double z;
    private final float xRot;
    private final float yRot;
    private final float yHeadRot;
    private final Vec3 movement;

    public ClientboundAddEntityPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_20148_(), entity.m_6095_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                entity.m_146909_(), entity.m_146908_(), entity.m_6080_(), entity.m_20184_());
    }

    private ClientboundAddEntityPacket(int id, UUID uuid, EntityType<?> type, double x, double y, double z,
            float xRot, float yRot, float yHeadRot, Vec3 movement) {
        this.id = id;
        this.uuid = uuid;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xRot = xRot;
        this.yRot = yRot;
        this.yHeadRot = yHeadRot;
        this.movement = movement;
    }

    public ClientboundAddEntityPacket(FriendlyByteBuf buffer) {
        this(buffer.m_130242_(), new UUID(buffer.readLong(), buffer.readLong()),
                ForgeRegistries.ENTITY_TYPES.getValue(buffer.m_130281_()), buffer.readDouble(), buffer.readDouble(),
                buffer.readDouble(), buffer.readFloat(), buffer.readFloat(), buffer.readFloat(),
                new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()));
    }

    @Override
    public void m_5779_(FriendlyByteBuf buffer) {
        ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(type);
        buffer.m_130130_(id);
        buffer.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
        buffer.m_130085_(typeId);
        buffer.writeDouble(x).writeDouble(y).writeDouble(z);
        buffer.writeFloat(xRot).writeFloat(yRot).writeFloat(yHeadRot);
        buffer.writeDouble(movement.f_82479_).writeDouble(movement.f_82480_).writeDouble(movement.f_82481_);
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        listener.m_6771_(this);
    }

    public int m_131496_() { // getId
        return id;
    }

    public UUID m_131500_() { // getUUID
        return uuid;
    }

    public EntityType<?> m_131508_() { // getType
        return type;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public float[] rotations() { // xRot, yRot, yHeadRot
        return new float[] {xRot, yRot, yHeadRot};
    }

    public Vec3 movement() {
        return movement;
    }
}
