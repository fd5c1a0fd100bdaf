// Stand-in for Witchery (DoomCat 1.20.1 port)'s BrewEntity: a thrown brew, spent on impact.
package com.emoniph.witchery.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import com.emoniph.witchery.init.WitcheryEntities;

public class BrewEntity extends ThrowableProjectile {
    private ItemStack brew = ItemStack.f_41583_;

    public BrewEntity(EntityType<? extends BrewEntity> type, Level level) {
        super(type, level);
    }

    public BrewEntity(Level level, LivingEntity thrower, ItemStack brew, boolean spell) {
        super(WitcheryEntities.BREW.get(), thrower, level);
        this.brew = brew;
    }

    public ItemStack getBrew() {
        return brew;
    }

    @Override
    protected void m_8097_() {
    }

    /** The brew's own effects are Witchery's and not modelled; the flask is spent. */
    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_)
            m_146870_();
    }
}
