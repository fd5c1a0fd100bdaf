// Stand-in for tc4revival's ShardType: only the members Thaumic Concilium calls.
package tc4revival.content;

/** The aspect a crystal cluster or shard holds; BALANCED holds all primals. */
public enum ShardType {
    BALANCED
}
