// Stand-in for tc4revival's ResearchNoteNbt: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;

/** Reads and writes a research note in an item's tag ("key", "aspects", "complete"). */
public final class ResearchNoteNbt {
    public record Read(Optional<ResearchNote> note) {
    }

    private ResearchNoteNbt() {
    }

    public static Read read(CompoundTag tag, AspectCatalog catalog) {
        if (tag == null || !tag.m_128441_("key")) return new Read(Optional.empty());
        List<Aspect> aspects = new ArrayList<>();
        for (String part : tag.m_128461_("aspects").split(","))
            catalog.find(part).ifPresent(aspects::add);
        return new Read(Optional.of(new ResearchNote(tag.m_128461_("key"), aspects, tag.m_128471_("complete"))));
    }

    public static void write(CompoundTag tag, ResearchNote note) {
        tag.m_128359_("key", note.key());
        tag.m_128359_("aspects", String.join(",", note.aspects().stream().map(Aspect::tag).toList()));
        tag.m_128379_("complete", note.complete());
    }
}
