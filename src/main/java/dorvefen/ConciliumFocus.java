/*
 * Shared helpers for this mod's wand foci: building ordered vis costs, reading upgrade levels
 * under the thaumicconcilium namespace, and listing the upgrades offered at a rank. They also
 * check for the blustering ring in curio slots and read or change a player's warp through the
 * saved knowledge data.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import top.theillusivec4.curios.api.CuriosApi;

abstract class ConciliumFocus extends WandFocusItem {
    /** Builds an ordered vis cost from alternating aspect tags and amounts. */
    protected static Map<Aspect, Integer> vis(Object... values) {
        // Arguments must alternate an aspect tag and an Integer, as in vis("corpus", 2,
        // "permutatio", 1). A wrong type throws on the cast, an odd count reads past the end, and
        // a repeated tag keeps its first position but takes the later amount.
        var result = new LinkedHashMap<Aspect, Integer>();
        for (int i = 0; i < values.length; i += 2)
            result.put(TCAspects.catalog().require((String)values[i]), (Integer)values[i + 1]);
        return result;
    }

    protected boolean has(ItemStack focus, String key) {
        return upgradeLevel(focus, FocusUpgrade.require("thaumicconcilium:" + key).id) > 0;
    }

    protected List<FocusUpgrade> ranks(int rank, List<FocusUpgrade> ordinary, String... special) {
        // Ranks outside 1..5 offer nothing. Every valid rank gets the ordinary list, and rank 5
        // also gets the special keys, appended in order.
        if (rank < 1 || rank > 5) return List.of();
        var result = new ArrayList<>(ordinary);
        if (rank == 5) for (var key : special) result.add(FocusUpgrade.require("thaumicconcilium:" + key));
        return result;
    }

    static boolean ring(Player player) {
        return CuriosApi.getCuriosInventory(player)
            .resolve().flatMap(inventory -> inventory.findFirstCurio(ConciliumItems.BLUSTERING_RING.get())).isPresent();
    }

    static boolean requireRing(Player player) {
        if (ring(player)) return true;
        // The message is sent only on the server side, so a client-side call stays silent but
        // still returns false.
        if (!player.m_9236_().f_46443_) player.m_5661_(Component.m_237115_("TC.no_ring")
            .m_130940_(ChatFormatting.DARK_PURPLE), true);
        return false;
    }

    static int warp(ServerPlayer player, PlayerKnowledge.WarpKind kind) {
        // Reads 0 when the player has no stored knowledge.
        return KnowledgeSavedData.get(player.f_8924_).snapshot(player.m_20148_())
            .map(knowledge -> knowledge.warp(kind)).orElse(0);
    }

    static void changeWarp(ServerPlayer player, PlayerKnowledge.WarpKind kind, int amount) {
        KnowledgeSavedData.get(player.f_8924_).update(player.m_20148_(), player.m_217043_()::m_188503_,
            knowledge -> { knowledge.changeWarp(kind, amount); return null; });
    }
}
