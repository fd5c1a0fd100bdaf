// Stand-in for Witchery (DoomCat 1.20.1 port)'s WitcheryEffects: the effects Thaumic Concilium uses.
package com.emoniph.witchery.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import com.emoniph.witchery.Witchery;

public final class WitcheryEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, Witchery.MODID);
    public static final RegistryObject<MobEffect> GAS_MASK = EFFECTS.register("gas_mask",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x8f8f8f) {
            });
    public static final RegistryObject<MobEffect> COLORFUL = EFFECTS.register("colorful",
            () -> new MobEffect(MobEffectCategory.NEUTRAL, 0xff55ff) {
            });

    private WitcheryEffects() {
    }
}
