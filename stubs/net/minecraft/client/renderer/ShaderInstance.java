// Stand-in for Minecraft 1.20.1's ShaderInstance: only the members Thaumic Concilium calls. It reads the shader's JSON and programs from the resources; nothing is compiled.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    private final String name;

    public ShaderInstance(ResourceProvider provider, ResourceLocation shader, VertexFormat format) throws IOException {
        name = shader.m_135827_().equals("minecraft") ? shader.m_135815_() : shader.toString();
        ResourceLocation json = new ResourceLocation(shader.m_135827_(), "shaders/core/" + shader.m_135815_() + ".json");
        JsonObject definition;
        try (Reader reader = provider.m_215593_(json).m_215508_()) {
            definition = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException invalid) {
            throw new IOException("Invalid shader definition " + json, invalid);
        }
        for (String[] program : new String[][] {{"vertex", ".vsh"}, {"fragment", ".fsh"}}) {
            ResourceLocation id = new ResourceLocation(definition.get(program[0]).getAsString());
            provider.m_215593_(new ResourceLocation(id.m_135827_(), "shaders/core/" + id.m_135815_() + program[1])).m_215508_().close();
        }
        if (definition.has("uniforms")) {
            for (JsonElement element : definition.getAsJsonArray("uniforms")) {
                JsonObject uniform = element.getAsJsonObject();
                int count = uniform.get("count").getAsInt();
                float[] values = new float[Math.max(count, 1)];
                int index = 0;
                for (JsonElement value : uniform.getAsJsonArray("values")) {
                    // Extra values are dropped and missing ones stay 0 here; the game throws
                    // unless there are count values or one, and one value fills every slot.
                    if (index < values.length) values[index++] = value.getAsFloat();
                }
                String uniformName = uniform.get("name").getAsString();
                uniforms.put(uniformName, new Uniform(uniformName, uniform.get("type").getAsString(), values));
            }
        }
    }

    public Uniform m_173356_(String name) {
        return uniforms.get(name);
    }

    public String m_173365_() { // getName
        return name;
    }

}
