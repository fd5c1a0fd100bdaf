/*
 * Registers item, mob and player effects for a set of named auras with the gadomancy aura
 * registry, but only when that mod is loaded. Registration starts once mod loading completes and
 * is queued onto the main thread. The nested Reload listener calls ExtendedConciliumAura.register
 * again when the server starts and on each full datapack reload. Each aura goes through add, which
 * wraps an interval, a range, an entity filter and an effect lambda into an AuraEffect stored
 * under a "forbidden_magic:" key.
 */
package dorvefen;

import fmmodern.ForbiddenConfig;

import gadomancymodern.aura.AuraEffect;
import gadomancymodern.aura.AuraEffectRegistry;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ConciliumAuraIntegration {
    @SubscribeEvent
    public static void complete(FMLLoadCompleteEvent event) {
        // Linked is reached only through this guarded method reference, so the gadomancy types it
        // uses are not loaded when that mod is missing.
        if (ModList.get().isLoaded("gadomancy")) event.enqueueWork(ConciliumAuraIntegration.Linked::register);
    }

    /**
     * Unlike the outer class, this listener has no bus argument, so it uses the default game bus,
     * where server and datapack events are posted.
     */
    @Mod.EventBusSubscriber(modid = "thaumicconcilium")
    public static final class Reload {
        @SubscribeEvent
        public static void started(ServerStartedEvent event) {
            refresh();
        }

        @SubscribeEvent
        public static void synced(OnDatapackSyncEvent event) {
            // A null player means a full datapack reload rather than a single player joining
            if (event.getPlayer() == null) refresh();
        }

        private static void refresh() {
            if (ModList.get().isLoaded("gadomancy")) ExtendedConciliumAura.register();
        }
    }

    private static final class Linked {
        private static void register() {
            // Smelts dropped items in place; if no smelting recipe matches the one-slot container,
            // or the result check fails, the drop is left alone.
            add("infernus", 5, 8, e -> e instanceof ItemEntity, (level, origin, entity) -> {
                ItemEntity drop = (ItemEntity) entity;
                ItemStack input = drop.m_32055_();
                SmeltingRecipe recipe = level.m_7465_().m_44015_(RecipeType.f_44108_, new SimpleContainer(input), level).orElse(null);
                if (recipe == null) return;
                ItemStack output = recipe.m_5874_(new SimpleContainer(input), level.m_9598_());
                if (output.m_41619_()) return;
                // The converted amount is the smaller of two values taken from the input and
                // output stacks; with 10 and 4, four are converted and a new entity at the same
                // position and motion carries the other six.
                int amount = Math.min(input.m_41613_(), output.m_41741_());
                if (amount < input.m_41613_()) {
                    ItemEntity remainder = new ItemEntity(level, drop.m_20185_(), drop.m_20186_(), drop.m_20189_(), input.m_255036_(input.m_41613_() - amount));
                    remainder.m_20256_(drop.m_20184_());
                    remainder.m_32060_();
                    // If the leftover entity cannot be added, the method returns before replacing
                    // the drop's stack, so nothing is converted.
                    if (!level.m_7967_(remainder)) return;
                }
                drop.m_32045_(output.m_255036_(amount));
            });
            if (!ForbiddenConfig.value(ForbiddenConfig.NO_LUST))
                add("luxuria", 40, 8, e -> e instanceof AgeableMob, (level, origin, entity) -> {
                    // The setting is checked again on every application because the effect stays
                    // registered for the session even if the setting changes after load.
                    if (!ForbiddenConfig.value(ForbiddenConfig.NO_LUST) && ((AgeableMob) entity).m_146764_() > 0)
                        ((AgeableMob) entity).m_146762_(0);
                });
            add("gula", 20, 8, e -> e instanceof Player, (level, origin, entity) -> ((Player) entity).m_36324_().m_38707_(1, 1));
            add("ira", 80, 8, e -> e instanceof Monster, (level, origin, entity) -> {
                Monster mob = (Monster) entity;
                // Candidates are mobs in the monster's box grown by 8, other than the monster
                // itself and passing the m_6084_ check; one is picked at random and handed to both
                // targeting calls.
                List<Mob> targets = level.m_6443_(Mob.class, mob.m_20191_().m_82400_(8),
                        other -> other != mob && other.m_6084_());
                if (!targets.isEmpty()) {
                    Mob target = targets.get(level.f_46441_.m_188503_(targets.size()));
                    mob.m_6703_(target);
                    mob.m_6710_(target);
                }
            });
            add("invidia", 80, 8, e -> e instanceof LivingEntity && !(e instanceof Player), (level, origin, entity) -> {
                LivingEntity living = (LivingEntity) entity;
                ItemStack held = living.m_21205_();
                // The main hand is cleared only when the call on a copy of the held stack returns
                // non-null, so the item is not removed without a result.
                if (!held.m_41619_() && living.m_5552_(held.m_41777_(), 0.5F) != null)
                    living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            });
            add("desidia", 4, 8, e -> e instanceof LivingEntity, (level, origin, entity) -> {
                LivingEntity living = (LivingEntity) entity;
                // The effect list is copied first because m_7292_ changes the entity's effects
                // while the loop runs.
                for (MobEffectInstance effect : List.copyOf(living.m_21220_()))
                    if (!effect.m_267577_())
                        living.m_7292_(new MobEffectInstance(effect.m_19544_(), (int) Math.min(Integer.MAX_VALUE - 1L, (long) effect.m_19557_() + 20), effect.m_19564_(), effect.m_19571_(), effect.m_19572_(), effect.m_19575_()));
            });
            // Pushes monsters horizontally away from the aura source
            add("superbia", 8, 32, e -> e instanceof Monster, (level, origin, entity) -> {
                // 1024 is 32 squared, matching this aura's 32 range.
                if (entity.m_20275_(origin.m_123341_(), origin.m_123342_(), origin.m_123343_()) >= 1024) return;
                Vec3 away = new Vec3(entity.m_20185_() - origin.m_123341_(), 0, entity.m_20189_() - origin.m_123343_());
                // Skips monsters directly above or below the origin, where the horizontal vector
                // is zero and cannot be normalized.
                if (away.m_82556_() > 1.0E-10) {
                    away = away.m_82541_();
                    // Horizontal motion becomes the unit vector away from the origin, while
                    // vertical motion is kept.
                    entity.m_20334_(away.f_82479_, entity.m_20184_().f_82480_, away.f_82481_);
                    entity.f_19812_ = true;
                }
            });
            // The extended auras are registered after the base ones on the first load as well as
            // on the later refreshes.
            ExtendedConciliumAura.register();
        }

        /**
         * cycle becomes the interval and radius the range, and accept decides which entities
         * effect is applied to.
         */
        private static void add(String sin, int cycle, double radius, Predicate<Entity> accept, Effect effect) {
            AuraEffectRegistry.register("forbidden_magic:" + sin, new AuraEffect() {
                @Override public int interval() { return cycle; }

                @Override public double range() { return radius; }

                @Override public boolean accepts(Entity entity) { return accept.test(entity); }

                @Override public void entity(ServerLevel level, BlockPos origin, Entity entity) {
                    effect.apply(level, origin, entity);
                }
            });
        }

        @FunctionalInterface
        private interface Effect {
            void apply(ServerLevel level, BlockPos origin, Entity entity);
        }
    }

    private ConciliumAuraIntegration() {
    }
}
