// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

/**
 * Looks up renderers by entity type, and for players by skin model name with "default" as
 * fallback; both maps stay empty until m_6213_ fills them.
 */
public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of();
    private final EntityRendererProvider.Context context;
    private Quaternionf cameraOrientation = new Quaternionf();

    /**
     * Ignores the block dispatcher and font, which the game passes on into its renderer context.
     */
    public EntityRenderDispatcher(Minecraft minecraft, ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher,
            Font font, EntityModelSet entityModels) {
        this.context = new EntityRendererProvider.Context(this, itemRenderer, entityModels);
    }

    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            EntityRenderer<? extends Player> renderer = playerRenderers.get(player.m_108564_());
            return (EntityRenderer<? super T>) (renderer != null ? renderer : playerRenderers.get("default"));
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public Map<String, EntityRenderer<? extends Player>> getSkinMap() {
        return playerRenderers;
    }

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    public void m_252923_(Quaternionf orientation) {
        cameraOrientation = orientation;
    }

    public void m_6213_(ResourceManager manager) {
        renderers = EntityRenderers.m_174049_(context);
        playerRenderers = EntityRenderers.m_174051_(context);
    }
}
