// Stand-in for tc4revival's NuggetType: only the members Thaumic Concilium calls.
package tc4revival.content;

public enum NuggetType { THAUMIUM, VOID }
