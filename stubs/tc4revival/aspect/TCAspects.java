// Stand-in for tc4revival's TCAspects: only the members Thaumic Concilium calls.
package tc4revival.aspect;

/** The Thaumcraft 4 aspects: tag, colour and components. */
public final class TCAspects {
    private static final AspectCatalog CATALOG = build();

    private TCAspects() {
    }

    public static AspectCatalog catalog() {
        return CATALOG;
    }

    private static AspectCatalog build() {
        AspectCatalog c = new AspectCatalog();
        c.define("aer", 0xFFFF7E);
        c.define("terra", 0x56C000);
        c.define("ignis", 0xFF5A01);
        c.define("aqua", 0x3CD4FC);
        c.define("ordo", 0xD5D4EC);
        c.define("perditio", 0x404040);
        c.define("vacuos", 0x888888, "aer", "perditio");
        c.define("lux", 0xFFF663, "aer", "ignis");
        c.define("tempestas", 0xFFFFFF, "aer", "aqua");
        c.define("motus", 0xCDCCF4, "aer", "ordo");
        c.define("gelum", 0xE1FFFF, "ignis", "perditio");
        c.define("vitreus", 0x80FFFF, "terra", "ordo");
        c.define("victus", 0xDE0005, "aqua", "terra");
        c.define("venenum", 0x89F000, "aqua", "perditio");
        c.define("potentia", 0xC0FFFF, "ordo", "ignis");
        c.define("permutatio", 0x578357, "motus", "aqua");
        c.define("metallum", 0xB5B5CD, "terra", "vitreus");
        c.define("mortuus", 0x887788, "victus", "perditio");
        c.define("volatus", 0xE7E7D7, "aer", "motus");
        c.define("tenebrae", 0x222222, "vacuos", "lux");
        c.define("spiritus", 0xEBEBFB, "victus", "mortuus");
        c.define("sano", 0xFF2F34, "victus", "ordo");
        c.define("iter", 0xE0585B, "motus", "terra");
        c.define("alienis", 0x805080, "vacuos", "tenebrae");
        c.define("praecantatio", 0x9700C0, "vacuos", "potentia");
        c.define("auram", 0xFFC0FF, "praecantatio", "aer");
        c.define("vitium", 0x800080, "praecantatio", "perditio");
        c.define("limus", 0x01F800, "victus", "aqua");
        c.define("herba", 0x01AC00, "victus", "terra");
        c.define("arbor", 0x876531, "aer", "herba");
        c.define("bestia", 0x9F6409, "motus", "victus");
        c.define("corpus", 0xEE478D, "mortuus", "bestia");
        c.define("exanimis", 0x3A4000, "motus", "mortuus");
        c.define("cognitio", 0xFFC2B3, "terra", "spiritus");
        c.define("sensus", 0x0FD9FF, "aer", "spiritus");
        c.define("humanus", 0xFFD7C0, "bestia", "cognitio");
        c.define("messis", 0xE1B371, "herba", "humanus");
        c.define("perfodio", 0xDCD2D8, "humanus", "terra");
        c.define("instrumentum", 0x4040EE, "humanus", "ordo");
        c.define("meto", 0xEEAD82, "messis", "instrumentum");
        c.define("telum", 0xC05050, "instrumentum", "ignis");
        c.define("tutamen", 0x00C0C0, "instrumentum", "terra");
        c.define("fames", 0x9A0305, "victus", "vacuos");
        c.define("lucrum", 0xE6BE44, "humanus", "fames");
        c.define("fabrico", 0x809D80, "humanus", "instrumentum");
        c.define("pannus", 0xEAEAC2, "instrumentum", "bestia");
        c.define("machina", 0x8080A0, "motus", "instrumentum");
        c.define("vinculum", 0x9A8080, "motus", "perditio");
        return c;
    }
}
