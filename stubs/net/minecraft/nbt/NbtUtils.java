// Stand-in for Minecraft 1.20.1's NbtUtils: only the members Thaumic Concilium calls.
package net.minecraft.nbt;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.m_135788_(new ResourceLocation("block"));

    private NbtUtils() {
    }

    /** writeBlockState: {Name:"ns:id",Properties:{name:"value",...}}. */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString());
        CompoundTag properties = new CompoundTag();
        for (Property<?> property : state.m_60734_().m_49965_().m_61092_()) {
            properties.m_128359_(property.m_61708_(), value(state, property));
        }
        if (!properties.m_128456_()) tag.m_128365_("Properties", properties);
        return tag;
    }

    /** readBlockState: the named block's state with the saved properties; air when the block is unknown. */
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        if (!tag.m_128425_("Name", Tag.TAG_STRING)) return Blocks.f_50016_.m_49966_();
        // An unparsable Name yields air here through the null id; Minecraft builds the id with new
        // ResourceLocation and throws ResourceLocationException.
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        Optional<Holder.Reference<Block>> block = id == null ? Optional.empty() : blocks.m_254926_(ResourceKey.m_135785_(BLOCK, id));
        if (block.isEmpty()) return Blocks.f_50016_.m_49966_();
        BlockState state = block.get().m_203334_().m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        for (Property<?> property : block.get().m_203334_().m_49965_().m_61092_()) {
            if (properties.m_128425_(property.m_61708_(), Tag.TAG_STRING)) {
                state = with(state, property, properties.m_128461_(property.m_61708_()));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> String value(BlockState state, Property<T> property) {
        return name(state.m_61143_(property));
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String name) {
        for (T value : property.m_6908_()) {
            if (name(value).equals(name)) return state.m_61124_(property, value);
        }
        return state;
    }

    /**
     * Enums go by their lowercased constant name. Minecraft uses the property's getName and
     * getValue, which go by each enum's serialized name, and warns on a saved value it cannot
     * match.
     */
    private static String name(Comparable<?> value) {
        return value instanceof Enum<?> constant ? constant.name().toLowerCase(Locale.ROOT) : value.toString();
    }
}
