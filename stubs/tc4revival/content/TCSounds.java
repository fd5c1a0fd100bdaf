// Stand-in for tc4revival's TCSounds: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Thaumcraft's sounds, registered under "thaumcraft". */
public final class TCSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thaumcraft");

    public static final RegistryObject<SoundEvent> BUBBLE = sound("bubble");
    public static final RegistryObject<SoundEvent> CRAFT_FAIL = sound("craftfail");
    public static final RegistryObject<SoundEvent> ELDRITCH_ATTACK = sound("egattack");
    public static final RegistryObject<SoundEvent> ELDRITCH_DEATH = sound("egdeath");
    public static final RegistryObject<SoundEvent> ELDRITCH_IDLE = sound("egidle");
    public static final RegistryObject<SoundEvent> EVIL_PORTAL = sound("evilportal");
    public static final RegistryObject<SoundEvent> FIRE_LOOP = sound("fireloop");
    public static final RegistryObject<SoundEvent> GOLEM_UPGRADE = sound("upgrade");
    public static final RegistryObject<SoundEvent> GORE = sound("gore");
    public static final RegistryObject<SoundEvent> HEARTBEAT = sound("heartbeat");
    public static final RegistryObject<SoundEvent> ICE = sound("ice");
    public static final RegistryObject<SoundEvent> JACOBS = sound("jacobs");
    public static final RegistryObject<SoundEvent> LEARN = sound("learn");
    public static final RegistryObject<SoundEvent> MONOLITH = sound("monolith");
    public static final RegistryObject<SoundEvent> PECH_DICE = sound("pech_dice");
    public static final RegistryObject<SoundEvent> SHOCK = sound("shock");
    public static final RegistryObject<SoundEvent> WAND = sound("wand");
    public static final RegistryObject<SoundEvent> WAND_FAIL = sound("wandfail");
    public static final RegistryObject<SoundEvent> WIND = sound("wind");
    public static final RegistryObject<SoundEvent> WISP_DEAD = sound("wispdead");
    public static final RegistryObject<SoundEvent> WISP_LIVE = sound("wisplive");
    public static final RegistryObject<SoundEvent> WRITE = sound("write");
    public static final RegistryObject<SoundEvent> ZAP = sound("zap");

    private TCSounds() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("thaumcraft", name)));
    }
}
