/*
 * Tests AspectCostParser.parse, which takes comma-separated "tag amount" pairs and a predicate of
 * known tags and returns a cost map. One test checks that repeated tags are summed and that keys
 * keep the order in which they first appear. The other lists inputs that must be refused with
 * IllegalArgumentException.
 */
package com.lanretia.thaumicconcilium.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** J4: an addon's "aspect amount, ..." text becomes an ordered cost map. */
class AspectCostParserTest {
    private static final Set<String> KNOWN = Set.of("ignis", "aqua", "thaumcraft:vitium");

    @Test
    void repeatedAspectsMergeInFirstSeenOrder() {
        Map<String, Integer> costs = AspectCostParser.parse("aqua 3, ignis 2, aqua 4 , thaumcraft:vitium 1", KNOWN::contains);
        // Aqua 3 and aqua 4 merge into 7 and keep aqua's first-seen place ahead of ignis; the
        // space before the last comma is accepted.
        assertEquals(List.of("aqua", "ignis", "thaumcraft:vitium"), List.copyOf(costs.keySet()));
        assertEquals(Map.of("aqua", 7, "ignis", 2, "thaumcraft:vitium", 1), costs);
    }

    @Test
    void refusesUnknownMalformedNonPositiveAndOverflowingAmounts() {
        // Refused in turn: an unknown tag, a missing amount, an extra token, a case mismatch,
        // zero, a negative number, a non-number and a trailing comma.
        for (String bad : List.of("terra 2", "ignis", "ignis 2 3", "Ignis 2", "ignis 0", "ignis -4", "ignis x", "ignis 2,")) {
            assertThrows(IllegalArgumentException.class, () -> AspectCostParser.parse(bad, KNOWN::contains), bad);
        }
        // 2147483647 plus 1 passes Integer.MAX_VALUE, so summing repeats must report overflow by
        // tag name rather than wrap around.
        IllegalArgumentException overflow = assertThrows(IllegalArgumentException.class,
                () -> AspectCostParser.parse("ignis 2147483647, ignis 1", KNOWN::contains));
        assertEquals("Aspect amount overflows: ignis", overflow.getMessage());
        assertThrows(IllegalArgumentException.class, () -> AspectCostParser.parse("ignis 2147483648", KNOWN::contains));
    }
}
