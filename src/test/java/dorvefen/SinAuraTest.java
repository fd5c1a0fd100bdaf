// J74: Gadomancy aura nodes pulse the Forbidden Magic sins onto the level (infernus smelts drops); luxuria comes back on a reload only with Gadomancy and NO_LUST off.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import fmmodern.ForbiddenConfig;
import gadomancymodern.aura.AuraEffectRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.standin.StandInHost;

class SinAuraTest {
    /**
     * The same key is used to remove luxuria from the registry and to check whether each reload
     * brought it back.
     */
    private static final String LUXURIA = "forbidden_magic:luxuria";
    /**
     * Every block, entity and pulse in this test is placed relative to NODE.
     */
    private static final BlockPos NODE = new BlockPos(26100, 64, 0);

    private static void pulse(StandInHost host, String sin) {
        // The loop ticks until the level's counter is divisible by the sin's interval; with an
        // interval of 20 at a count of 45, it ticks 15 times to reach 60. The interval must be
        // positive, since % 0 on a long throws ArithmeticException.
        int interval = AuraEffectRegistry.get("forbidden_magic:" + sin).interval();
        while (host.overworld.m_46467_() % interval != 0) host.tick(1);
        AuraEffectRegistry.pulse(host.overworld, NODE, "forbidden_magic:" + sin);
    }

    /**
     * The entity is placed dx blocks from NODE along x, at y 64 and z 0.5.
     */
    private static <T extends Entity> T spawn(StandInHost host, EntityType<T> type, double dx) {
        T entity = type.m_20615_(host.overworld);
        entity.m_6034_(NODE.m_123341_() + dx, 64, 0.5);
        if (entity instanceof net.minecraft.world.entity.Mob mob) mob.m_21557_(true);
        host.overworld.m_7967_(entity);
        return entity;
    }

    @SuppressWarnings("unchecked")
    @Test
    void theSinsPulseAndLuxuriaFollowsTheConfigOnReload() throws Exception {
        StandInHost host = ConciliumHost.get();
        // Eleven blocks are laid at y 63, from NODE.x - 5 to NODE.x + 5, beneath every entity
        // spawned here (dx from -3 to 3.5). The finally block replaces them.
        for (int x = -5; x <= 5; x++) host.overworld.m_7731_(NODE.m_7918_(x, -1, 0), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer glutton = host.join("Glutton", NODE.m_123341_() + 0.5, 64, 0.5);
        Cow cow = spawn(host, EntityType.f_20557_, -3);
        Creeper creeper = spawn(host, EntityType.f_20558_, 3.5);
        ItemEntity beef = new ItemEntity(host.overworld, NODE.m_123341_() + 2.5, 64, 0.5, new ItemStack(Items.f_42579_, 3));
        beef.m_20256_(Vec3.f_82478_); // dropped still, out of the glutton's reach
        host.overworld.m_7967_(beef);
        // Reflection reaches the private EFFECTS map so luxuria can be removed and its return on
        // reload observed.
        var field = AuraEffectRegistry.class.getDeclaredField("EFFECTS");
        field.setAccessible(true);
        Map<String, ?> effects = (Map<String, ?>) field.get(null);
        try {
            // One tag carries foodLevel 10 into the glutton and carries the food level back out
            // after the pulse; 11 means gula added exactly one.
            CompoundTag food = new CompoundTag();
            food.m_128405_("foodLevel", 10);
            glutton.m_36324_().m_38715_(food);
            pulse(host, "gula");
            glutton.m_36324_().m_38719_(food);
            assertEquals(11, food.m_128451_("foodLevel"));
            cow.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100));
            // The remaining duration is read just before the pulse, and desidia must add exactly
            // 20 to it.
            int left = cow.m_21124_(MobEffects.f_19596_).m_19557_();
            pulse(host, "desidia");
            assertEquals(left + 20, cow.m_21124_(MobEffects.f_19596_).m_19557_());
            creeper.m_20256_(Vec3.f_82478_);
            pulse(host, "superbia");
            // The creeper starts 3.5 blocks in +x from NODE, so being pushed away shows as a
            // positive x velocity.
            assertTrue(creeper.m_20184_().f_82479_ > 0.9, "the monster is pushed away from the node");
            creeper.m_6034_(NODE.m_123341_() + 3.5, 64, 0.5); // back beside the cow after its push
            creeper.m_20256_(Vec3.f_82478_);
            pulse(host, "ira");
            assertSame(cow, creeper.m_5448_(), "wrath sets the monster on the mob beside it");

            pulse(host, "infernus");
            assertTrue(ItemStack.m_41728_(new ItemStack(Items.f_42580_, 3), beef.m_32055_()), "infernus smelts the dropped beef");

            // With luxuria removed, only a reload can bring it back.
            effects.remove(LUXURIA);
            // This event carries a null player. The later event that carries the glutton shows
            // that a single player's sync does not count as a reload.
            OnDatapackSyncEvent reload = new OnDatapackSyncEvent(host.server.m_6846_(), null);
            ForbiddenConfig.NO_LUST.set(true);
            MinecraftForge.EVENT_BUS.post(reload);
            assertNull(AuraEffectRegistry.get(LUXURIA), "NO_LUST is on");
            ForbiddenConfig.NO_LUST.set(false);
            MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(host.server.m_6846_(), glutton));
            assertNull(AuraEffectRegistry.get(LUXURIA), "a player's sync is no reload");
            // The mod set given here leaves out Gadomancy, so even with NO_LUST off, luxuria must
            // stay unregistered.
            ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios", "forbidden_magic"), () -> MinecraftForge.EVENT_BUS.post(reload));
            assertNull(AuraEffectRegistry.get(LUXURIA), "Gadomancy is absent");
            // With all mods loaded and NO_LUST off, the same reload registers luxuria again, and
            // the pulse below proves it works.
            MinecraftForge.EVENT_BUS.post(reload);
            cow.m_146762_(6000);
            pulse(host, "luxuria");
            assertEquals(0, cow.m_146764_(), "lust readies the animal to breed again");
        } finally {
            ForbiddenConfig.NO_LUST.set(false);
            // If a failure left luxuria out, it is registered again so later tests see the full
            // registry.
            if (AuraEffectRegistry.get(LUXURIA) == null) ExtendedConciliumAura.register();
            List.of(cow, creeper, beef).forEach(Entity::m_146870_);
            host.server.m_6846_().m_11286_(glutton);
            for (int x = -5; x <= 5; x++) host.overworld.m_7731_(NODE.m_7918_(x, -1, 0), Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
