// Stand-in for Minecraft 1.20.1's MobEffectInstance: only the members Thaumic Concilium calls.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft keeps a longer but weaker effect as a hidden effect to resume later; this stub drops
 * it.
 */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    private List<ItemStack> curativeItems;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
        if (other.curativeItems != null) curativeItems = new ArrayList<>(other.curativeItems);
    }

    public MobEffect m_19544_() { // getEffect
        return effect;
    }

    public int m_19557_() { // getDuration
        return duration;
    }

    public int m_19564_() { // getAmplifier
        return amplifier;
    }

    public boolean m_19571_() { // isAmbient
        return ambient;
    }

    public boolean m_19572_() { // isVisible
        return visible;
    }

    public boolean m_19575_() { // showIcon
        return showIcon;
    }

    public boolean m_267577_() { // isInfiniteDuration
        return duration == -1;
    }

    public boolean m_19558_(MobEffectInstance other) { // update
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (longer(other) && other.amplifier == amplifier) {
            duration = other.duration;
            changed = true;
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) {
            visible = other.visible;
            changed = true;
        }
        if (other.showIcon != showIcon) {
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean longer(MobEffectInstance other) {
        return !m_267577_() && (other.m_267577_() || other.duration > duration);
    }

    /**
     * The onChanged callback is never run here; Minecraft runs it when a hidden effect takes over
     * at duration zero, and this stub holds no hidden effect.
     */
    public boolean m_19552_(LivingEntity entity, Runnable onChanged) { // tick
        if (m_267577_() || duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267577_()) --duration;
        }
        return m_267577_() || duration > 0;
    }

    public List<ItemStack> getCurativeItems() { // Forge
        if (curativeItems == null) curativeItems = effect.getCurativeItems();
        return curativeItems;
    }

    public void setCurativeItems(List<ItemStack> items) { // Forge
        curativeItems = items;
    }

    /**
     * Minecraft also writes any hidden effect and any factor data; the stub omits both.
     */
    public CompoundTag m_19555_(CompoundTag tag) { // save
        tag.m_128405_("Id", MobEffect.m_19459_(effect));
        tag.m_128344_("Amplifier", (byte) amplifier);
        tag.m_128405_("Duration", duration);
        tag.m_128379_("Ambient", ambient);
        tag.m_128379_("ShowParticles", visible);
        tag.m_128379_("ShowIcon", showIcon);
        return tag;
    }

    public static MobEffectInstance m_19560_(CompoundTag tag) { // load
        MobEffect effect = MobEffect.m_19453_(tag.m_128451_("Id"));
        if (effect == null) return null;
        boolean visible = !tag.m_128425_("ShowParticles", 1) || tag.m_128471_("ShowParticles");
        boolean icon = tag.m_128425_("ShowIcon", 1) ? tag.m_128471_("ShowIcon") : visible;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128445_("Amplifier"), tag.m_128471_("Ambient"), visible, icon);
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
