/*
 * Keeps a per-player ethereal state (enabled and robe flags, limb and flesh counters) in a sub-tag
 * of the player's persistent data and enforces it through Forge event handlers. Mutators read the
 * tag with data, edit it, store it with save and then call sync, which sends a State packet to
 * that player's client; clone is the exception and does not sync. init must register the packet
 * before any sync runs. While the player is active, healing and attacks on them are cancelled and
 * a movement flag is forced on every tick. Using items, or taking certain damage, adds flesh, and
 * flesh lowers the health limit. Death keeps a clamped amount of flesh and clears everything else.
 */
package dorvefen;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import tc4revival.content.CastingWandItem;
import tc4revival.content.TCSounds;

import thaumcraft.api.ThaumcraftApiHelper;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class EtherealState {
    /**
     * Name of the sub-tag that holds all of this state. Both data and save use it, so renaming it
     * means values already stored under the old name are no longer read.
     */
    private final static String KEY = "thaumicconcilium:ethereal";
    /**
     * Version "1" is both offered and required on each side, so a peer that reports any other
     * version is rejected.
     */
    private final static SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("thaumicconcilium:ethereal"), () -> "1", v -> "1".equals(v), v -> "1".equals(v));

    private EtherealState() {
    }

    /**
     * Sets flesh to zero in one step, while restoreFlesh removes only one point per call. The new
     * value is then pushed to the client.
     */
    public static void restoreAllFlesh(ServerPlayer player) {
        CompoundTag tag = data(player);
        tag.m_128405_("flesh", 0);
        save(player, tag);
        sync(player);
    }

    // Snapshot for the client-side HUD and overlay visuals.
    private record State(boolean enabled, int flesh, int limbs, boolean robe) {
    }

    /**
     * Registers message id 0, sent from server to client. The field order in the encoder and the
     * decoder must match, and the decoder clamps both counters to at least zero. The consumer
     * calls EtherealClient only on the physical client and then marks the packet handled.
     */
    public static void init() {
        NETWORK.messageBuilder(State.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((state, buf) -> {
                    buf.writeBoolean(state.enabled);
                    buf.m_130130_(state.flesh);
                    buf.m_130130_(state.limbs);
                    buf.writeBoolean(state.robe);
                })
                .decoder(buf -> new State(buf.readBoolean(), Math.max(0, buf.m_130242_()), Math.max(0, buf.m_130242_()), buf.readBoolean()))
                .consumerMainThread((state, ctx) -> {
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                            EtherealClient.receive(state.enabled, state.flesh, state.limbs, state.robe));
                    ctx.get().setPacketHandled(true);
                })
                .add();
    }

    /**
     * Callers edit the returned tag and then pass it to save, which stores it under KEY again.
     */
    static CompoundTag data(Player player) {
        return player.getPersistentData().m_128469_(KEY);
    }

    static void save(Player player, CompoundTag tag) {
        player.getPersistentData().m_128365_(KEY, tag);
    }

    /**
     * Spectators never count as active, even when the enabled flag is set, so every handler that
     * checks this method ignores them.
     */
    public static boolean active(Player player) {
        return data(player).m_128471_("enabled") && !player.m_5833_();
    }

    public static boolean robe(Player player) {
        return data(player).m_128471_("robe");
    }

    public static int flesh(Player player) {
        // A negative stored value reads as zero.
        return Math.max(0, data(player).m_128451_("flesh"));
    }

    public static int limbs(Player player) {
        // Clamped to the range 0 to 6. For example, a stored 9 reads as 6 and a stored -2 reads as
        // 0.
        return Math.max(0, Math.min(6, data(player).m_128451_("limbs")));
    }

    // Adds one limb; reaching six completes the SOLIDVOID research.
    public static void addLimb(ServerPlayer player) {
        // A player already at six stays at six, so the research branch below is reached again on
        // later calls. The isResearchComplete check stops it from completing the research and
        // playing the sound a second time.
        int next = Math.min(6, limbs(player) + 1);
        CompoundTag tag = data(player);
        tag.m_128405_("limbs", next);
        save(player, tag);
        sync(player);
        if (next == 6 && !ThaumcraftApiHelper.isResearchComplete(player, "thaumicconcilium:SOLIDVOID")) {
            ThaumcraftApiHelper.completeResearch(player, "thaumicconcilium:SOLIDVOID");
            player.m_9236_().m_5594_(null, player.m_20183_(), TCSounds.HEARTBEAT.get(), SoundSource.PLAYERS, 1F, 1F);
        }
    }

    // Removes one point of flesh; returns false when there is none left.
    public static boolean restoreFlesh(ServerPlayer player) {
        // Reading through flesh means a negative stored value counts as zero, so the method
        // returns false instead of lowering the value further.
        int current = flesh(player);
        if (current <= 0) {
            return false;
        }
        CompoundTag tag = data(player);
        tag.m_128405_("flesh", current - 1);
        save(player, tag);
        sync(player);
        return true;
    }

    public static void toggle(ServerPlayer player) {
        // Robe mode blocks this toggle, so robe mode can only end through toggleRobe or through
        // the tick check that runs when the set comes off.
        if (robe(player)) {
            return;
        }
        CompoundTag tag = data(player);
        tag.m_128379_("enabled", !tag.m_128471_("enabled"));
        save(player, tag);
        // After switching off, the flag that tick and move force to true is reset to match
        // spectator status.
        if (!active(player)) {
            player.f_19794_ = player.m_5833_();
        }
        sync(player);
    }

    // Robe mode needs a living, non-spectator player wearing the full Pontifex set. Switching it on
    // also turns the ethereal state on; switching it off turns both off. A plain ethereal state
    // without the robe blocks the toggle.
    public static void toggleRobe(ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_() || !PontifexRobe.fullSet(player)) {
            return;
        }
        if (active(player) && !robe(player)) {
            return;
        }
        CompoundTag tag = data(player);
        boolean next = !robe(player);
        tag.m_128379_("robe", next);
        tag.m_128379_("enabled", next);
        save(player, tag);
        if (next) {
            CrimsonControl.chain(player, 100);
            player.m_5496_(ConciliumSounds.SHACKLES.get(), 0.9F, 1.0F);
        } else {
            // Leaving robe mode resets the flag that tick keeps true while the player is active.
            player.f_19794_ = player.m_5833_();
        }
        sync(player);
    }

    /**
     * Limbs are sent straight from the tag rather than through limbs(), so a stored 9 is sent as
     * 9. The decoder clamps only negative values.
     */
    private static void sync(ServerPlayer player) {
        CompoundTag tag = data(player);
        NETWORK.send(PacketDistributor.PLAYER.with(() -> player),
                new State(tag.m_128471_("enabled"), flesh(player), tag.m_128451_("limbs"), robe(player)));
    }

    /**
     * Adds one flesh unless one of these holds: the player is not a server player, the ability
     * flag checked here is set, the player is not active, six or more limbs are stored, or the
     * stack is a casting wand, a dimensional gem or an item in the thaumicconcilium:ethereal_tools
     * tag.
     */
    private static void wear(Player player, ItemStack stack) {
        if (!(player instanceof ServerPlayer sp)
                || player.m_150110_().f_35937_
                || !active(player)
                || data(player).m_128451_("limbs") >= 6
                || stack.m_41720_() instanceof CastingWandItem
                || stack.m_41720_() instanceof DimensionalGem
                || stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, ResourceLocation.parse("thaumicconcilium:ethereal_tools")))) {
            return;
        }
        addFlesh(sp);
    }

    private static void addFlesh(ServerPlayer player) {
        CompoundTag tag = data(player);
        // Flesh is capped at 1,000,000 so that repeated gains cannot overflow the int. For
        // example, a stored 999999 becomes 1000000 and then stays there.
        tag.m_128405_("flesh", Math.min(1_000_000, flesh(player) + 1));
        save(player, tag);
        sync(player);
    }

    @SubscribeEvent
    public static void interaction(PlayerInteractEvent event) {
        // With six limbs, right-clicking a casting wand below the bottom of the world yields a
        // solid void block.
        if (event instanceof PlayerInteractEvent.RightClickItem
                && event.getEntity() instanceof ServerPlayer player
                && event.getItemStack().m_41720_() instanceof CastingWandItem
                && player.m_20186_() < player.m_9236_().m_141937_() - 1
                && limbs(player) >= 6) {
            ItemStack shell = new ItemStack(ConciliumBlocks.SOLID_VOID.get());
            // If the first call reports that the stack could not be placed, the second call hands
            // out the same stack instead.
            if (!player.m_150109_().m_36054_(shell)) {
                player.m_36176_(shell, false);
            }
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_,
                    SoundSource.PLAYERS, 0.5F, 1F);
            event.setCancellationResult(InteractionResult.SUCCESS);
            // Cancelling with SUCCESS stops the wand's own use, and the return skips the wear
            // branch below.
            event.setCanceled(true);
            return;
        }
        // Main-hand right clicks on blocks or items and main-hand left clicks on blocks all count
        // as using the held item. Off-hand events add nothing.
        if ((event instanceof PlayerInteractEvent.RightClickBlock
                || event instanceof PlayerInteractEvent.RightClickItem
                || event instanceof PlayerInteractEvent.LeftClickBlock)
                && event.getHand() == InteractionHand.MAIN_HAND) {
            wear(event.getEntity(), event.getItemStack());
        }
    }

    @SubscribeEvent
    public static void use(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player) {
            wear(player, event.getItem());
        }
    }

    @SubscribeEvent
    public static void attack(AttackEntityEvent event) {
        // Uses the attacker's main-hand stack, so hits with an empty hand also go through wear and
        // can add flesh.
        wear(event.getEntity(), event.getEntity().m_21205_());
    }

    @SubscribeEvent
    public static void heal(LivingHealEvent event) {
        if (event.getEntity() instanceof Player player && active(player)) {
            // Every heal is cancelled while the player is active.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void damage(LivingAttackEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && !player.m_150110_().f_35937_
                && active(player)) {
            DamageSource source = event.getSource();
            // Only these three damage types and sources tagged forge:is_magic add flesh. The
            // attack itself is cancelled below whatever its source.
            if (source.m_276093_(DamageTypes.f_268515_)
                    || source.m_276093_(DamageTypes.f_268530_)
                    || source.m_276093_(DamageTypes.f_268724_)
                    || source.m_269533_(TagKey.m_203882_(Registries.f_268580_, ResourceLocation.parse("forge:is_magic")))) {
                addFlesh(player);
            }
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Robe mode ends, together with the ethereal state, once the full set is no longer worn.
        if (event.phase == TickEvent.Phase.END
                && event.player instanceof ServerPlayer player
                && robe(player)
                && !PontifexRobe.fullSet(player)) {
            CompoundTag tag = data(player);
            tag.m_128379_("robe", false);
            tag.m_128379_("enabled", false);
            save(player, tag);
            player.f_19794_ = player.m_5833_();
            sync(player);
        }
        // This part runs in both phases and on both sides. Only the robe check above and the
        // health limit below are restricted to END on the server.
        Player player = event.player;
        if (active(player)) {
            player.f_19794_ = true;
            player.f_19789_ = 0F;
            if (!player.m_6144_()) {
                // Keeps horizontal motion and zeroes vertical motion, unless the check on the
                // player in the condition passes.
                player.m_20256_(player.m_20184_().m_82542_(1, 0, 1));
            }
        }
        // Each point of flesh lowers the health cap by one.
        if (event.phase == TickEvent.Phase.END && player instanceof ServerPlayer server) {
            // For example, with a maximum health of 20 and 5 flesh the limit is 15, so health of
            // 18 drops to 15. With 25 flesh, Math.max makes the limit 0.
            float limit = Math.max(0F, server.m_21233_() - flesh(server));
            if (server.m_21223_() > limit) {
                server.m_21153_(limit);
            }
        }
    }

    @SubscribeEvent
    public static void move(LivingEvent.LivingTickEvent event) {
        // Player.tick resets noPhysics after the START phase; the living tick comes after that and before the move.
        if (event.getEntity() instanceof Player player && active(player)) player.f_19794_ = true;
    }

    /**
     * Resending on login, dimension change and respawn keeps the client's view in line with the
     * stored tag.
     */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        CompoundTag tag = data(event.getOriginal()).m_6426_();
        // On death, enabled, robe and limbs are reset, and flesh is capped at the new entity's
        // maximum health minus 2. For example, a maximum health of 20 keeps at most 18 flesh,
        // which leaves a health limit of at least 2. Clones that are not deaths keep every value.
        if (event.isWasDeath()) {
            tag.m_128379_("enabled", false);
            tag.m_128379_("robe", false);
            tag.m_128405_("limbs", 0);
            tag.m_128405_("flesh", Math.min(tag.m_128451_("flesh"), Math.max(0, (int) event.getEntity().m_21233_() - 2)));
        }
        // No sync happens here; the respawn handler resends the state.
        save(event.getEntity(), tag);
    }
}
