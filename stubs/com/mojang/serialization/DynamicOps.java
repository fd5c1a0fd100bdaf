// Stand-in for Mojang DataFixerUpper's DynamicOps: the format a codec reads (only what the codecs here use).
package com.mojang.serialization;

public interface DynamicOps<T> {
    T empty();

    DataResult<String> getStringValue(T input);

    DataResult<T> get(T input, String key);
}
