// Stand-in for Thaumcraft's API (tc4revival) ResearchPresentationClient: only the members Thaumic Concilium calls.
package thaumcraft.api.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;

/** Text tokens: rewrites of a research entry's text (by language), applied in priority order. */
public final class ResearchPresentationClient {
    private record Token(String id, int priority, String textKey, BiFunction<String, String, String> rewrite) {
    }

    private static final List<Token> TOKENS = new ArrayList<>();

    private ResearchPresentationClient() {
    }

    public static void registerTextToken(String id, int priority, String textKey, BiFunction<String, String, String> rewrite) {
        TOKENS.removeIf(token -> token.id().equals(id));
        TOKENS.add(new Token(id, priority, textKey, rewrite));
        TOKENS.sort(Comparator.comparingInt(Token::priority));
    }

    public static String present(String textKey, String language, String text) {
        for (Token token : TOKENS) if (token.textKey().equals(textKey)) text = token.rewrite().apply(language, text);
        return text;
    }
}
