// Stand-in for tc4revival's AspectOrbEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

/** An orb of one aspect that a player can pick up. */
public class AspectOrbEntity extends Entity {
    private Aspect aspect;
    private int amount;

    public AspectOrbEntity(EntityType<? extends AspectOrbEntity> type, Level level) {
        super(type, level);
    }

    public AspectOrbEntity(Level level, double x, double y, double z, Aspect aspect, int amount) {
        this(TCEntities.ASPECT_ORB.get(), level);
        m_6034_(x, y, z);
        this.aspect = aspect;
        this.amount = amount;
    }

    protected void m_8097_() {
    }

    protected void m_7380_(CompoundTag tag) {
        if (aspect != null) tag.m_128359_("Aspect", aspect.tag());
        tag.m_128405_("Amount", amount);
    }

    protected void m_7378_(CompoundTag tag) {
        aspect = TCAspects.catalog().find(tag.m_128461_("Aspect")).orElse(null);
        amount = tag.m_128451_("Amount");
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
