// J81: every entity, block-entity and item renderer of the mod draws a real instance with its art found on the class path; so do the
// first-person hands; an angry Samurai holds its katana.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

class RenderersTest {
    /**
     * Runs the draw into a fresh buffer source, calls m_109911_ on it, then sums the vertex counts
     * of every batch in drawn(); each renderer test passes when that sum is above 0.
     */
    static int drawn(Consumer<MultiBufferSource> draw) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        draw.accept(buffers);
        buffers.m_109911_();
        return buffers.drawn().stream().mapToInt(batch -> batch.vertices().size()).sum();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> ours(Object registry) {
        ForgeRegistry<T> entries = (ForgeRegistry<T>) registry;
        return entries.getKeys().stream().filter(id -> id.m_135827_().equals(ThaumicConcilium.ID)).map(entries::getValue).toList();
    }

    @Test
    @SuppressWarnings("unchecked")
    void everyEntityRendererDraws() {
        Minecraft minecraft = ConciliumHost.get().minecraft;
        for (EntityType<?> type : RenderersTest.<EntityType<?>>ours(ForgeRegistries.ENTITY_TYPES)) {
            // Each entity is made in the client level at a fixed position with its tick count set
            // to 2 before drawing.
            Entity entity = type.m_20615_(minecraft.f_91073_);
            entity.m_6034_(0.5, 64, 8.5);
            entity.f_19797_ = 2;
            // An item entity gets one of the mod's items so it has something to draw.
            if (entity instanceof ItemEntity drop) drop.m_32045_(new ItemStack(ConciliumItems.PROTOBODY.get()));
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) minecraft.m_91290_().m_114382_(entity);
            // Renderers of the NoopRenderer type are skipped, not failed.
            if (renderer instanceof NoopRenderer) continue;
            assertTrue(drawn(buffers -> renderer.m_7392_(entity, 0, 0, new PoseStack(), buffers, 0xF000F0)) > 0, type.toString());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void anAngrySamuraiDrawsItsKatanaInHand() {
        Minecraft minecraft = ConciliumHost.get().minecraft;
        // Anger 0 and 1 are loaded through NBT; only at 1 must a batch in the block atlas's render
        // type appear, which is taken as the held katana.
        for (int anger : new int[] {0, 1}) {
            Samurai samurai = RemainingMobs.SAMURAI.get().m_20615_(minecraft.f_91073_);
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Anger", anger);
            samurai.m_7378_(tag);
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            ((EntityRenderer<Samurai>) minecraft.m_91290_().m_114382_(samurai)).m_7392_(samurai, 0, 0, new PoseStack(), buffers, 0xF000F0);
            buffers.m_109911_();
            boolean held = buffers.drawn().stream().anyMatch(batch -> batch.type() == RenderType.m_110467_(TextureAtlas.f_118259_)); // the item renderer's
            assertEquals(anger == 1, held, "a calm Samurai wears its katana sheathed; an angry one holds taintedmagic:thaumium_katana");
        }
    }

    @Test
    void everyBlockEntityRendererDraws() {
        Minecraft minecraft = ConciliumHost.get().minecraft;
        for (Block block : RenderersTest.<Block>ours(ForgeRegistries.BLOCKS)) {
            // Only blocks that make a block entity are drawn; the entity is created at a fixed
            // position and given the client level without being placed in it.
            if (!(block instanceof EntityBlock holder)) continue;
            BlockEntity tile = holder.m_142194_(new BlockPos(0, 64, 8), block.m_49966_());
            tile.m_142339_(minecraft.f_91073_);
            // A crucible is initialised with 500 before it is drawn.
            if (tile instanceof ConciliumCrucibleBlockEntity crucible) crucible.initialize(500);
            assertTrue(drawn(buffers -> minecraft.m_167982_().m_112267_(tile, 0, new PoseStack(), buffers)) > 0, block.toString());
        }
    }

    @Test
    void everyItemRendererAndFirstPersonHandDraws() {
        Minecraft minecraft = ConciliumHost.get().minecraft;
        int custom = 0;
        for (Item item : RenderersTest.<Item>ours(ForgeRegistries.ITEMS)) {
            // Items whose client extension hands back the item renderer's default block-entity
            // renderer have no renderer of their own and are skipped; the rest are counted.
            if (IClientItemExtensions.of(item).getCustomRenderer() == minecraft.m_91291_().getBlockEntityRenderer()) continue;
            custom++;
            assertTrue(minecraft.m_91291_().m_174264_(new ItemStack(item), minecraft.f_91073_, null, 0).m_7521_(), "the model hands " + item + " to its renderer");
            assertTrue(drawn(buffers -> minecraft.m_91291_().m_269128_(new ItemStack(item), ItemDisplayContext.GUI, 0xF000F0, 0,
                    new PoseStack(), buffers, minecraft.f_91073_, 0)) > 0, item.toString());
        }
        // At least 19 items must bring their own renderer.
        assertTrue(custom >= 19, "items with their own renderer: " + custom);
        try {
            // A null entry puts an empty stack in the main hand; every other entry is one of the
            // mod's items.
            for (Item item : new Item[] {null, ConciliumItems.ASTRAL_MONITOR.get(), ConciliumItems.DRAINAGE_SYRINGE.get(),
                    ConciliumItems.THAUMATURGE_DRUM.get(), ConciliumItems.SHARD_MILL.get(), ConciliumGems.RIFT.get()}) {
                minecraft.f_91074_.m_21008_(InteractionHand.MAIN_HAND, item == null ? ItemStack.f_41583_ : new ItemStack(item));
                // A one-element array lets the lambda hand the posted event out, so its cancel
                // flag can be read after drawing.
                RenderHandEvent[] event = new RenderHandEvent[1];
                int vertices = drawn(buffers -> MinecraftForge.EVENT_BUS.post(event[0] = new RenderHandEvent(InteractionHand.MAIN_HAND,
                        new PoseStack(), buffers, 0xF000F0, 0, 0, 0, 0, minecraft.f_91074_.m_21205_())));
                // For each mod item the vanilla hand is cancelled and vertices are drawn; for the
                // empty hand neither happens.
                assertEquals(item != null, event[0].isCanceled(), "the vanilla hand is kept for an empty hand only: " + item);
                assertEquals(item != null, vertices > 0, String.valueOf(item));
            }
        } finally {
            // The main hand is emptied whatever happens, so later tests find the client player
            // with nothing held.
            minecraft.f_91074_.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }
}
