// Stand-in for Minecraft 1.20.1's ModelManager (with Forge's getModel): only the members Thaumic Concilium calls. Bakes block-model JSON from the resources, blocks' through their blockstates.
package net.minecraft.client.resources.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Bakes models lazily on first request and caches them by id or block state, where the game bakes
 * every model during resource reload.
 */
public class ModelManager {
    // corners of each face in Direction order (FaceInfo): 0 = from, 1 = to on x, y, z
    private static final String[] CORNERS = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};
    private final ResourceManager resources;
    private final TextureAtlas blocks;
    private final Set<ResourceLocation> additional = new LinkedHashSet<>();
    private final Map<ResourceLocation, BakedModel> baked = new HashMap<>();
    private final Map<BlockState, BakedModel> blockModels = new HashMap<>();
    private BakedModel missing;

    public ModelManager(ResourceManager resources) {
        this.resources = resources;
        this.blocks = new TextureAtlas(TextureAtlas.f_118259_, resources);
    }

    /** The models baked besides block and item models: ModelEvent.RegisterAdditional adds to it. */
    public Set<ResourceLocation> additionalModels() {
        return additional;
    }

    public BakedModel getModel(ResourceLocation id) {
        return additional.contains(id) ? bake(id) : m_119409_();
    }

    public BakedModel m_119409_() {
        if (missing == null) {
            StringBuilder faces = new StringBuilder();
            for (Direction side : Direction.values()) {
                String name = side.name().toLowerCase(Locale.ROOT);
                faces.append(faces.length() == 0 ? "" : ",").append('"').append(name).append("\":{\"texture\":\"missingno\",\"cullface\":\"").append(name).append("\"}");
            }
            missing = bake(JsonParser.parseString("{\"elements\":[{\"from\":[0,0,0],\"to\":[16,16,16],\"faces\":{" + faces + "}}]}").getAsJsonObject(), new HashMap<>(), false);
        }
        return missing;
    }

    /**
     * Knows only the block atlas and throws for any other id, where the game keeps one atlas per
     * sheet.
     */
    public TextureAtlas m_119428_(ResourceLocation location) {
        if (!location.equals(blocks.m_118330_())) throw new IllegalArgumentException("No atlas " + location);
        return blocks;
    }

    public BakedModel bake(ResourceLocation id) {
        BakedModel model = baked.get(id);
        if (model == null) baked.put(id, model = load(id));
        return model;
    }

    /** The model that the block's blockstate file names for the state (BlockModelShaper's part): the first variant whose conditions it meets. */
    public BakedModel blockModel(ResourceLocation block, BlockState state) {
        return blockModels.computeIfAbsent(state, key -> {
            Optional<Resource> resource = resources.m_213713_(new ResourceLocation(block.m_135827_(), "blockstates/" + block.m_135815_() + ".json"));
            if (resource.isEmpty()) return m_119409_();
            try (Reader reader = resource.get().m_215508_()) {
                // A multipart file has no variants object, so this throws, is caught and gives the
                // missing model, where the game combines the matching parts.
                for (Map.Entry<String, JsonElement> variant : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("variants").entrySet()) {
                    if (!matches(variant.getKey(), state)) continue;
                    // Takes the first entry of a weighted list and ignores x, y and uvlock, where
                    // the game picks by weight and rotates the model.
                    JsonElement model = variant.getValue().isJsonArray() ? variant.getValue().getAsJsonArray().get(0) : variant.getValue();
                    return bake(new ResourceLocation(model.getAsJsonObject().get("model").getAsString()));
                }
            } catch (Exception broken) { // drawn as the missing model, as no variant matches
            }
            return m_119409_();
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean matches(String key, BlockState state) {
        for (String condition : key.isEmpty() ? new String[0] : key.split(",")) {
            String[] pair = condition.split("=");
            Property property = state.m_60734_().m_49965_().m_61092_().stream().filter(p -> p.m_61708_().equals(pair[0])).findFirst().orElse(null);
            Object value = property == null ? null : state.m_61143_(property);
            // Compares against the lowercased enum constant name, where the game uses the
            // property's own name for the value.
            if (!(value instanceof Enum<?> named ? named.name().toLowerCase(Locale.ROOT) : String.valueOf(value)).equals(pair[1])) return false;
        }
        return true;
    }

    private BakedModel load(ResourceLocation id) {
        Map<String, String> textures = new HashMap<>();
        JsonObject elements = null;
        ResourceLocation at = id;
        for (int depth = 0; at != null && depth < 32; depth++) {
            String path = at.m_135815_();
            if (path.equals("builtin/entity")) return bake(new JsonObject(), textures, true);
            // the game's own flat item models, which it ships in its jar
            if ((path.equals("builtin/generated") || path.equals("item/generated") || path.equals("item/handheld")) && elements == null) {
                elements = new JsonObject();
                elements.add("elements", JsonParser.parseString("[]"));
                // Makes only a front and back face per layer, without the per-pixel edge faces the
                // game's item generator adds.
                for (int layer = 0; textures.containsKey("layer" + layer); layer++) {
                    String face = "{\"texture\":\"#layer" + layer + "\",\"tintindex\":" + layer + "}";
                    elements.getAsJsonArray("elements").add(JsonParser.parseString("{\"from\":[0,0,7.5],\"to\":[16,16,8.5],\"faces\":{\"north\":" + face + ",\"south\":" + face + "}}"));
                }
                break;
            }

            Optional<Resource> resource = resources.m_213713_(new ResourceLocation(at.m_135827_(), "models/" + at.m_135815_() + ".json"));
            if (resource.isEmpty()) return m_119409_();
            JsonObject json;
            try (Reader reader = resource.get().m_215508_()) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (Exception broken) {
                return m_119409_();
            }
            if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> textures.putIfAbsent(e.getKey(), e.getValue().getAsString()));
            if (elements == null && json.has("elements")) elements = json;
            at = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
        }
        return bake(elements == null ? new JsonObject() : elements, textures, false);
    }

    private TextureAtlasSprite sprite(Map<String, String> textures, String name) {
        for (int depth = 0; name != null && name.startsWith("#") && depth < 16; depth++) name = textures.get(name.substring(1));
        return blocks.m_118316_(new ResourceLocation(name == null || name.startsWith("#") ? "missingno" : name));
    }

    /**
     * Ignores element and face rotation, shade and display transforms, which the game applies when
     * baking.
     */
    private BakedModel bake(JsonObject model, Map<String, String> textures, boolean customRenderer) {
        List<BakedQuad> unculled = new ArrayList<>();
        Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
        for (JsonElement element : model.has("elements") ? model.getAsJsonArray("elements") : new com.google.gson.JsonArray()) {
            JsonObject box = element.getAsJsonObject();
            float[] from = floats(box.get("from")), to = floats(box.get("to"));
            for (Map.Entry<String, JsonElement> entry : box.getAsJsonObject("faces").entrySet()) {
                Direction side = Direction.valueOf(entry.getKey().toUpperCase(Locale.ROOT));
                JsonObject face = entry.getValue().getAsJsonObject();
                float[] uv = face.has("uv") ? floats(face.get("uv")) : switch (side) {
                    case DOWN -> new float[] {from[0], 16 - to[2], to[0], 16 - from[2]};
                    case UP -> new float[] {from[0], from[2], to[0], to[2]};
                    case NORTH -> new float[] {16 - to[0], 16 - to[1], 16 - from[0], 16 - from[1]};
                    case SOUTH -> new float[] {from[0], 16 - to[1], to[0], 16 - from[1]};
                    case WEST -> new float[] {from[2], 16 - to[1], to[2], 16 - from[1]};
                    case EAST -> new float[] {16 - to[2], 16 - to[1], 16 - from[2], 16 - from[1]};
                };
                TextureAtlasSprite sprite = sprite(textures, face.get("texture").getAsString());
                int[] data = new int[32];
                int normal = side.m_122429_() * 127 & 255 | (side.m_122430_() * 127 & 255) << 8 | (side.m_122431_() * 127 & 255) << 16;
                for (int i = 0; i < 4; i++) {
                    for (int axis = 0; axis < 3; axis++) {
                        float value = CORNERS[side.ordinal()].charAt(i * 3 + axis) == '0' ? from[axis] : to[axis];
                        data[i * 8 + axis] = Float.floatToRawIntBits(value / 16.0F);
                    }
                    data[i * 8 + 3] = -1;
                    data[i * 8 + 4] = Float.floatToRawIntBits(sprite.m_118367_(i < 2 ? uv[0] : uv[2]));
                    data[i * 8 + 5] = Float.floatToRawIntBits(sprite.m_118393_(i == 0 || i == 3 ? uv[1] : uv[3]));
                    data[i * 8 + 7] = normal;
                }
                BakedQuad quad = new BakedQuad(data, face.has("tintindex") ? face.get("tintindex").getAsInt() : -1, side, sprite);
                if (face.has("cullface")) {
                    culled.computeIfAbsent(Direction.valueOf(face.get("cullface").getAsString().toUpperCase(Locale.ROOT)), key -> new ArrayList<>()).add(quad);
                } else {
                    unculled.add(quad);
                }
            }
        }
        return new Baked(unculled, culled, sprite(textures, textures.containsKey("particle") ? "#particle" : "missingno"), customRenderer);
    }

    private record Baked(List<BakedQuad> unculled, Map<Direction, List<BakedQuad>> culled, TextureAtlasSprite m_6160_, boolean m_7521_) implements BakedModel {
        @Override
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
            return side == null ? unculled : culled.getOrDefault(side, List.of());
        }
    }

    private static float[] floats(JsonElement array) {
        float[] values = new float[array.getAsJsonArray().size()];
        for (int i = 0; i < values.length; i++) values[i] = array.getAsJsonArray().get(i).getAsFloat();
        return values;
    }
}
