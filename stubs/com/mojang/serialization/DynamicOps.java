// Stand-in for Mojang DataFixerUpper's DynamicOps: the format a codec reads and writes (only what the codecs here use).
package com.mojang.serialization;

public interface DynamicOps<T> {
    T empty();

    T emptyMap();

    T createString(String value);

    DataResult<String> getStringValue(T input);

    DataResult<T> get(T input, String key);

    T set(T input, String key, T value);
}
