package unnamed;

public class DgOrdinalMapping {
    /**
     * Maps Dg ordinals to case numbers 1 and 2; all other ordinals stay 0. Catching
     * NoSuchFieldError keeps the table usable if a constant is missing.
     */
    public static final int[] $SwitchMap$unnamed$Dg = new int[Dg.values().length];

    static {
        try {
            $SwitchMap$unnamed$Dg[Dg.BOUNDARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$Dg[Dg.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
