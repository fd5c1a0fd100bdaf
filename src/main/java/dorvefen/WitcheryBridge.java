/*
 * Holds at most one Witchery host and routes item lookups and brew building through it. While no
 * host is installed, each public entry point returns ItemStack.f_41583_, an empty Optional or
 * false. register checks that the host's mod is loaded, accepts the same host a second time,
 * rejects a different second host, and registers the host's spell integration before it publishes
 * the host. brew reads a named ingredient list from a bundled JSON resource, resolves each entry
 * through the Forge item registry or through the host, and hands the stacks to the host to build
 * the brew.
 */
package dorvefen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class WitcheryBridge {
    /**
     * A Witchery integration implements this contract; the four default methods return null, and
     * register skips spell registration when spells() returns null.
     */
    public interface Host {
        String modId();

        ItemStack item(String path, int meta);

        ItemStack brew(List<ItemStack> ingredients, Integer color, boolean alcohol);

        ThrowableProjectile brewProjectile(ServerLevel level, LivingEntity owner, ItemStack brew);

        boolean vampire(Player player);

        int werewolfLevel(Player player);

        MobEffect gasMask();

        ResourceLocation broomTexture();

        default ConciliumSpellIntegration.WitcheryHost spells() {
            return null;
        }

        default MobEffect colorfulEffect() {
            return null;
        }

        default BlockState stockade() {
            return null;
        }

        default EntityType<? extends Mob> witchHunter() {
            return null;
        }
    }

    /**
     * Written only inside the synchronized register; volatile so that available, host and the
     * other static readers see the published host without locking.
     */
    private static volatile Host installed;

    public static synchronized void register(Host host) {
        Objects.requireNonNull(host);
        if (!ModList.get().isLoaded(host.modId())) {
            throw new IllegalArgumentException("Witchery host mod is absent: " + host.modId());
        }
        // Registering the identical instance again does nothing, so a setup step that runs twice
        // does not fail.
        if (installed == host) {
            return;
        }
        if (installed != null) {
            throw new IllegalStateException("Witchery host already installed");
        }
        // Spells are registered before installed is set, so if registration fails the bridge keeps
        // no host and a later register call can try again.
        ConciliumSpellIntegration.WitcheryHost spells = host.spells();
        if (spells != null && !ConciliumSpellIntegration.registerWitchery(spells)) {
            throw new IllegalStateException("Witchery spells could not be registered");
        }
        installed = host;
    }

    public static Optional<Host> host() {
        return Optional.ofNullable(installed);
    }

    public static boolean available() {
        return installed != null;
    }

    public static boolean alchemistAvailable() {
        return available() && ModList.get().isLoaded("bloodmagic");
    }

    public static ItemStack item(String path, int meta) {
        // Without a host this yields ItemStack.f_41583_; with one, whatever the host returns is
        // passed through unchanged.
        return host().map(host -> host.item(path, meta)).orElse(ItemStack.f_41583_);
    }

    public static ItemStack brew(String type) {
        if (!available()) {
            return ItemStack.f_41583_;
        }
        // type names a top-level key of the bundled JSON; a missing key yields null and the
        // exception below.
        JsonArray recipe = Brews.DATA.getAsJsonArray(type);
        if (recipe == null) {
            throw new IllegalArgumentException("Unknown original brew " + type);
        }
        ArrayList<ItemStack> ingredients = new ArrayList<>();
        for (JsonElement row : recipe) {
            JsonObject token = row.getAsJsonObject();
            String id = token.get("item").getAsString();
            // An entry without a metadata field uses 0, e.g. {"item":"witchery:x"} asks the host
            // for path x with meta 0.
            int meta = token.has("metadata") ? token.get("metadata").getAsInt() : 0;
            ItemStack stack;
            // Ids starting with minecraft: come from the Forge registry and ignore metadata; any
            // other id loses a prefix as long as witchery: and is resolved by the host.
            if (id.startsWith("minecraft:")) {
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id));
                stack = item == null ? ItemStack.f_41583_ : new ItemStack(item);
            } else {
                stack = item(id.substring("witchery:".length()), meta);
            }
            // Any ingredient that cannot be resolved aborts the whole brew, so it is never built
            // with a part missing.
            if (stack.m_41619_()) {
                throw new IllegalStateException("Host lacks brew ingredient " + id + ":" + meta);
            }
            ingredients.add(stack.m_41777_());
        }
        // Only the moonshine type gets colour 0xfec20c and the alcohol flag; every other type
        // passes a null colour and false. The host receives an unmodifiable list from List.copyOf.
        return installed.brew(List.copyOf(ingredients), type.equals("moonshine") ? 0xfec20c : null,
                type.equals("moonshine"));
    }

    private WitcheryBridge() {
    }

    /**
     * Holder class, so the JSON is parsed the first time Brews is used, which is the first brew
     * call with a host installed, and not when WitcheryBridge loads.
     */
    private static class Brews {
        static final JsonObject DATA = load();

        static JsonObject load() {
            // A missing resource fails at requireNonNull and an I/O error is rethrown unchecked;
            // either way Brews fails to initialise.
            try (InputStream in = Objects.requireNonNull(WitcheryBridge.class.getResourceAsStream(
                    "/dorvefen/witchery_brews.json"))) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
