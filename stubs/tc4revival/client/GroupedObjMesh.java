// Stand-in for tc4revival's GroupedObjMesh: only the members Thaumic Concilium calls.
package tc4revival.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An OBJ model as quads per group ("g"/"o"); triangles repeat their last vertex. */
public final class GroupedObjMesh {
    private final Map<String, List<ScannerMesh.Vertex>> groups;

    public GroupedObjMesh(Map<String, List<ScannerMesh.Vertex>> groups) {
        this.groups = Collections.unmodifiableMap(new LinkedHashMap<>(groups));
    }

    public Map<String, List<ScannerMesh.Vertex>> groups() {
        return groups;
    }

    public static GroupedObjMesh read(Reader source) throws IOException {
        BufferedReader reader = source instanceof BufferedReader buffered ? buffered : new BufferedReader(source);
        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        Map<String, List<ScannerMesh.Vertex>> groups = new LinkedHashMap<>();
        String group = "default";
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] parts = line.trim().split("\\s+");
            switch (parts[0]) {
                case "v" -> positions.add(floats(parts));
                case "vt" -> uvs.add(floats(parts));
                case "vn" -> normals.add(floats(parts));
                case "g", "o" -> group = parts.length > 1 ? parts[1] : "default";
                case "f" -> {
                    List<ScannerMesh.Vertex> face = new ArrayList<>();
                    for (int i = 1; i < parts.length; i++) face.add(vertex(parts[i], positions, uvs, normals));
                    if (face.size() == 3) face.add(face.get(2));
                    if (face.size() != 4) throw new IOException("Only triangles and quads are supported: " + line);
                    groups.computeIfAbsent(group, key -> new ArrayList<>()).addAll(face);
                }
                default -> {
                }
            }
        }
        return new GroupedObjMesh(groups);
    }

    private static float[] floats(String[] parts) {
        float[] values = new float[3];
        for (int i = 1; i < parts.length && i <= 3; i++) values[i - 1] = Float.parseFloat(parts[i]);
        return values;
    }

    private static ScannerMesh.Vertex vertex(String spec, List<float[]> positions, List<float[]> uvs, List<float[]> normals)
            throws IOException {
        String[] index = spec.split("/", -1);
        try {
            float[] p = positions.get(Integer.parseInt(index[0]) - 1);
            float[] t = index.length > 1 && !index[1].isEmpty() ? uvs.get(Integer.parseInt(index[1]) - 1) : new float[3];
            float[] n = index.length > 2 && !index[2].isEmpty() ? normals.get(Integer.parseInt(index[2]) - 1) : new float[3];
            return new ScannerMesh.Vertex(p[0], p[1], p[2], t[0], 1.0F - t[1], n[0], n[1], n[2]);
        } catch (RuntimeException e) {
            throw new IOException("Bad face vertex " + spec, e);
        }
    }
}
