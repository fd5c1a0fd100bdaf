/*
 * Defines an item with rare rarity. When dropped in the world it becomes a ProtobodyDrop entity
 * instead of a plain item entity. On the client, VoidBodyRenderer.ITEM draws it.
 */
package dorvefen;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Protobody item that is dropped into the world as a {@link ProtobodyDrop}. */
public class Protobody extends Item {
    public Protobody() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    @Override
    public boolean hasCustomEntity(ItemStack stack) {
        return true;
    }

    /**
     * The new drop takes on all of the original entity's saved data, written to a fresh tag and
     * loaded back. It then gets its own copy of the stack and the value 40 through m_32010_.
     */
    @Override
    public Entity createEntity(Level level, Entity original, ItemStack stack) {
        ProtobodyDrop result = new ProtobodyDrop(ConciliumEntities.PROTOBODY_DROP.get(), level);
        result.m_20258_(original.m_20240_(new CompoundTag()));
        result.m_32045_(stack.m_41777_());
        result.m_32010_(40);
        return result;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return VoidBodyRenderer.ITEM;
            }
        });
    }
}
