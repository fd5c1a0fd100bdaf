/*
 * Defines a hostile mob that carries a synced integer type, saved and loaded under the "Type" key,
 * and drops one of three Thaumcraft meat nuggets when it dies. Attribute values are set here.
 * Goals and targeting go through the ConciliumHostile helpers basicGoals and legacyTargets. Its
 * sounds come from RemainingMobs.
 */
package dorvefen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ThaumGib extends ConciliumHostile {
    /**
     * Registered against ThaumGib as part of this entity's synced data. m_8097_ gives it the
     * default 0, and every read and write goes through gibType and setGibType.
     */
    private static final EntityDataAccessor<Integer> TYPE = SynchedEntityData.m_135353_(ThaumGib.class, EntityDataSerializers.f_135028_);

    public ThaumGib(EntityType<? extends ThaumGib> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22277_, 32.0).m_22268_(Attributes.f_22279_, 0.85).m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22281_, 3.0);
    }
    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(TYPE, 0); }
    public int gibType() { return f_19804_.m_135370_(TYPE); }
    /**
     * Any int is accepted, but it is passed through Mth.m_14045_ with bounds 0 and 5 before being
     * stored. Values restored by m_7378_ go through the same bound.
     */
    public void setGibType(int type) { f_19804_.m_135381_(TYPE, Mth.m_14045_(type, 0, 5)); }
    @Override protected void m_8099_() { basicGoals(0.6, true); }
    @Override protected void targets() { legacyTargets(false, false, false, false); }

    @Override protected SoundEvent m_7515_() { return RemainingMobs.GARGLE_ONE.get(); }
    @Override protected SoundEvent m_7975_(DamageSource source) { return RemainingMobs.GARGLE_PAIN.get(); }
    @Override protected SoundEvent m_5592_() { return RemainingMobs.GARGLE_PAIN.get(); }
    @Override protected float m_6121_() { return 0.6F; }
    @Override public int m_8100_() { return 65; }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hit) {
        // The count is m_188503_(2) plus the looting level, so with no looting it can be zero and
        // nothing drops.
        int count = f_19796_.m_188503_(2) + looting;
        int roll = f_19796_.m_188503_(10);
        // The roll comes from m_188503_(10). Values below 4 give beef, 4 to 6 give chicken and the
        // rest give pork. For example, roll 5 builds "thaumcraft:chicken_nugget".
        ResourceLocation id = ResourceLocation.parse("thaumcraft:" + (roll < 4 ? "beef" : roll < 7 ? "chicken" : "pork") + "_nugget");
        Item item = ForgeRegistries.ITEMS.getValue(id);
        // The stack is skipped when count is zero or the registry lookup gives null or
        // Items.f_41852_, so a lookup that finds no usable item drops nothing.
        if (count > 0 && item != null && item != Items.f_41852_) m_19983_(new ItemStack(item, count));
        // Called after the nugget drop, so the inherited drops still happen whatever the roll
        // gave.
        super.m_7472_(source, looting, hit);
    }
    /**
     * Writes the type under "Type", and m_7378_ reads the same key back through setGibType.
     */
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Type", gibType()); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); setGibType(tag.m_128451_("Type")); }
}
