package unnamed;

public class DgOrdinalMapping {
    /**
     * Maps PositionKind ordinals to case numbers 1 and 2; all other ordinals stay 0. Catching
     * NoSuchFieldError keeps the table usable if a constant is missing.
     */
    public static final int[] $SwitchMap$unnamed$PositionKind = new int[PositionKind.values().length];

    static {
        try {
            $SwitchMap$unnamed$PositionKind[PositionKind.BOUNDARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PositionKind[PositionKind.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
