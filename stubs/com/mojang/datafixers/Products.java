// Stand-in for Mojang DataFixerUpper's Products: the grouped fields of a RecordCodecBuilder instance.
package com.mojang.datafixers;

import java.util.function.Function;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class Products {
    private Products() {
    }

    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        public P1(RecordCodecBuilder<O, T1> t1) {
            this.t1 = t1;
        }

        /**
         * Ignores instance; DataFixerUpper's version maps t1 through it.
         */
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
            return new RecordCodecBuilder<>() {
                @Override
                public <T> DataResult<R> decode(DynamicOps<T> ops, T map) {
                    return t1.decode(ops, map).map(function);
                }
            };
        }
    }
}
