// Stand-in for Minecraft 1.20.1's SpiderRenderer: only the members tc4revival's taint spider renderer calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SpiderModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Spider;

/**
 * Lacks the game's eyes layer and 180-degree death tip.
 */
public class SpiderRenderer<T extends Spider> extends MobRenderer<T, SpiderModel<T>> {
    private static final ResourceLocation SPIDER_LOCATION = new ResourceLocation("textures/entity/spider/spider.png");

    public SpiderRenderer(EntityRendererProvider.Context context) {
        super(context, new SpiderModel<>(SpiderModel.m_170985_().m_171564_()), 0.8F);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return SPIDER_LOCATION;
    }
}
