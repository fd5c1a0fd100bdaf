// Stand-in for Minecraft 1.20.1's Minecraft: only the members Thaumic Concilium calls. The host builds the one client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.function.Function;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    public Screen f_91080_;
    public final Font f_91062_;
    public final Options f_91066_;
    public final GameRenderer f_91063_;
    public final ParticleEngine f_91061_;
    private final ResourceManager resourceManager;
    private final Window window;
    private final ModelManager modelManager;
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final ItemRenderer itemRenderer;
    private final BlockRenderDispatcher blockRenderer;
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private Entity cameraEntity;
    /**
     * Nothing in the stub sets pause or partialTick, so m_91104_ reads false and m_91296_ reads 0;
     * the game updates both each frame.
     */
    private boolean pause;
    private float partialTick;

    /** The host's client: resources come from the given manager (the class path). */
    public Minecraft(ResourceManager resourceManager, Window window) {
        instance = this;
        this.resourceManager = resourceManager;
        this.window = window;
        f_91066_ = new Options();
        f_91062_ = new Font();
        modelManager = new ModelManager(resourceManager);
        itemRenderer = new ItemRenderer(this, modelManager, itemColors);
        blockRenderer = new BlockRenderDispatcher(modelManager, blockColors);
        blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(f_91062_, entityModels);
        entityRenderDispatcher = new EntityRenderDispatcher(this, itemRenderer, blockRenderer, f_91062_, entityModels);
        f_91063_ = new GameRenderer(this);
        f_91061_ = new ParticleEngine();
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public static boolean m_91405_() {
        return instance.f_91066_.graphicsMode.m_90774_() >= GraphicsStatus.FANCY.m_90774_();
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public Window m_91268_() {
        return window;
    }

    public ModelManager m_91304_() {
        return modelManager;
    }

    public BlockColors m_91298_() {
        return blockColors;
    }

    public ItemColors m_91299_() {
        return itemColors;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return modelManager.m_119428_(atlas)::m_118316_;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    public Entity m_91288_() {
        return cameraEntity;
    }

    /**
     * This only stores the entity. Minecraft's setCameraEntity also has the game renderer check
     * the entity's post effect.
     */
    public void m_91118_(Entity entity) {
        cameraEntity = entity;
    }

    public boolean m_91104_() {
        return pause;
    }

    public float m_91296_() {
        return partialTick;
    }

    /**
     * Here a null screen just closes the current one. Minecraft's setScreen opens the title screen
     * when there is no level and the death screen when the player is dead, and it also releases or
     * grabs the mouse.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }
}
