/*
 * Declares the mod's sound events in one deferred register under "thaumicconcilium". Each event is
 * registered under a name and gets a location with that same name in the same namespace.
 */
package dorvefen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ConciliumSounds {
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
			"thaumicconcilium");
	/**
	 * Static fields initialise in source order, so SOUNDS must stay above every field that
	 * registers into it; otherwise register would be called on null.
	 */
	public static final RegistryObject<SoundEvent> SAD = SOUNDS.register("sad",
			() -> SoundEvent.m_262824_(new ResourceLocation("thaumicconcilium", "sad")));

	private ConciliumSounds() {
	}

	/**
	 * Builds the location from the namespace and the name, and registers it under that same name.
	 */
	private static RegistryObject<SoundEvent> sound(String name) {
		return SOUNDS.register(name, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("thaumicconcilium", name)));
	}
	/**
	 * Each call registers a separate entry as these fields initialise, in the order written.
	 */
	public static final RegistryObject<SoundEvent> HUM = sound("hum"), BREATH = sound("breath"),
		WHISPERS = sound("whispers"), IRA = sound("ira"), BUBBLES = sound("bubbles"),
		MELTED = sound("melted"), STAB = sound("stab"), CHANT = sound("chant"),
		GROWL = sound("growl"), SPELL = sound("spell"), SHACKLES = sound("shackles"),
		SHACKLES_THROW = sound("shackles_throw"), CLACK = sound("clack"),
		MILL = sound("mill"), SHARD_DROP = sound("shard_drop");
	/**
	 * Same pattern as SAD, written inline rather than through sound.
	 */
	public static final RegistryObject<SoundEvent> THINK = SOUNDS.register("think",
			() -> SoundEvent.m_262824_(new ResourceLocation("thaumicconcilium", "think")));
	public static final RegistryObject<SoundEvent> THUMP = SOUNDS.register("thump",
			() -> SoundEvent.m_262824_(new ResourceLocation("thaumicconcilium", "thump")));
}
