/*
 * Entity that flies in a straight line from its owner and damages living things it overlaps on the
 * server. It reverses direction at age 50 and expires after its lifetime. The owner is stored only
 * by id and looked up on each server tick; if the lookup fails, the orb disappears. Age, lifetime
 * and power survive saving, and loaded values are clamped.
 */
package dorvefen;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

import tc4revival.content.CultistMob;
import tc4revival.content.RunicShieldEvents;
import tc4revival.content.RunicShieldState;
import tc4revival.network.RunicChargePacket;
import tc4revival.network.TCNetwork;

public final class CrimsonOrb extends Entity {
    private UUID ownerId;
    private int age;
    /**
     * Defaults to 100; values loaded from a save are clamped to 1..1200.
     */
    private int lifetime = 100;
    /**
     * Added to the base damage of 10, so the default power of 2 deals 12.
     */
    private int power = 2;

    public CrimsonOrb(EntityType<? extends CrimsonOrb> type, Level level) {
        super(type, level);
    }

    public CrimsonOrb(LivingEntity owner) {
        this(CrimsonContent.ORB.get(), owner.m_9236_());
        ownerId = owner.m_20148_();
        // Starts one look-vector length ahead of the owner's eyes and moves along that vector each
        // tick.
        m_146884_(owner.m_146892_().m_82549_(owner.m_20154_()));
        m_20256_(owner.m_20154_());
    }

    @Override
    protected void m_8097_() {
    }

    public LivingEntity owner() {
        return ownerId != null && m_9236_() instanceof ServerLevel server
                && server.m_8791_(ownerId) instanceof LivingEntity entity ? entity : null;
    }

    public int age() {
        return age;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        BlockPos next = BlockPos.m_274446_(m_20182_().m_82549_(m_20184_()));
        // If the next position is unloaded or outside the world border, the server removes the
        // orb, and it stops moving on both sides.
        if (!m_9236_().m_46805_(next) || !m_9236_().m_6857_().m_61937_(next)) {
            if (!m_9236_().f_46443_) m_146870_();
            return;
        }
        m_6478_(MoverType.SELF, m_20184_());
        age++;
        if (!(m_9236_() instanceof ServerLevel level)) return;
        LivingEntity owner = owner();
        // A missing owner, or one that is not living, ends the orb; this happens after loading a
        // save that has no Owner id.
        if (owner == null) {
            m_146870_();
            return;
        }
        // Targets exclude the owner, spectators, cultists, the owner's allies and, below, creative
        // players.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, m_20191_(),
                e -> e.m_6084_() && !e.m_5833_() && e != owner
                        && !(e instanceof CultistMob) && !e.m_7307_(owner))) {
            if (target instanceof Player player && player.m_7500_()) continue;
            // Only a hit that lands goes on to strip absorption and, for players, update the runic
            // charge.
            if (!target.m_6469_(m_269291_().m_269104_(this, owner), 10 + power)) continue;
            target.m_7911_(0);
            if (target instanceof ServerPlayer player) {
                RunicShieldState shield = RunicShieldEvents.state(player);
                RunicShieldState.Equipment equipment = shield.equipment();
                shield.equipment(new RunicShieldState.Equipment(0, equipment.charged(),
                        equipment.kinetic(), equipment.healing(), equipment.emergency()));
                shield.equipment(equipment);
                // Tells the client the runic charge is 0, together with the shield's maximum
                // floored at 0.
                TCNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new RunicChargePacket(player.m_19879_(), 0, Math.max(0, shield.maximum())));
            }
        }
        // Halfway through its flight the orb turns back
        if (age == 50) {
            // Negating the motion reverses the orb, and marking it changed pushes the new motion
            // to clients.
            m_20256_(m_20184_().m_82490_(-1));
            f_19812_ = true;
        }
        // With a lifetime of 100, the orb is removed at age 101.
        if (age > lifetime) m_146870_();
    }

    @Override
    public boolean m_6097_() {
        // The orb is not pickable, so crosshair targeting passes over it.
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        tag.m_128405_("Life", age);
        tag.m_128405_("LifeTime", lifetime);
        tag.m_128405_("power", power);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        // Loaded values are bounded: age at least 0, lifetime 1..1200, power 0..1000.
        age = Math.max(0, tag.m_128451_("Life"));
        lifetime = Mth.m_14045_(tag.m_128451_("LifeTime"), 1, 1200);
        power = Mth.m_14045_(tag.m_128451_("power"), 0, 1000);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet lets the client construct this custom entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
