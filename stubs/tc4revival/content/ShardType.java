// Stand-in for tc4revival's ShardType: only the members Thaumic Concilium calls.
package tc4revival.content;

/** The aspect a crystal cluster or shard holds; BALANCED holds all primals. */
public enum ShardType {
    AER("aer"), IGNIS("ignis"), AQUA("aqua"), TERRA("terra"), ORDO("ordo"), PERDITIO("perditio"), BALANCED(null);

    private final String aspect;

    ShardType(String aspect) {
        this.aspect = aspect;
    }

    public String aspect() {
        return aspect;
    }
}
