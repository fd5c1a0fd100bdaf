/*
 * Parses a comma-separated list of "aspect amount" clauses into an unmodifiable map from aspect id
 * to total cost, in first-seen order. Any malformed clause, unknown aspect, non-positive amount or
 * overflowing total fails the whole parse with IllegalArgumentException.
 */
package com.lanretia.thaumicconcilium.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class AspectCostParser {
    public static Map<String, Integer> parse(String source, Predicate<String> known) {
        Objects.requireNonNull(source, "source");
        Objects.requireNonNull(known, "known");
        LinkedHashMap<String, Integer> costs = new LinkedHashMap<>();
        // The -1 limit keeps empty clauses, so a trailing comma or an empty source gives a blank
        // clause that fails the two-part check below instead of being dropped.
        for (String clause : source.split(",", -1)) {
            String[] parts = clause.trim().split("\\s+");
            if (parts.length != 2 || !parts[0].matches("[a-z0-9_./-]+(?::[a-z0-9_./-]+)?") || !known.test(parts[0])) {
                throw new IllegalArgumentException("Expected a known aspect and positive amount: " + clause);
            }
            int amount;
            try {
                amount = Integer.parseInt(parts[1]);
            } catch (NumberFormatException invalid) {
                throw new IllegalArgumentException("Invalid aspect amount: " + clause, invalid);
            }
            if (amount <= 0) {
                throw new IllegalArgumentException("Aspect amount must be positive: " + clause);
            }
            try {
                // Repeated aspects are summed, so "aer 2, aer 3" gives aer 5, and addExact turns
                // an int overflow into an error rather than a wrapped total.
                costs.merge(parts[0], amount, Math::addExact);
            } catch (ArithmeticException overflow) {
                throw new IllegalArgumentException("Aspect amount overflows: " + parts[0], overflow);
            }
        }
        return Collections.unmodifiableMap(costs);
    }

    private AspectCostParser() {
    }
}
