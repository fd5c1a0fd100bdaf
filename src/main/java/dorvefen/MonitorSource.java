/*
 * Turns an item into a small source tag naming what a monitor watches, then resolves that source
 * on the server. from takes a wand's Xylography text as a player name, or a position and dimension
 * from an automagy crystal eye, reading either a packed Target with Dimension or the older
 * lookX/lookY/lookZ with a numeric lookDim. power resolves a pos source to a
 * RedPoweredMindBlockEntity's power, and playerValues resolves a player source through
 * AstralMonitor.sample; both return -1 values when the source cannot be resolved.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.CastingWandItem;

public final class MonitorSource
{
    public static CompoundTag from(ItemStack stack)
    {
        // The result is always a new tag, left empty when the item has no data or matches neither
        // form.
        CompoundTag source = new CompoundTag();
        CompoundTag nbt = stack.m_41783_();
        if (nbt == null)
            return source;

        // The wand branch needs non-blank text; otherwise the item's registry id is compared with
        // the crystal eye's id.
        if (stack.m_41720_() instanceof CastingWandItem && !nbt.m_128461_("Xylography").isBlank())
            source.m_128359_("player", nbt.m_128461_("Xylography"));
        else if (ForgeRegistries.ITEMS.getKey(stack.m_41720_()).equals(ResourceLocation.parse("automagy:crystal_eye")))
        {
            // The newer form wins when Target is a long tag and Dimension parses to a non-null
            // location; only otherwise are the legacy keys read.
            if (nbt.m_128425_("Target", Tag.TAG_LONG) && ResourceLocation.m_135820_(nbt.m_128461_("Dimension")) != null)
            {
                source.m_128356_("pos", nbt.m_128454_("Target"));
                source.m_128359_("dimension", nbt.m_128461_("Dimension"));
            }
            else if (nbt.m_128441_("lookX"))
            {
                // Legacy numeric dimension ids
                String dimension = switch (nbt.m_128451_("lookDim"))
                {
                    case -1 -> "minecraft:the_nether";
                    case 0 -> "minecraft:overworld";
                    case 1 -> "minecraft:the_end";
                    // Any other legacy id gives an empty name, which leaves the source without a
                    // position.
                    default -> "";
                };

                if (!dimension.isEmpty())
                {
                    // Coordinates are packed into the same long form as Target, so power reads
                    // both forms alike.
                    source.m_128356_("pos", new BlockPos(nbt.m_128451_("lookX"), nbt.m_128451_("lookY"), nbt.m_128451_("lookZ")).m_121878_());
                    source.m_128359_("dimension", dimension);
                }
            }
        }
        return source;
    }

    public static int power(ServerPlayer viewer, CompoundTag source, boolean cross)
    {
        if (!source.m_128425_("pos", Tag.TAG_LONG))
            return -1;

        ResourceLocation dimension = ResourceLocation.m_135820_(source.m_128461_("dimension"));
        if (dimension == null)
            return -1;
        // Unless cross is true, a source in a dimension other than the viewer's returns -1 before
        // any level lookup.
        if (!cross && !dimension.equals(viewer.m_9236_().m_46472_().m_135782_()))
            return -1;

        ServerLevel level = viewer.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimension));
        BlockPos pos = BlockPos.m_122022_(source.m_128454_("pos"));
        // The level is null for an unknown dimension; the position must also pass the m_46805_
        // check and hold a RedPoweredMindBlockEntity, or the result is -1.
        return level != null && level.m_46805_(pos) && level.m_7702_(pos) instanceof RedPoweredMindBlockEntity mind ? mind.power() : -1;
    }

    public static int[] playerValues(ServerPlayer viewer, CompoundTag source)
    {
        String name = source.m_128461_("player");
        ServerPlayer target = name.isBlank() ? null : viewer.f_8924_.m_6846_().m_11255_(name);
        // A blank name, a name that finds no player, or a player in another level than the viewer
        // gives four -1 values.
        return target == null || target.m_9236_() != viewer.m_9236_() ? new int[] { -1, -1, -1, -1 } : AstralMonitor.sample(target);
    }

    private MonitorSource()
    {
    }
}
