package app.rx.core;

/*
 * Provides configuration parameters for the Rx System
 */
public abstract class RxConfig {

    public static final int BUFFER_SIZE;

    static {
        // Uses 128 when the property is unset or not an int; anything below 16 becomes 16.
        BUFFER_SIZE = Math.max(16, Integer.getInteger("rx2.buffer-size", 128));
    }
}
