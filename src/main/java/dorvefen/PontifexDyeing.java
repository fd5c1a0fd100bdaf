package dorvefen;

import java.util.List;

import net.minecraft.core.cauldron.CauldronInteraction;

/** Lets a water cauldron wash the dye out of the Pontifex robe, as it does for leather armour. */
public final class PontifexDyeing {
    public static void setup() {
        for (var robe : List.of(CrimsonContent.HELMET, CrimsonContent.CHEST, CrimsonContent.LEGS, CrimsonContent.BOOTS))
            CauldronInteraction.f_175607_.put(robe.get(), CauldronInteraction.f_175621_);
    }

    private PontifexDyeing() {}
}
