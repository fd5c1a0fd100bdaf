// Stand-in for Mojang DataFixerUpper's Type: only the members Thaumic Concilium calls.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
