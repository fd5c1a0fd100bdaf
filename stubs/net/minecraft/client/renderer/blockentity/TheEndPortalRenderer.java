// Stand-in for Minecraft 1.20.1's TheEndPortalRenderer: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.resources.ResourceLocation;

public class TheEndPortalRenderer {
    public static final ResourceLocation f_112627_ = new ResourceLocation("textures/entity/end_portal.png");
}
