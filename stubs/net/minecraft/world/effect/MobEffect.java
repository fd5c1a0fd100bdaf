// Stand-in for Minecraft 1.20.1's MobEffect: only the members Thaumic Concilium calls.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MobEffect {
    private static final List<MobEffect> BY_ID = new ArrayList<>(); // the host numbers effects as they are made
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) {
        // The color is dropped, unlike Minecraft, which keeps it for getColor.
        this.category = category;
        synchronized (BY_ID) {
            BY_ID.add(this);
        }
    }

    public static MobEffect m_19453_(int id) { // byId
        synchronized (BY_ID) {
            // Ids follow creation order from 1, unlike Minecraft, where ids come from the mob
            // effect registry.
            return id >= 1 && id <= BY_ID.size() ? BY_ID.get(id - 1) : null;
        }
    }

    public static int m_19459_(MobEffect effect) { // getId
        synchronized (BY_ID) {
            return BY_ID.indexOf(effect) + 1;
        }
    }

    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
        // Only these two effects act per tick; every other effect's tick does nothing here, unlike
        // Minecraft, where many more do.
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }
    }

    public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
        if (this == MobEffects.f_19605_ || this == MobEffects.f_19614_) {
            int interval = (this == MobEffects.f_19605_ ? 50 : 25) >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
        // No other effect ever ticks here.
        return false;
    }

    public boolean m_19486_() { // isBeneficial
        return category == MobEffectCategory.BENEFICIAL;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) { // addAttributeModifier
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this::toString, amount, operation));
        return this;
    }

    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) { // removeAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> entry : attributeModifiers.entrySet()) {
            AttributeInstance instance = attributes.m_22146_(entry.getKey());
            if (instance != null) instance.m_22130_(entry.getValue());
        }
    }

    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) { // addAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> entry : attributeModifiers.entrySet()) {
            AttributeInstance instance = attributes.m_22146_(entry.getKey());
            if (instance == null) continue;
            AttributeModifier template = entry.getValue();
            instance.m_22130_(template);
            instance.m_22125_(new AttributeModifier(template.m_22209_(), template::m_22214_,
                    template.m_22218_() * (amplifier + 1), template.m_22217_()));
        }
    }

    public List<ItemStack> getCurativeItems() { // Forge
        List<ItemStack> items = new ArrayList<>();
        items.add(new ItemStack(Items.f_42455_));
        return items;
    }
}
