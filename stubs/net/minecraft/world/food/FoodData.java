// Stand-in for Minecraft 1.20.1's FoodData: only the members Thaumic Concilium calls.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void m_38707_(int food, float saturationModifier) { // eat
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    /**
     * Reads, and below writes, only level and saturation; vanilla also saves the tick timer and
     * exhaustion.
     */
    public void m_38715_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128425_("foodLevel", 99)) {
            foodLevel = tag.m_128451_("foodLevel");
            saturationLevel = tag.m_128457_("foodSaturationLevel");
        }
    }

    public void m_38719_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128405_("foodLevel", foodLevel);
        tag.m_128350_("foodSaturationLevel", saturationLevel);
    }
}
