/*
 * Drives a golem toward the nearest mob that passes valid, then either strikes it or, once its
 * health is no more than the golem's Attributes.f_22281_ value, serializes it into a
 * thaumichorizons:creature_jar item dropped above the golem and uses up one carried empty jar. The
 * same valid filter both chooses the target and is rechecked on every continue test, so a mob that
 * becomes tamed, mounted or out of range is dropped. The goal only runs while the golem carries a
 * stack that passes AssistantJarSupplyGoal.emptyJar, which the supply goal provides. Each world
 * action runs inside a GolemInteraction scope with a FakePlayer from ValetCommandGoal.actor placed
 * at the golem.
 */
package dorvefen;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.GolemEntity;
import tc4revival.content.TCSounds;
import tc4revival.content.ThaumcraftBossEntity;

import thaumcraft.api.golems.GolemInteraction;

public final class AssistantCaptureGoal extends Goal {
    private final GolemEntity golem;
    private LivingEntity target;
    /**
     * Ticks left before the next strike or capture attempt; counts down in m_8037_ even while the
     * golem is still walking.
     */
    private int cooldown;
    /**
     * Ticks until the next navigation call; m_8056_ zeroes it so the first tick of a run repaths
     * at once.
     */
    private int repath;

    public AssistantCaptureGoal(GolemEntity golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    /**
     * Rejects non-mobs, the golem itself, dead or mounted entities, golems and bosses, tamed
     * animals and animals for which m_6162_ holds, and anything outside the golem's home area or
     * line of sight. Blood-sample filters then act as a whitelist that overrides the category
     * rules below.
     */
    public boolean valid(LivingEntity entity) {
        if (!(entity instanceof Mob) || entity == golem || !entity.m_6084_() || entity.m_20159_()
                || entity.m_20160_() || entity instanceof AbstractGolem || entity instanceof EnderDragon
                || entity instanceof WitherBoss || entity instanceof ThaumcraftBossEntity
                || entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,
                ResourceLocation.parse("forge:bosses")))) {
            return false;
        }
        if (entity instanceof TamableAnimal tame && tame.m_21824_()) {
            return false;
        }
        if (entity instanceof Animal animal && animal.m_6162_()) {
            return false;
        }
        if (!golem.m_21444_(entity.m_20183_()) || !golem.m_21574_().m_148306_(entity)) {
            return false;
        }
        // With upgrade 4, mobs too healthy to capture right away are skipped; e.g. an attack value
        // of 6 skips a mob at 10 health.
        if (golem.configuration().upgrades(4) > 0 && entity.m_21223_() > golem.m_21133_(Attributes.f_22281_)) {
            return false;
        }
        // A set, so the same critter id in several filter slots counts once.
        HashSet<ResourceLocation> blood = new HashSet<>();
        for (int slot = 0; slot < golem.filters().size(); slot++) {
            ItemStack filter = golem.filters().sample(slot);
            if (filter.m_41619_()
                    || !ForgeRegistries.ITEMS.getKey(filter.m_41720_())
                    .equals(ResourceLocation.parse("thaumichorizons:blood_sample"))
                    || !filter.m_41782_()) {
                continue;
            }
            // The null and blank checks drop samples whose critter id yields nothing usable.
            ResourceLocation id = ResourceLocation.m_135820_(filter.m_41783_().m_128469_("critter").m_128461_("id"));
            if (id != null && !id.m_135815_().isBlank()) {
                blood.add(id);
            }
        }
        // When any sample is set, only the listed entity types qualify, enemies included, with no
        // upgrade needed.
        if (!blood.isEmpty()) {
            return blood.contains(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
        }
        if (entity instanceof Enemy) {
            return golem.configuration().upgrades(5) > 0;
        }
        return entity instanceof Animal
                || entity.m_6095_().m_20674_() == MobCategory.CREATURE
                || entity.m_6095_().m_20674_() == MobCategory.WATER_CREATURE
                || entity.m_6095_().m_20674_() == MobCategory.AMBIENT;
    }

