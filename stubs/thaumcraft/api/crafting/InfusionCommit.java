// Stand-in for Thaumcraft's API (tc4revival) InfusionCommit: only the members Thaumic Concilium calls.
package thaumcraft.api.crafting;

import java.util.ArrayList;
import java.util.List;

/** All-or-nothing commits of the parts of an infusion. */
public final class InfusionCommit {
    public interface Operation {
        boolean validate();

        boolean commit();

        void abort();

        /** Called on each operation once all of them committed. */
        default void completed() {
        }
    }

    private InfusionCommit() {
    }

    /** Validates every operation, then commits them in order; on any failure the others are aborted. */
    public static boolean execute(List<Operation> operations, Operation last) {
        List<Operation> all = new ArrayList<>(operations);
        if (last != null) all.add(last);
        for (Operation operation : all) {
            if (!operation.validate()) {
                all.forEach(Operation::abort);
                return false;
            }
        }
        for (int i = 0; i < all.size(); i++) {
            if (!all.get(i).commit()) {
                for (int j = 0; j < all.size(); j++) if (j != i) all.get(j).abort();
                return false;
            }
        }
        all.forEach(Operation::completed);
        return true;
    }
}
