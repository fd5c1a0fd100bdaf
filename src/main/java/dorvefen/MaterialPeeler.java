/*
 * A non-moving entity bound to a master PredictabilityBlockEntity position, which collapses into a
 * taint burst once that master is gone. The server tick plays an ambient sound every 300 ticks and
 * checks the bound center every 5 ticks. collapse removes the entity and, if mob griefing is
 * allowed, converts random nearby columns to tainted land and places fibres and flux there.
 * Touching it toggles a player's ethereal state at most once per 20 ticks of its age, and the
 * center is saved as a packed long so the binding survives a reload.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.TCArcane;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCSounds;
import tc4revival.content.TaintFibreBlock;
import tc4revival.content.WorldBiomeChanges;
import tc4revival.network.FocusEffectPacket;

public final class MaterialPeeler extends Entity
{
    /**
     * Null until bind is called or a save holding BoundCenter is loaded; a null center makes the
     * next 5-tick check collapse the entity.
     */
    private BlockPos center;
    /**
     * A random per-entity start in 0..99999, so peelers created at the same moment are drawn at
     * different angles.
     */
    private final int initialRotation = this.f_19796_.m_188503_(100_000);

    public int innerRotation()
    {
        // Grows by one each tick from the random start; the renderer adds the partial tick and
        // turns each unit into half a degree.
        return this.initialRotation + this.f_19797_;
    }

    public MaterialPeeler(EntityType<? extends MaterialPeeler> type, Level level)
    {
        super(type, level);
        this.f_19794_ = true;
    }

    public void bind(BlockPos center)
    {
        this.center = center.m_7949_();
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    public boolean m_6087_()
    {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_()
    {
        return false;
    }

    @Override
    public void m_6478_(MoverType type, Vec3 movement)
    {
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Everything below runs only on the server; client copies just run the base tick.
        if (!(this.m_9236_() instanceof ServerLevel level))
            return;

        // Volume is about 0.15 with random spread but never below 0.01; pitch is about 0.75 with a
        // smaller spread.
        if (this.f_19797_ % 300 == 0)
            this.m_5496_(TCSounds.EVIL_PORTAL.get(), Math.max(0.01F, (float) (0.15 + this.f_19796_.m_188583_() * 0.066)), (float) (0.75 + this.f_19796_.m_188583_() * 0.1));

        // Collapse once the bound master block is gone (only checked while its chunk is loaded)
        if (this.f_19797_ % 5 == 0 && (this.center == null || level.m_46805_(this.center) && (!(level.m_7702_(this.center) instanceof PredictabilityBlockEntity tile) || !tile.isMaster())))
            this.collapse();
    }

    @Override
    public void m_6123_(Player player)
    {
        // Players for whom EtherealState.robe is true are left alone, and the 20-tick gate keeps
        // one standing inside from toggling on every tick.
        if (this.f_19797_ % 20 == 0 && player instanceof ServerPlayer serverPlayer && !EtherealState.robe(player))
        {
            EtherealState.toggle(serverPlayer);
            // The effect lasts 200 ticks at amplifier 10.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 10));
            FocusEffectPacket.burst(this.m_9236_(), player.m_20182_(), 2.0F);
            this.m_5496_(TCSounds.WAND_FAIL.get(), 1.0F, 1.0F);
        }
    }

    public void collapse()
    {
        // Makes collapse idempotent: a second call after removal, or any call on the client, does
        // nothing.
        if (this.m_213877_() || !(this.m_9236_() instanceof ServerLevel level))
            return;

        FocusEffectPacket.burst(this.m_9236_(), this.m_20182_(), 2.0F);
        this.m_5496_(TCSounds.CRAFT_FAIL.get(), 1.0F, 1.0F);
        // Removal and effects happen before the griefing check, so with griefing off the entity
        // still vanishes but the terrain is untouched.
        this.m_146870_();
        if (!ForgeEventFactory.getMobGriefingEvent(level, this))
            return;

        // Taint a few random columns around the collapse point
        BlockPos pos = BlockPos.m_274561_(this.m_20185_() + this.f_19796_.m_188583_() * 1.5, this.m_20186_(), this.m_20189_() + this.f_19796_.m_188583_() * 1.5);
        // Ten attempts; each axis offset is the difference of two random draws scaled by 5 and
        // truncated toward zero, keeping targets near the collapse point.
        for (int i = 0; i < 10; i++)
        {
            BlockPos target = pos.m_7918_((int) ((this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 5.0F), 0, (int) ((this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 5.0F));
            // An attempt needs a random coin flip, a column canChange accepts that is not already
            // tainted land, and a successful biome change; fibres and flux are placed only after
            // that success.
            if (this.f_19796_.m_188499_() && this.canChange(level, target) && !level.m_204166_(target).m_203565_(TCBiomes.TAINTED_LAND) && WorldBiomeChanges.changeColumn(level, target, TCBiomes.TAINTED_LAND))
            {
                if (level.m_8055_(target.m_7495_()).m_60796_(level, target.m_7495_()) && level.m_8055_(target).m_247087_())
                    level.m_7731_(target, TaintFibreBlock.faces(TCArcane.TAINT_FIBRES.get().m_49966_(), level, target), 3);
                // Flux goes one block above the target, choosing gas or goo on a random boolean.
                if (this.canChange(level, target.m_7494_()) && level.m_46859_(target.m_7494_()))
                    level.m_7731_(target.m_7494_(), (this.f_19796_.m_188499_() ? TCArcane.FLUX_GAS.get() : TCArcane.FLUX_GOO.get()).m_49966_(), 3);
            }
        }
    }

    private boolean canChange(ServerLevel level, BlockPos pos)
    {
        // A position passes only if every check holds and Forge's place event is not cancelled, so
        // other mods can veto each block the collapse would change.
        return !level.m_151570_(pos) && level.m_46805_(pos) && level.m_6857_().m_61937_(pos) && !ForgeEventFactory.onBlockPlace(this, BlockSnapshot.create(level.m_46472_(), level, pos), Direction.UP);
    }

    @Override
    protected void m_7380_(CompoundTag nbt)
    {
        if (this.center != null)
            nbt.m_128356_("BoundCenter", this.center.m_121878_());
    }

    @Override
    protected void m_7378_(CompoundTag nbt)
    {
        // A save without BoundCenter leaves center null, which the next 5-tick check treats as a
        // missing master.
        this.center = nbt.m_128441_("BoundCenter") ? BlockPos.m_122022_(nbt.m_128454_("BoundCenter")) : null;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
