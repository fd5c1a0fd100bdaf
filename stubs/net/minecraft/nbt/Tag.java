// Stand-in for Minecraft 1.20.1's Tag: only the members Thaumic Concilium calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_SHORT = 2;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_FLOAT = 5;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    Tag m_6426_(); // copy

    byte m_7060_(); // getId

    int m_263179_(); // sizeInBytes, as the game counts it

    void m_6434_(DataOutput output) throws IOException; // write: the payload, as the game's binary NBT
}
