package hydra.tasks;

class KindSwitchMap {
    static final int[] phaseOrdinals;
    private static int[] constants;

    static {
        initConstants();
        phaseOrdinals = new int[HydraPhase.values().length];

        try {
            phaseOrdinals[HydraPhase.POISON.ordinal()] = constants["".length()];
        } catch (NoSuchFieldError ex) {
        }
        try {
            phaseOrdinals[HydraPhase.LIGHTNING.ordinal()] = constants[" ".length()];
        } catch (NoSuchFieldError ex2) {
        }
        try {
            phaseOrdinals[HydraPhase.FLAME.ordinal()] = constants["  ".length()];
        } catch (NoSuchFieldError ex3) {
        }
        try {
            phaseOrdinals[HydraPhase.ENRAGED.ordinal()] = constants["   ".length()];
        } catch (NoSuchFieldError ex4) {
        }
    }

    private static void initConstants() {
        constants = new int[0x3 ^ 0x7];
        constants["".length()] = " ".length();
        constants[" ".length()] = "  ".length();
        constants["  ".length()] = "   ".length();
        constants["   ".length()] = 0xC6 ^ 0xC2;
    }
}
