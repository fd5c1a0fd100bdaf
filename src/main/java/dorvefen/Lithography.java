/*
 * Keeps a per-player lithography state on the server and streams it to that player's client.
 * inscribe and inscribeSources store up to four source compounds and an enabled flag in the
 * player's persisted data, and toggle flips a hidden flag. Each of these calls send, as does a
 * server tick every 10 ticks. send turns the stored sources into sixteen metric values and four
 * power values through MonitorSource, and the client hands them to LithographyOverlay. init must
 * run before the first send so that the Readings message is registered on the channel.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class Lithography {
    private static final String KEY = "thaumicconcilium:lithography";
    /**
     * Both sides must report protocol version "2"; the two predicates reject a peer that announces
     * anything else.
     */
    private static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse(KEY), () -> "2", v -> "2".equals(v), v -> "2".equals(v));

    public static void init() {
        NETWORK.messageBuilder(Readings.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((msg, buf) -> {
                    buf.writeBoolean(msg.visible);
                    for (int v : msg.values) buf.writeByte(v);
                })
                .decoder(buf -> {
                    boolean visible = buf.readBoolean(); int[] values = new int[20];
                    // The first 16 entries (metrics) are clamped to -1..10 and the last four
                    // (power) to -1..15; e.g. a byte 20 at index 17 becomes 15, while -1 passes
                    // through as the empty marker.
                    for (int i = 0; i < values.length; i++) values[i] = Math.max(-1, Math.min(i < 16 ? 10 : 15, buf.readByte()));
                    return new Readings(visible, values);
                })
                .consumerMainThread((msg, ctx) -> { DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> LithographyOverlay.readings(msg.visible, msg.values)); ctx.get().setPacketHandled(true); })
                .add();
    }

    private record Readings(boolean visible, int[] values) {}

    private static CompoundTag data(Player player) {
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128469_(KEY);
    }

    /**
     * Storing both levels again makes the write stick even when data() returned a compound that
     * was not yet attached to the player.
     */
    private static void save(Player player, CompoundTag tag) {
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        persisted.m_128365_(KEY, tag);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    public static boolean inscribed(Player player) { return data(player).m_128471_("enabled"); }

    public static void inscribe(ServerPlayer player, List<String> names) {
        List<CompoundTag> sources = new ArrayList<>();
        for (String name : names) {
            CompoundTag source = new CompoundTag();
            source.m_128359_("player", name);
            sources.add(source);
        }
        inscribeSources(player, sources);
    }

    public static void inscribeSources(ServerPlayer player, List<CompoundTag> sources) {
        CompoundTag tag = data(player); tag.m_128379_("enabled", true);
        ListTag list = new ListTag();
        // Always stores exactly four entries: sources past the fourth are dropped and missing ones
        // become empty compounds.
        for (int i = 0; i < 4; i++) list.add(i < sources.size() ? sources.get(i).m_6426_() : new CompoundTag());
        tag.m_128365_("sources", list); save(player, tag); send(player);
    }

    public static void toggle(ServerPlayer player) {
        CompoundTag tag = data(player); tag.m_128379_("hidden", !tag.m_128471_("hidden"));
        save(player, tag); send(player);
    }

    private static void send(ServerPlayer player) {
        CompoundTag tag = data(player);
        // When the state is hidden or not enabled, every value stays -1, and the overlay skips -1.
        boolean visible = tag.m_128471_("enabled") && !tag.m_128471_("hidden");
        int[] values = new int[20]; Arrays.fill(values, -1);
        if (visible) {
            ListTag typed = tag.m_128437_("sources", Tag.TAG_COMPOUND);
            // sources may also be stored as plain player name strings
            ListTag legacy = tag.m_128437_("sources", Tag.TAG_STRING);
            for (int slot = 0; slot < 4; slot++) {
                CompoundTag source = slot < typed.size() ? typed.m_128728_(slot) : new CompoundTag();
                // A string name at the same index overrides the "player" key of the typed entry.
                if (slot < legacy.size()) source.m_128359_("player", legacy.m_128778_(slot));
                // Slot s fills metric indices s*4..s*4+3 and power index 16+s; e.g. slot 2 writes
                // indices 8..11 and 18.
                System.arraycopy(MonitorSource.playerValues(player, source), 0, values, slot * 4, 4);
                values[16 + slot] = MonitorSource.power(player, source, true);
            }
        }
        NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new Readings(visible, values));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only at the END phase on the server and every 10 ticks, so the readings follow their
        // sources without sending a packet each tick.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && player.f_19797_ % 10 == 0) send(player);
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        CompoundTag original = data(event.getOriginal());
        // Copies the state onto the recreated player only when something was stored, and otherwise
        // leaves the new entity's data alone.
        if (!original.m_128456_()) save(event.getEntity(), original.m_6426_());
    }

    private Lithography() {}
}
