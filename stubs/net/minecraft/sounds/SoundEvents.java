// Stand-in for Minecraft 1.20.1's SoundEvents: only the members Thaumic Concilium calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_11911_ = register("entity.generic.drink");
    public static final SoundEvent f_11914_ = register("entity.generic.extinguish_fire");
    public static final SoundEvent f_11919_ = register("entity.ghast.ambient");
    public static final SoundEvent f_11920_ = register("entity.ghast.death");
    public static final SoundEvent f_11921_ = register("entity.ghast.hurt");
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    public static final SoundEvent f_12008_ = register("entity.iron_golem.hurt");
    public static final SoundEvent f_12010_ = register("entity.iron_golem.step");
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    public static final SoundEvent f_12031_ = register("entity.blaze.hurt");
    public static final SoundEvent f_12057_ = register("entity.iron_golem.attack");
    public static final SoundEvent f_12059_ = register("entity.iron_golem.death");
    public static final Holder.Reference<SoundEvent> f_12208_ = reference("block.note_block.basedrum");
    public static final SoundEvent f_12233_ = register("entity.pig.ambient");
    public static final SoundEvent f_12234_ = register("entity.pig.death");
    public static final SoundEvent f_12382_ = register("entity.skeleton.shoot");
    public static final SoundEvent f_12470_ = register("entity.llama.spit");
    public static final SoundEvent f_12473_ = register("entity.snowball.throw");

    private SoundEvents() {
    }

    private static SoundEvent register(String id) {
        // Only builds the event; unlike Minecraft, nothing is added to the sound event registry.
        return SoundEvent.m_262824_(new ResourceLocation(id));
    }

    private static Holder.Reference<SoundEvent> reference(String id) {
        // The holder is built by hand with its own key and is not bound through the sound event
        // registry, as it is in Minecraft.
        return new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")),
                new ResourceLocation(id)), register(id));
    }
}
