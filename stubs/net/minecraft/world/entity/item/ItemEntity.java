// Stand-in for Minecraft 1.20.1's ItemEntity: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    private int health = 5;
    private UUID thrower;
    private UUID target;
    public final float f_31983_; // bobOffs

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.f_31983_ = f_19796_.m_188501_() * (float) Math.PI * 2.0F;
        m_146922_(f_19796_.m_188501_() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        m_32045_(stack);
    }

    /**
     * Minecraft registers the item stack as synced entity data here so clients see it; this stub
     * defines nothing and keeps the stack in a plain field.
     */
    @Override
    protected void m_8097_() {
    }

    public ItemStack m_32055_() { // getItem
        return item;
    }

    public void m_32045_(ItemStack stack) { // setItem
        item = stack;
    }

    public void m_32010_(int delay) { // setPickUpDelay
        pickupDelay = delay;
    }

    public void m_32060_() { // setDefaultPickUpDelay
        pickupDelay = 10;
    }

    public void m_32052_(UUID thrower) { // setThrower
        this.thrower = thrower;
    }

    public float m_32008_(float partial) { // getSpin
        return (age + partial) / 20.0F + f_31983_;
    }

    @Override
    public boolean m_5825_() {
        return item.m_41720_().m_41475_() || super.m_5825_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Minecraft also refuses damage the item cannot take, such as explosions against a nether
        // star; this stub checks only invulnerability.
        if (m_6673_(source)) return false;
        if (m_9236_().f_46443_) return true;
        m_5834_();
        health = (int) (health - amount);
        if (health <= 0) m_146870_();
        return true;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public void m_8119_() {
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        m_6478_(MoverType.SELF, m_20184_());
        // Ground friction is fixed at 0.6 times 0.98; Minecraft uses the friction of the block
        // below and also merges nearby stacks.
        float friction = m_20096_() ? 0.6F * 0.98F : 0.98F;
        m_20256_(m_20184_().m_82542_(friction, 0.98, friction));
        if (m_20096_() && m_20184_().f_82480_ < 0.0) m_20256_(m_20184_().m_82542_(1.0, -0.5, 1.0));
        if (age != -32768) ++age;
        if (!m_9236_().f_46443_ && age >= 6000) m_146870_();
    }

    @Override
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0 || target != null && !target.equals(player.m_20148_())) return;
        int count = item.m_41613_();
        if (player.m_150109_().m_36054_(item)) {
            player.m_7938_(this, count);
            if (item.m_41619_()) m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Health", (short) health);
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (target != null) tag.m_128362_("Owner", target);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        health = tag.m_128451_("Health");
        age = tag.m_128451_("Age");
        if (tag.m_128441_("PickupDelay")) pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128403_("Owner")) target = tag.m_128342_("Owner");
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
        m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (item.m_41619_()) m_146870_();
    }
}
