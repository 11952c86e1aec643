/*
 * Exposes seven fixed integer ids, in a fixed order, as one shared static array.
 */
package app.jawab.ui.theme;

public final class ThemeAttrs {

    public static final int[] THEME_ATTRS = new int[]{
            2130969551,
            2130969552,
            2130969553,
            2130969554,
            2130969555,
            2130969556,
            2130969557};
}
