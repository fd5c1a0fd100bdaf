package dorvefen;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import tc4revival.content.CastingWandItem;

import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;

/**
 * A casting bracelet: a casting device worn on the wrist, made of a wand rod's material and bound with a cap. It holds
 * vis and a focus like a casting wand; one item is registered per definition.
 */
public final class CastingBracelet extends CastingWandItem {
    /** A bracelet: its name, the rod and cap it is made of, and the texture of its material. */
    public record Definition(String name, String rod, String cap) {
        public String material() {
            return "thaumcraft:textures/models/wand_rod_" + rod + ".png";
        }
    }

    private static final List<Definition> DEFINITIONS = List.of(
            new Definition("greatwood", "greatwood", "gold"),
            new Definition("silverwood", "silverwood", "thaumium"));
    private static final Set<Definition> AVAILABLE = new HashSet<>();
    private final Definition definition;

    public CastingBracelet(Definition definition) {
        this.definition = definition;
    }

    public static List<Definition> definitions() {
        return DEFINITIONS;
    }

    /** Run at common setup, once the wand parts are known: a bracelet is available when its rod and cap exist. */
    public static void setup() {
        AVAILABLE.clear();
        for (Definition definition : DEFINITIONS)
            if (WandRod.find(definition.rod()) != null && WandCap.find(definition.cap()) != null) AVAILABLE.add(definition);
    }

    public Definition definition() {
        return definition;
    }

    public boolean available() {
        return AVAILABLE.contains(definition);
    }

    /** Writes the bracelet's rod and cap into the stack. */
    public void initializeParts(ItemStack stack) {
        stack.m_41784_().m_128359_("rod", definition.rod());
        stack.m_41784_().m_128359_("cap", definition.cap());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return CastingBraceletRenderer.instance();
            }
        });
    }
}
