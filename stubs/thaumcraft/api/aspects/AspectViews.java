// Stand-in for Thaumcraft's API (tc4revival) AspectViews: only the members Thaumic Concilium calls.
package thaumcraft.api.aspects;

import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;

/** How an aspect is shown in the research screens. */
public final class AspectViews {
    public record Display(String displayName, int color, ResourceLocation texture) {
    }

    private AspectViews() {
    }

    public static Display display(Aspect aspect) {
        String tag = aspect.tag();
        return new Display(Character.toUpperCase(tag.charAt(0)) + tag.substring(1), aspect.color(),
                ResourceLocation.fromNamespaceAndPath("thaumcraft", "textures/aspects/" + tag + ".png"));
    }
}
