package dorvefen;

/** Thrown like the clear water bottle; its projectile spreads flux taint where it lands. */
public final class ThickTaintBottle extends ClearWaterBottle {
    public ThickTaintBottle() {
        super(ConciliumEntities.THICK_TAINT);
    }
}
