// Test fixture: one stand-in host, started once through the launcher for every test - the whole pack, KAMI on, client side with its server.
package dorvefen;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.standin.StandInHost;

public final class ConciliumHost {
    /**
     * One host for the whole run, started on first use.
     */
    private static StandInHost host;

    private ConciliumHost() {
    }

    /**
     * Synchronized so that tests run in parallel start only one host; a start failure is rethrown
     * as unchecked.
     */
    public static synchronized StandInHost get() {
        if (host == null) {
            try {
                host = StandInHost.start(StandInHost.Settings.pack(true));
            } catch (Exception e) {
                throw new IllegalStateException("The stand-in host did not start", e);
            }
        }
        return host;
    }

    /** The pack with only the given mods loaded, while the action runs. */
    static <T> T withMods(Set<String> mods, Supplier<T> action) {
        get();
        // The mod list is swapped only while the action runs. It is restored to the host's
        // settings, not to any earlier swap, so nested calls lose the outer set.
        ModList.of(mods);
        try {
            return action.get();
        } finally {
            ModList.of(host.settings.mods());
        }
    }
}
