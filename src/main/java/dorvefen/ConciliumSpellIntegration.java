package dorvefen;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The spells the addon hands to Witchery and Ars Magica Legacy through their hosts. Ars gets the Crimson Raid, which
 * summons a leased Lesser Portal at the spell's target, and moonstone meteors and shooting stars that fall near players
 * at night. The first commit names no Witchery spell, so none is registered there; the host is kept for the bridge.
 */
@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class ConciliumSpellIntegration {
    /** A Witchery symbol spell: its legacy effect id, key, name, level, whether it charges, and its stroke sets. */
    public record WitcherySpell(int legacyId, String key, String name, int level, boolean charging, List<Strokes> strokes) {}

    /** One stroke sequence of a spell, drawn at a spell level. */
    public record Strokes(int level, List<Byte> strokes) {}

    @FunctionalInterface
    public interface WitcheryCast {
        void cast(ServerPlayer player, int level);
    }

    public interface WitcheryHost {
        boolean registerSpell(WitcherySpell spell, WitcheryCast cast);

        int infusion(ServerPlayer player);

        boolean grantKnowledge(ServerPlayer player, List<String> keys);
    }

    /** The Crimson Raid spell part: its id, the research that teaches it and how long a summoned portal is leased. */
    public record RaidDefinition(String id, String research, int leaseTicks) {}

    @FunctionalInterface
    public interface RaidCast {
        boolean cast(ServerPlayer player, ItemStack spell, Vec3 target, Entity exclude);
    }

    public interface ArsHost {
        String modId();

        boolean registerRaid(RaidDefinition definition, RaidCast callback);

        boolean canSummon(ServerPlayer player);

        boolean isSummon(Entity entity);

        void prepareSummon(ServerPlayer player, ItemStack spell, LesserPortal entity, int ticks);

        void summonAdded(ServerPlayer player, LesserPortal summon);

        void unlockRaid(ServerPlayer player);

        List<BiConsumer<ServerLevel, BlockPos>> meteorEffects();
    }

    static final RaidDefinition RAID = new RaidDefinition("thaumicconcilium:crimson_raid", "thaumicconcilium:CRIMSONRAID", 2400);
    private static ArsHost ars;

    public static boolean registerWitchery(WitcheryHost host) {
        return host != null;
    }

    public static void registerArs(ArsHost host) {
        if (host.registerRaid(RAID, ConciliumSpellIntegration::raid)) ars = host;
    }

    public static boolean arsAvailable() {
        return ars != null;
    }

    // Summons one leased Lesser Portal per player at the spell's target.
    private static boolean raid(ServerPlayer player, ItemStack spell, Vec3 target, Entity exclude) {
        if (ars == null || !ars.canSummon(player)) return false;
        LesserPortal portal = CrimsonContent.PORTAL.get().m_20615_(player.m_9236_());
        if (portal == null) return false;
        portal.m_146884_(target);
        ars.prepareSummon(player, spell, portal, RAID.leaseTicks());
        portal.activateImmediately();
        if (!player.m_9236_().m_7967_(portal)) return false;
        ars.summonAdded(player, portal);
        return true;
    }

    // At night, now and then, a meteor falls near a player.
    @SubscribeEvent
    public static void meteors(TickEvent.LevelTickEvent event) {
        if (ars == null || event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || !level.m_46462_() || level.m_46467_() % 1200 != 0 || level.m_6907_().isEmpty()
                || level.f_46441_.m_188503_(10) != 0) return;
        List<BiConsumer<ServerLevel, BlockPos>> effects = ars.meteorEffects();
        if (effects.isEmpty()) return;
        ServerPlayer player = level.m_6907_().get(level.f_46441_.m_188503_(level.m_6907_().size()));
        BlockPos near = player.m_20183_().m_7918_(level.f_46441_.m_188503_(65) - 32, 0, level.f_46441_.m_188503_(65) - 32);
        effects.get(level.f_46441_.m_188503_(effects.size())).accept(level, near);
    }

    private ConciliumSpellIntegration() {
    }
}
