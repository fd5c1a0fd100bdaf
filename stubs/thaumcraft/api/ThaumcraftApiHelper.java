// Stand-in for Thaumcraft's API (tc4revival) ThaumcraftApiHelper: only the members Thaumic Concilium calls.
package thaumcraft.api;

import net.minecraft.server.level.ServerPlayer;

import tc4revival.research.KnowledgeSavedData;

public final class ThaumcraftApiHelper {
    private ThaumcraftApiHelper() {
    }

    public static boolean isResearchComplete(ServerPlayer player, String key) {
        return KnowledgeSavedData.get(player.f_8924_).snapshot(player.m_20148_())
                .map(knowledge -> knowledge.researchMarkers().contains(key)).orElse(false);
    }

    /** Marks the research done; false if it already was. */
    public static boolean completeResearch(ServerPlayer player, String key) {
        return KnowledgeSavedData.get(player.f_8924_).update(player.m_20148_(), player.m_217043_()::m_188503_,
                knowledge -> knowledge.addResearch(key));
    }
}