    @Override
    public boolean m_8036_() {
        if (!golem.workEnabled() || !ConciliumGolems.available(ConciliumGolems.ASSISTANT)
                || !AssistantJarSupplyGoal.emptyJar(golem.carried())) {
            return false;
        }
        // Searches a box grown by the configured range horizontally and 4 blocks vertically, then
        // keeps the candidate with the lowest m_20280_ value.
        target = golem.m_9236_().m_6443_(LivingEntity.class,
                        golem.m_20191_().m_82377_(golem.configuration().range(), 4.0, golem.configuration().range()),
                        this::valid)
                .stream()
                .min(Comparator.comparingDouble(golem::m_20280_))
                .orElse(null);
        // A target only counts if the navigator returns a non-null result for it.
        return target != null && golem.m_21573_().m_6570_(target, 0) != null;
    }

    @Override
    public void m_8056_() {
        repath = 0;
    }

    @Override
    public boolean m_8045_() {
        return golem.workEnabled() && target != null && valid(target)
                && AssistantJarSupplyGoal.emptyJar(golem.carried());
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        golem.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // A base of 4 ticks plus a random offset spaces out navigation calls instead of repathing
        // every tick.
        if (--repath <= 0) {
            repath = 4 + golem.m_217043_().m_188503_(7);
            golem.m_21573_().m_5624_(target, golem.navigationSpeed());
        }
        if (cooldown > 0) cooldown--;
        // Reach grows with the target's width: a width of 0.9 gives 0.81 × 4 + 1 = 4.24, compared
        // against m_20280_.
        double attack = target.m_20205_() * target.m_20205_() * 4.0F + 1.0F;
        if (golem.m_20280_(target) > attack || cooldown > 0) return;
        // The cooldown is set before the checks below, so a refused or failed attempt still waits
        // 20 ticks, or 18 with the advanced configuration.
        cooldown = 20 - (golem.configuration().advanced() ? 2 : 0);
        golem.action();
        // Client-side instances stop after the action animation.
        if (!(golem.m_9236_() instanceof ServerLevel level)) return;
        FakePlayer actor = ValetCommandGoal.actor(golem);
        // The actor takes the golem's position and rotation so the checks below are judged from
        // the golem's spot.
        actor.m_7678_(golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), golem.m_146908_(), golem.m_146909_());
        try (GolemInteraction ignored = GolemInteraction.enter(golem)) {
            // Aborts if the target's position fails the level's m_6857_ or m_7966_ checks for the
            // actor, or if a listener cancels the posted AttackEntityEvent.
            if (!level.m_6857_().m_61937_(target.m_20183_())
                    || !level.m_7966_(actor, target.m_20183_())
                    || MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(actor, target))) {
                return;
            }
        }
        // Same health threshold as upgrade 4 in valid; until health drops to the attack value the
        // golem keeps hitting.
        if (target.m_21223_() > golem.m_21133_(Attributes.f_22281_)) {
            try (GolemInteraction ignored = GolemInteraction.enter(golem)) {
                golem.m_7327_(target);
            }
            return;
        }
        CompoundTag saved = new CompoundTag();
        // If the mob cannot be saved, or its tag exceeds 1048576 by m_263179_, nothing is consumed
        // and the mob stays.
        if (!target.m_20223_(saved) || saved.m_263179_() > 1048576) return;
        // Leash and passenger data are stripped so the jar holds only the mob itself.
        saved.m_128473_("Leash");
        saved.m_128473_("Passengers");
        Item jar = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("thaumichorizons:creature_jar"));
        if (jar == null || jar == Items.f_41852_) return;
        ItemStack stack = new ItemStack(jar);
        stack.m_41784_().m_128365_("Captured", saved);
        stack.m_41784_().m_128359_("CreatureName", target.m_7755_().getString());
        ItemEntity drop = new ItemEntity(level, golem.m_20185_(), golem.m_20186_() + 1.0, golem.m_20189_(), stack);
        drop.m_32060_();
        try (GolemInteraction ignored = GolemInteraction.enter(golem)) {
            // If the level refuses the drop, the jar is not used up and the mob is not removed.
            if (!level.m_7967_(drop)) return;
            // One jar is taken from the carried stack and the result written back through carried.
            ItemStack used = golem.carried();
            used.m_41774_(1);
            golem.carried(used);
            if (target instanceof Mob mob && mob.m_21523_()) {
                mob.m_21455_(true, true);
            }
            // The mob is removed only after its jar entity is in the world.
            target.m_146870_();
            golem.m_5496_(TCSounds.CRAFT_FAIL.get(), 1.0F, 1.0F);
        }
    }

    @Override
    public void m_8041_() {
        // Clearing the target also makes m_8045_ fail until m_8036_ picks a new one.
        target = null;
        golem.m_21573_().m_26573_();
    }
}
