package dorvefen;

import java.lang.reflect.Method;
import java.util.Objects;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/** Optional bridge to Thaumic Dyes equipment. */
public final class ConciliumDyesIntegration {
    /** Provides Thaumic Dyes equipment to this mod without adding a hard dependency. */
    public interface Host {
        ItemStack equipment(String aspectId, EquipmentSlot slot);
    }

    private static Host host;

    /**
     * Does nothing if a host is already registered or Thaumic Dyes is absent. If the mod is
     * present but lacks forConcilium, this throws.
     */
    static void setup() {
        if (host != null || !ModList.get().isLoaded("thaumicdyes")) return;
        try {
            var equipment = Class.forName("dyesmodern.DyesEquipment");
            Method method = equipment.getMethod("forConcilium", String.class, EquipmentSlot.class);
            // The method is looked up once here; any failure when it is invoked later is rethrown
            // as IllegalStateException.
            register((aspect, slot) -> {
                try {
                    return (ItemStack)method.invoke(null, aspect, slot);
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Thaumic Dyes equipment bridge failed", exception);
                }
            });
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Installed Thaumic Dyes does not provide its equipment API", exception);
        }
    }

    /** Registers the equipment host; only one may be registered. */
    public static void register(Host value) {
        // A second registration throws, including one made after setup has already registered.
        if (host != null) throw new IllegalStateException("Thaumic Dyes host already registered");
        host = Objects.requireNonNull(value);
    }

    /** Returns whether real Thaumic Dyes equipment can be supplied. */
    public static boolean available() {
        // Even a directly registered host counts only while Thaumic Dyes is loaded.
        return host != null && ModList.get().isLoaded("thaumicdyes");
    }

    /** Supplies a copy of real equipment or an empty stack; never creates a substitute item. */
    public static ItemStack equipment(String aspectId, EquipmentSlot slot) {
        if (!available()) return ItemStack.f_41583_;
        var result = host.equipment(aspectId, slot);
        // A null from the host becomes the empty stack; otherwise the caller gets a copy, never
        // the host's own stack.
        return result == null ? ItemStack.f_41583_ : result.m_41777_();
    }

    private ConciliumDyesIntegration() {
    }
}
