// Stand-in for Forge 1.20.1's LazyOptional: a capability value resolved on first use.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public Optional<T> resolve() {
        if (supplier != null && value == null) {
            value = Objects.requireNonNull(supplier.get(), "Supplier of a LazyOptional returned null");
        }
        return Optional.ofNullable(value);
    }

    /**
     * Nothing can invalidate this stub, so presence depends only on whether a supplier was given;
     * Forge's turns false once invalidated.
     */
    public boolean isPresent() {
        return supplier != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (isPresent()) {
            resolve().ifPresent(consumer);
        }
    }
}
