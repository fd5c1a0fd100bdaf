// Stand-in for tc4revival's MundaneBaubleType: only the members Thaumic Concilium calls.
package tc4revival.content;

public enum MundaneBaubleType { AMULET, RING, BELT }
