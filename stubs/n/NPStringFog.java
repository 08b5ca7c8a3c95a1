package n;

/**
 * Stand-in for the runtime of the tool that hid this project's strings. No registry serves
 * that runtime, and the hidden strings are to stay hidden: this decodes nothing and returns
 * an empty string for every form that the call sites use (a byte array, a key, then one or
 * two values of any primitive type).
 */
public final class NPStringFog {
    private NPStringFog() {
    }

    public static String decode(byte[] data, String key, Object... salt) {
        return "";
    }
}
