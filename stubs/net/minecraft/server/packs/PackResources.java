// Stand-in for Minecraft 1.20.1's PackResources: only the members Thaumic Concilium calls or overrides.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    IoSupplier<InputStream> m_8017_(String... path); // getRootResource

    IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location); // getResource

    void m_8031_(PackType type, String namespace, String path, ResourceOutput output); // listResources

    Set<String> m_5698_(PackType type); // getNamespaces

    @Override
    void close();

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
