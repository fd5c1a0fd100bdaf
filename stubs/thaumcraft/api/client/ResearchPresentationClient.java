// Stand-in for Thaumcraft's API (tc4revival) ResearchPresentationClient: only the members Thaumic Concilium calls.
package thaumcraft.api.client;

import java.util.function.BiFunction;

/** Text tokens: rewrites of a research entry's text (by language); the host shows no research entries. */
public final class ResearchPresentationClient {
    private ResearchPresentationClient() {
    }

    public static void registerTextToken(String id, int priority, String textKey, BiFunction<String, String, String> rewrite) {
    }
}
