// Stand-in for Forge 1.20.1's RegistryObject: a name in a registry, present once RegisterEvent has registered it.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;

    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // The name is looked up on every call, while Forge's RegistryObject holds a reference that
        // it updates after registration.
        return (T) Objects.requireNonNull(registry.getValue(name), () -> "Registry Object not present: " + name);
    }

    public boolean isPresent() {
        return registry.getValue(name) != null;
    }

    public ResourceLocation getId() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RegistryObject<?> object && object.name.equals(name) && object.registry == registry;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
