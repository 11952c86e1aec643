/*
 * Holds two fixed int arrays of resource ids, one with two entries and one with fourteen. They are
 * public static final, so the array references cannot change, but their elements can be written by
 * any caller and the change is seen by all.
 */
package app.jawab.chat.observers;

public final class StyleableAttrs {
    public static final int[] toolbarAttrs = {
            2130968645,
            2130968646
    };

    public static final int[] tabLayoutAttrs = {
            2130969425,
            2130969426,
            2130969427,
            2130969428,
            2130969429,
            2130969430,
            2130969431,
            2130969432,
            2130969433,
            2130969434,
            2130969435,
            2130969436,
            2130969437,
            2130969438
    };
}
