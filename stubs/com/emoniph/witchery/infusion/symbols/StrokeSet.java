// Stand-in for Witchery (DoomCat 1.20.1 port)'s StrokeSet: a Mystic Branch stroke sequence for a spell level.
package com.emoniph.witchery.infusion.symbols;

public record StrokeSet(int level, byte[] strokes) {
}
