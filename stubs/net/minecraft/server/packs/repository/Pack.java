// Stand-in for Minecraft 1.20.1's Pack: only the members Thaumic Concilium calls.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public class Pack {
    private final String id;
    private final ResourcesSupplier resources;
    private Pack(String id, ResourcesSupplier resources) {
        this.id = id;
        this.resources = resources;
    }

    /** create: the pack, as the repository lists it. */
    public static Pack m_245512_(String id, Component title, boolean required, ResourcesSupplier resources, Info info,
            PackType type, Position position, boolean fixedPosition, PackSource source) {
        // Every argument except id and resources is dropped here, unlike Minecraft, whose pack
        // keeps its title, info, position and source.
        return new Pack(id, resources);
    }

    /** readPackInfo: pack.mcmeta's description and format, or null when the pack has none. */
    public static Info m_246334_(String id, ResourcesSupplier resources) {
        try (PackResources pack = resources.m_247679_(id)) {
            IoSupplier<InputStream> meta = pack.m_8017_("pack.mcmeta");
            if (meta == null) return null;
            try (InputStream stream = meta.m_247737_()) {
                JsonObject section = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("pack");
                // The description is read as a plain string, so a JSON text component there makes
                // this return null, unlike Minecraft, which parses it as a component.
                return new Info(Component.m_237113_(section.get("description").getAsString()), section.get("pack_format").getAsInt());
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public String m_10446_() { // getId
        return id;
    }

    public PackResources m_10445_() { // open
        return resources.m_247679_(id);
    }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources m_247679_(String id); // open
    }

    public record Info(Component description, int format) {
    }

    public enum Position {
        BOTTOM
    }
}
