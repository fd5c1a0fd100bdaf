// J73: an Ars Magica Legacy cast of Crimson Raid summons one leased Lesser Portal per player; one whose portal is gone summons again; the lease ends and the portal goes.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.github.minecraftschurlimods.arsmagicalegacy.api.ArsMagicaAPI;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpell;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.SpellCastResult;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.SpellStack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;

import thaumcraft.api.ThaumcraftApiHelper;

class CrimsonRaidTest {
    @Test
    void aRaidCastSummonsOneLeasedPortalPerPlayer() {
        StandInHost host = ConciliumHost.get();
        ArsMagicaAPI api = ArsMagicaAPI.get();
        // The spell has no shape groups, a single spell stack holding only the raid part, and an
        // empty tag.
        ISpell spell = api.makeSpell(List.of(), SpellStack.of(List.of(api.getSpellPartRegistry().getValue(ArsLegacyIntegration.RAID))), new CompoundTag());
        ServerPlayer first = host.join("Raider", 3000.5, 64, 20.5), second = host.join("Raider Two", 3000.5, 64, 24.5);
        // the portals open 100 blocks away, where no player draws out their cultists
        Vec3 target = new Vec3(3100.5, 64, 20.5);
        // A 16-block cube centred on the target, which covers the point where each portal opens.
        AABB area = new AABB(target, target).m_82400_(8);
        // Each player is both the caster and the target, and the hit result points at the top face
        // of the target block.
        java.util.function.Function<ServerPlayer, SpellCastResult> cast = player -> api.getSpellHelper().invoke(spell, player, player,
                host.overworld, new BlockHitResult(target, Direction.UP, BlockPos.m_274446_(target), false), 0, 0, true);
        try {
            assertEquals(SpellCastResult.SUCCESS, cast.apply(first));
            List<LesserPortal> portals = host.overworld.m_6443_(LesserPortal.class, area, e -> true);
            assertEquals(1, portals.size());
            // The portal stores its summoner's UUID in its persistent data under OWNER, and this
            // is the check that it names the first player.
            assertEquals(first.m_20148_(), portals.get(0).getPersistentData().m_128342_(ArsLegacyIntegration.OWNER));

            // The first player's lease is still running and his portal still stands, so the cast
            // fails and no second portal is made.
            assertEquals(SpellCastResult.EFFECT_FAILED, cast.apply(first), "a second portal while the lease lives");
            assertEquals(1, host.overworld.m_6443_(LesserPortal.class, area, e -> true).size());
            assertEquals(SpellCastResult.SUCCESS, cast.apply(second));
            portals = host.overworld.m_6443_(LesserPortal.class, area, e -> true);
            assertEquals(2, portals.size());
            // Only the first player's portal is discarded; the second player's stays, so the count
            // goes back up to 2 after the next cast.
            portals.stream().filter(portal -> first.m_20148_().equals(portal.getPersistentData().m_128342_(ArsLegacyIntegration.OWNER)))
                    .forEach(LesserPortal::m_146870_);
            assertEquals(SpellCastResult.SUCCESS, cast.apply(first), "its portal gone, the player summons again within the lease");
            portals = host.overworld.m_6443_(LesserPortal.class, area, e -> true);
            assertEquals(2, portals.size());

            // One tick past the lease length, so every lease that was taken has run out.
            host.tick(ConciliumSpellIntegration.RAID.leaseTicks() + 1);
            portals.forEach(portal -> assertFalse(portal.m_6084_(), "a portal outlives its lease"));
            assertEquals(0, host.overworld.m_6443_(LesserPortal.class, area, e -> true).size());
            assertEquals(SpellCastResult.SUCCESS, cast.apply(first), "the lease ended: the player can summon again");
        } finally {
            host.overworld.m_6443_(LesserPortal.class, area, e -> true).forEach(LesserPortal::m_146870_);
            // Both players are removed from the server's player list.
            List.of(first, second).forEach(host.server.m_6846_()::m_11286_);
        }
    }

    @Test
    void theRaidResearchTeachesTheSpellAtLogin() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer scholar = host.join("Raid Scholar", 3000.5, 64, 30.5), novice = host.join("Raid Novice", 3000.5, 64, 32.5);
        // Only the scholar completes the research; the novice is the control.
        ThaumcraftApiHelper.completeResearch(scholar, "thaumicconcilium:CRIMSONRAID");
        // Both players log out and join again, because the spell is taught at login and these
        // players have already logged in once.
        for (ServerPlayer player : List.of(scholar, novice)) host.server.m_6846_().m_11286_(player);
        scholar = host.join("Raid Scholar", 3000.5, 64, 30.5);
        novice = host.join("Raid Novice", 3000.5, 64, 32.5);
        assertTrue(ArsMagicaAPI.get().getSkillHelper().knows(scholar, ArsLegacyIntegration.RAID));
        assertFalse(ArsMagicaAPI.get().getSkillHelper().knows(novice, ArsLegacyIntegration.RAID));
        // Both rejoined players are removed again so they do not stay on the shared host.
        for (ServerPlayer player : List.of(scholar, novice)) host.server.m_6846_().m_11286_(player);
    }
}
