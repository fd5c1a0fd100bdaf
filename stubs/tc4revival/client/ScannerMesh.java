// Stand-in for tc4revival's ScannerMesh: only the members Thaumic Concilium calls.
package tc4revival.client;

/** Mesh data as read from Thaumcraft's OBJ models. */
public final class ScannerMesh {
    public record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) {
    }

    private ScannerMesh() {
    }
}
