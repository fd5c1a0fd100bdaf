/*
 * Item renderer for the drum. A single instance, built lazily, draws each stack as one of two
 * named meshes kept by CrimsonObjRenderer, and picks the mesh by whether the item is a
 * ThaumaturgeDrum that reports warped. The mesh cache lives in CrimsonObjRenderer, so reload only
 * forwards to it.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws the thaumaturge drum, or the warped drum, from its OBJ model through CrimsonObjRenderer's mesh cache. */
public final class DrumRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * This is built on the first call to instance(), not when the class loads, because the
     * constructor reads the running client.
     */
    private static DrumRenderer instance;

    private DrumRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static DrumRenderer instance() {
        if (instance == null) instance = new DrumRenderer();
        return instance;
    }

    public static void reload() {
        CrimsonObjRenderer.reload();
    }

    public void draw(ItemStack stack, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Any item that is not a ThaumaturgeDrum falls back to the thaumaturge_drum mesh.
        boolean warped = stack.m_41720_() instanceof ThaumaturgeDrum drum && drum.warped();
        CrimsonObjRenderer.draw(warped ? "warped_drum" : "thaumaturge_drum", pose, buffers, light, overlay, 1F);
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        pose.m_85837_(0.5D, 0.5D, 0.5D);
        pose.m_85841_(0.5F, 0.5F, 0.5F);
        draw(stack, pose, buffers, light, overlay);
        pose.m_85849_();
    }
}
