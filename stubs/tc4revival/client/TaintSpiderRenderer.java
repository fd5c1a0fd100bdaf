// Stand-in for tc4revival's TaintSpiderRenderer: only the members Thaumic Concilium calls.
package tc4revival.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.resources.ResourceLocation;

import tc4revival.content.TaintSpiderEntity;

public class TaintSpiderRenderer<T extends TaintSpiderEntity> extends SpiderRenderer<T> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumcraft:textures/entity/taint_spider.png");

    public TaintSpiderRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }
}
