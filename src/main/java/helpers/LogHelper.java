package helpers;

/** Names of the update agent's accessory types (1 earbuds, 2 watch, 3 ring), as its settings keep them. */
public final class LogHelper {
    private LogHelper() {
    }

    public static String accessoryTypeName(int type) {
        switch (type) {
            case 2:
                return "WATCH";
            case 3:
                return "RING";
            default:
                return "EARBUDS";
        }
    }
}
