// Stand-in for Minecraft 1.20.1's ResourceProvider: only the members Thaumic Concilium calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    Optional<Resource> m_213713_(ResourceLocation location); // getResource

    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException { // getResourceOrThrow
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }
}
