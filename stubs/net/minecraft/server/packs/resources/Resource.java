// Stand-in for Minecraft 1.20.1's Resource: only the members Thaumic Concilium calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.packs.PackResources;

public class Resource {
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(PackResources source, IoSupplier<InputStream> streamSupplier) {
        // The source pack is ignored, unlike Minecraft, whose resource keeps it.
        this.streamSupplier = streamSupplier;
    }

    public InputStream m_215507_() throws IOException { // open
        return streamSupplier.m_247737_();
    }

    public BufferedReader m_215508_() throws IOException { // openAsReader
        return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8));
    }
}
