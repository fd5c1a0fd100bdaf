// Stand-in for Minecraft 1.20.1's StructureTemplatePool: only the members Thaumic Concilium calls.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;

public class StructureTemplatePool {
    private final Holder<StructureTemplatePool> fallback;
    private final List<StructurePoolElement> templates;

    /** A pool of elements, each listed once per unit of its weight (as the game keeps them), and its fallback pool. */
    public StructureTemplatePool(Holder<StructureTemplatePool> fallback, List<StructurePoolElement> templates) {
        this.fallback = fallback;
        this.templates = List.copyOf(templates);
    }

    public Holder<StructureTemplatePool> m_254935_() { // getFallback
        return fallback;
    }

    public List<StructurePoolElement> m_227362_(RandomSource random) { // getShuffledTemplates
        List<StructurePoolElement> out = new ArrayList<>(templates);
        for (int i = out.size() - 1; i > 0; i--) Collections.swap(out, i, random.m_188503_(i + 1));
        return out;
    }

    public enum Projection {
        TERRAIN_MATCHING("terrain_matching"), RIGID("rigid");

        private final String name;

        Projection(String name) {
            this.name = name;
        }

        public String m_210559_() { // getName
            return name;
        }

        public static Projection m_210557_(String name) { // byName
            for (Projection value : values()) if (value.name.equals(name)) return value;
            return null;
        }
    }
}
