// Stand-in for Minecraft 1.20.1's DamageSource: only the members Thaumic Concilium calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public Entity m_7639_() { // getEntity
        return causingEntity;
    }

    public Entity m_7640_() { // getDirectEntity
        return directEntity;
    }

    public String m_19385_() { // getMsgId
        return type.m_203334_().f_268677_();
    }

    public boolean m_269530_() { // isCreativePlayer
        return causingEntity instanceof Player player && player.m_150110_().f_35937_;
    }

    public boolean m_269533_(TagKey<DamageType> tag) { // is
        return type.m_203656_(tag);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) { // is
        return type.m_203565_(key);
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
