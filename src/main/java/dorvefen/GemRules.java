/*
 * Holds the numeric rules for rift gems: sample limits, index wrapping, binding conditions and
 * coordinate scaling.
 */
package dorvefen;

final class GemRules {
    static final int SAMPLE_LIMIT = 16;
    static final double WORLD_LIMIT = 29_999_984.0;

    static int sampleCount(int saved) {
        return Math.max(0, Math.min(SAMPLE_LIMIT, saved));
    }

    static int selected(int saved, int count) {
        // floorMod keeps the index in range for negative values, so saved -1 with count 3 gives 2,
        // and a count of zero or less gives 0.
        return count <= 0 ? 0 : Math.floorMod(saved, count);
    }

    static boolean canBind(int rifts, int earth, int others, int stored, boolean captured) {
        // Binding needs exactly one rift and one earth input, no others, a captured sample, and
        // room for one more stored sample.
        return rifts == 1 && earth == 1 && others == 0
                && stored >= 0 && stored < SAMPLE_LIMIT && captured;
    }

    static double coordinate(double source, boolean entering, boolean reverse) {
        // Entering keeps the coordinate unchanged; otherwise it is scaled by 10, or by 0.1 when
        // reverse is set, so 1000 becomes 10000 or 100.
        return source * (entering ? 1.0 : reverse ? 0.1 : 10.0);
    }

    static boolean validCoordinate(double coordinate) {
        return Double.isFinite(coordinate) && Math.abs(coordinate) <= WORLD_LIMIT;
    }

    private GemRules() {}
}
