/*
 * Defines a drum item that is held in continuous use and periodically spawns mobs at the player
 * while in use. The warped variant spawns harmless mind spiders every 10 elapsed steps and reports
 * warp 3. The plain variant spawns wisps of a random primal aspect every 30 steps. Spawning
 * happens only in a ServerLevel for a Player, and each variant stops adding mobs once 16 live ones
 * of its kind are nearby. A custom client renderer draws the item.
 */
package dorvefen;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.MindSpiderEntity;
import tc4revival.content.TCEntities;
import tc4revival.content.WispEntity;

import thaumcraft.api.IWarpingGear;

public final class ThaumaturgeDrum extends Item implements IWarpingGear {
    /**
     * Fixed per instance. It chooses the warp value, the spawn interval and which mob is spawned.
     */
    private final boolean warped;

    public ThaumaturgeDrum(boolean warped) {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
        this.warped = warped;
    }

    public boolean warped() { return warped; }
    @Override public int getWarp(ItemStack stack, Player player) { return warped ? 3 : 0; }
    /**
     * The total use length. m_5929_ takes the elapsed count as 72000 minus remaining.
     */
    @Override public int m_8105_(ItemStack stack) { return 72000; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Starts continuous use with m_6672_ and returns the held stack through m_19096_, so the
        // drum is not consumed.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    // While drumming, periodically summons mind spiders (warped) or wisps of a random primal aspect
    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining) {
        if (!(level instanceof ServerLevel server) || !(user instanceof Player player)) return;
        // For example, remaining 71960 gives elapsed 40. That is a multiple of 8, so the sound
        // plays, and of 10, so the warped drum spawns, but not of 30.
        int elapsed = m_8105_(stack) - remaining;
        if (elapsed % 8 == 0) level.m_5594_(null, player.m_20183_(), SoundEvents.f_12208_.m_203334_(), SoundSource.PLAYERS, 1.0F, player.m_217043_().m_188501_());
        // Also stops when the player's block position fails m_6857_().m_61937_ or m_46805_.
        if (elapsed % (warped ? 10 : 30) != 0 || !level.m_6857_().m_61937_(player.m_20183_()) || !level.m_46805_(player.m_20183_())) return;
        Entity entity;
        if (warped) {
            // Stops at 16 living mind spiders inside the m_82400_(32.0) box around the player.
            if (level.m_6443_(MindSpiderEntity.class, player.m_20191_().m_82400_(32.0), LivingEntity::m_6084_).size() >= 16) return;
            MindSpiderEntity spider = TCEntities.MIND_SPIDER.get().m_20615_(server);
            // If m_20615_ returns null, nothing is spawned this step.
            if (spider == null) return;
            spider.setHarmless(true);
            entity = spider;
        } else {
            // Wisps use a wider box from m_82377_(64.0, 32.0, 64.0) for the same cap of 16.
            if (level.m_6443_(WispEntity.class, player.m_20191_().m_82377_(64.0, 32.0, 64.0), LivingEntity::m_6084_).size() >= 16) return;
            WispEntity wisp = TCEntities.WISP.get().m_20615_(server);
            if (wisp == null) return;
            List<Aspect> primals = TCAspects.catalog().primals();
            // Picks one entry of the primals list using m_188503_ of its size.
            wisp.setAspectTag(primals.get(player.m_217043_().m_188503_(primals.size())).tag());
            entity = wisp;
        }
        // Placed at the player's position with a yaw of m_188501_ times 360.
        entity.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_217043_().m_188501_() * 360.0F, 0.0F);
        server.m_7967_(entity);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() { return DrumRenderer.instance(); }
        });
    }
}
