/*
 * Kinds of link text. toString returns the constant's name.
 */
package app.text.link;

public enum LinkMode {
    MODE_HASHTAG,
    MODE_MENTION,
    MODE_URL,
    MODE_PHONE,
    MODE_EMAIL,
    MODE_CUSTOM,
    MODE_GENERAL_TEXT;

    @Override
    public String toString() {
        return name();
    }
}
