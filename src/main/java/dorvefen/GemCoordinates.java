/*
 * Reads and writes the block samples stored on a rift gem stack. Samples live in a "Samples" list
 * of state and dimension tags, with an older layout of numbered NAME, META and DIM keys read as a
 * fallback. CURR picks the active sample and MAX_GEMS records the count. append rewrites
 * everything in the newer layout, so a stack leaves the older keys the first time a sample is
 * added.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class GemCoordinates {
    public static final int LIMIT = GemRules.SAMPLE_LIMIT;

    /**
     * Sample pairs a full block state with the dimension it was taken from, and save writes the
     * layout that read parses.
     */
    public record Sample(BlockState state, ResourceKey<Level> dimension) {
        public CompoundTag save() {
            var tag = new CompoundTag();
            tag.m_128365_("State", NbtUtils.m_129202_(state));
            tag.m_128359_("Dimension", dimension.m_135782_().toString());
            return tag;
        }

        public ItemStack display() {
            return new ItemStack(state.m_60734_());
        }
    }

    /**
     * Returns null rather than a sample when the dimension does not parse, the "State" compound is
     * missing, or the decoded state fails its m_60795_ check.
     */
    public static Sample read(CompoundTag tag) {
        ResourceLocation location = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        if (location == null || !tag.m_128425_("State", Tag.TAG_COMPOUND)) return null;
        BlockState state = NbtUtils.m_247651_(
                BuiltInRegistries.f_256975_.m_255303_(), tag.m_128469_("State"));
        return state.m_60795_() ? null : new Sample(state,
                ResourceKey.m_135785_(Registries.f_256858_, location));
    }

    public static Sample captured(ItemStack stack) {
        if (!stack.m_41782_()) return null;
        CompoundTag tag = stack.m_41783_();
        Sample sample = read(tag.m_128469_("Captured"));
        // The "Captured" compound takes priority, and the older name, meta and dim keys are tried
        // only when it yields nothing.
        return sample != null ? sample
                : legacy(tag.m_128461_("name"), tag.m_128451_("meta"), tag, "dim");
    }

    public static List<Sample> samples(ItemStack stack) {
        if (!stack.m_41782_()) return List.of();

        CompoundTag tag = stack.m_41783_();
        var result = new ArrayList<Sample>();
        if (tag.m_128425_("Samples", Tag.TAG_LIST)) {
            ListTag saved = tag.m_128437_("Samples", Tag.TAG_COMPOUND);
            // At most LIMIT entries are read and unreadable ones are skipped, so the result can be
            // shorter than the saved list, with later indexes shifted down.
            for (int index = 0; index < Math.min(LIMIT, saved.size()); index++) {
                Sample sample = read(saved.m_128728_(index));
                if (sample != null) result.add(sample);
            }
        } else {
            // The older layout is read only when "Samples" is absent, and MAX_GEMS is clamped by
            // sampleCount, so 20 reads 16 keys and a negative value reads none.
            for (int index = 0; index < GemRules.sampleCount(tag.m_128451_("MAX_GEMS")); index++) {
                Sample sample = legacy(tag.m_128461_("NAME" + index),
                        tag.m_128451_("META" + index), tag, "DIM" + index);
                if (sample != null) result.add(sample);
            }
        }
        return List.copyOf(result);
    }

    private static Sample legacy(String block, int meta, CompoundTag tag, String key) {
        // The dimension may be stored as a string id or as a number, and any other tag type yields
        // null.
        if (!tag.m_128425_(key, Tag.TAG_STRING)
                && !tag.m_128425_(key, Tag.TAG_ANY_NUMERIC)) return null;
        // Numbers map only for -1, 0 and 1, and any other number gives a null dimension.
        ResourceKey<Level> dimension = tag.m_128425_(key, Tag.TAG_STRING)
                ? Optional.ofNullable(ResourceLocation.m_135820_(tag.m_128461_(key))).map(
                value -> ResourceKey.m_135785_(Registries.f_256858_, value)).orElse(null)
                : switch (tag.m_128451_(key)) {
                    case -1 -> Level.f_46429_;
                    case 0 -> Level.f_46428_;
                    case 1 -> Level.f_46430_;
                    default -> null;
                };
        ResourceLocation id = ResourceLocation.m_135820_(block);
        // Only meta 0 is accepted, and the block must be registered and must not be
        // Blocks.f_50016_; the sample takes the block's default state.
        if (dimension == null || id == null || meta != 0
                || !ForgeRegistries.BLOCKS.containsKey(id)) return null;
        Block legacy = ForgeRegistries.BLOCKS.getValue(id);
        return legacy == null || legacy == Blocks.f_50016_ ? null
                : new Sample(legacy.m_49966_(), dimension);
    }

    public static int selected(ItemStack stack, int count) {
        // A stack without a tag counts as CURR 0, and GemRules.selected then wraps the index into
        // the list.
        return GemRules.selected(stack.m_41782_() ? stack.m_41783_().m_128451_("CURR") : 0, count);
    }

    public static Sample selected(ItemStack stack) {
        List<Sample> saved = samples(stack);
        // Returns null when no sample is readable.
        return saved.isEmpty() ? null : saved.get(selected(stack, saved.size()));
    }

    public static void append(ItemStack stack, Sample sample) {
        // Starting from samples means legacy entries are converted and unreadable entries are
        // dropped before the whole list is written back as "Samples".
        var saved = new ArrayList<>(samples(stack));
        if (saved.size() >= LIMIT) {
            throw new IllegalArgumentException("Rift gem already holds " + LIMIT + " samples");
        }
        saved.add(sample);
        var values = new ListTag();
        saved.forEach(value -> values.add(value.save()));
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_("Samples", values);
        // The new sample becomes the selected one, and MAX_GEMS is kept equal to the stored count.
        tag.m_128405_("CURR", saved.size() - 1);
        tag.m_128405_("MAX_GEMS", saved.size());
    }

    public static boolean reverse(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_("REVERSE");
    }

    private GemCoordinates() {}
}
