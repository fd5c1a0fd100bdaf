/*
 * This hostile ranged mob carries a golem bell, targets players and Thaumaturge entities, and
 * retaliates first when hurt. Its ranged attack applies no damage directly. Against a player
 * without earmuffs it may enslave them through CrimsonControl and otherwise releases them; against
 * other mobs it usually sends them walking to a random nearby spot. On death it may drop knowledge
 * fragments, and it uses the gnaw sound for two of its sounds.
 */
package dorvefen;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCItems;

public final class VengefulGolem extends Monster implements RangedAttackMob {
    public VengefulGolem(EntityType<? extends VengefulGolem> type, Level level) {
        super(type, level);
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TCItems.GOLEM_BELL.get()));
        // The second call sets 0 for the main-hand slot holding the bell.
        m_21409_(EquipmentSlot.MAINHAND, 0);
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20)
                .m_22268_(Attributes.f_22277_, 32)
                .m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22281_, 5);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // Approaches at speed 0.5 and fires every 20 to 40 ticks within a 24-block radius.
        f_21345_.m_25352_(2, new RangedAttackGoal(this, 0.5, 20, 40, 24));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.4));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Retaliation has priority over the player and Thaumaturge target goals.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Thaumaturge.class, true));
    }

    @Override
    public void m_6504_(LivingEntity target, float power) {
        if (target instanceof ServerPlayer player) {
            ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
            ResourceLocation headId = ForgeRegistries.ITEMS.getKey(head.m_41720_());
            // Headgear counts as earmuffs if it has the thaumicconcilium:earmuffs item tag or if
            // its registry id is witchery:earmuffs.
            boolean muffled = head.m_204117_(TagKey.m_203882_(
                    Registries.f_256913_,
                    ResourceLocation.parse("thaumicconcilium:earmuffs")))
                    || headId != null && headId.m_135827_().equals("witchery")
                    && headId.m_135815_().equals("earmuffs");
            // Enslavement needs no earmuffs, a roll of 2 or more from 0..9 (8 of 10 outcomes) and
            // the m_148306_ check on the player; if any of these fails, the player is released
            // instead.
            if (!muffled && f_19796_.m_188503_(10) >= 2
                    && m_21574_().m_148306_(player)) {
                m_6674_(InteractionHand.MAIN_HAND);
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_11871_, SoundSource.HOSTILE, 0.7f,
                        1 + f_19796_.m_188501_() * 0.1f);
                // Rolls 6..9 send a taunt (4 of 10 outcomes), and the key suffix is 0..3.
                if (f_19796_.m_188503_(10) > 5) {
                    player.m_213846_(Component.m_237115_(
                            "tc.golem.taunt." + f_19796_.m_188503_(4))
                            .m_130940_(ChatFormatting.DARK_PURPLE));
                }
                CrimsonControl.enslave(player, this, 60);
            } else CrimsonControl.release(player, this);
        } else if (target instanceof Mob mob && f_19796_.m_188501_() > 0.1f) {
            mob.m_21573_().m_26519_(
                    target.m_20185_() + (f_19796_.m_188500_() - 0.5) * 20,
                    target.m_20186_() + (f_19796_.m_188500_() - 0.5) * 2,
                    target.m_20189_() + (f_19796_.m_188500_() - 0.5) * 20, 0.7);
        }
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // The count is 0 or 1 plus looting, so with looting 2 it is 2 or 3, and nothing drops when
        // it is 0.
        int count = f_19796_.m_188503_(2) + looting;
        if (count > 0) m_5552_(new ItemStack(
                TCItems.KNOWLEDGE_FRAGMENT.get(), count), 1.5f);
    }

    @Override
    protected SoundEvent m_7515_() { return ConciliumGolems.GNAW.get(); }

    @Override
    protected SoundEvent m_5592_() { return ConciliumGolems.GNAW.get(); }

    @Override
    public boolean m_21531_() { return false; }
}
