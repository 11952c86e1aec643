package app.text.link

import android.util.Patterns

/**
 * The regular expressions PostTextView scans with, one per link mode.
 */
object AutoLinkPatterns {
    /** "#" followed by letters (any script), digits or "_", not preceded by one of those. */
    const val HASH_PATTERN = "(?<![\\p{L}0-9_])#[\\p{L}0-9_]+"

    /** "@" and a name; the match keeps a leading space or dot, which the click handler strips. */
    const val MENTION_PATTERN = "(?:^|\\s|$|[.])@[\\p{L}0-9_]*"

    @JvmField
    val URL_PATTERN: String = Patterns.WEB_URL.pattern()

    @JvmField
    val EMAIL_PATTERN: String = Patterns.EMAIL_ADDRESS.pattern()

    @JvmField
    val PHONE_PATTERN: String = Patterns.PHONE.pattern()

    /** Modes without a pattern of their own match nothing. */
    const val DEFAULT_PATTERN = "(?!)"
}
