// Stand-in for tc4revival's TCEffects: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Thaumcraft's potion effects, registered under "thaumcraft". */
public final class TCEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thaumcraft");

    public static final RegistryObject<MobEffect> WARP_WARD = effect("warp_ward", MobEffectCategory.BENEFICIAL, 0xEBD9F5);
    public static final RegistryObject<MobEffect> DEATH_GAZE = effect("death_gaze", MobEffectCategory.HARMFUL, 0x404040);
    public static final RegistryObject<MobEffect> THAUMARHIA = effect("thaumarhia", MobEffectCategory.HARMFUL, 0x6600A6);
    public static final RegistryObject<MobEffect> INFECTIOUS_VIS_EXHAUST = effect("infectious_vis_exhaust",
            MobEffectCategory.HARMFUL, 0x6600A6);
    public static final RegistryObject<MobEffect> FLUX_TAINT = effect("flux_taint", MobEffectCategory.HARMFUL, 0x660066);

    private TCEffects() {
    }

    private static RegistryObject<MobEffect> effect(String name, MobEffectCategory category, int color) {
        return EFFECTS.register(name, () -> new Effect(category, color));
    }

    static final class Effect extends MobEffect {
        Effect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
