/*
 * Tests text against a PhoneNumberDesc's national-number pattern, reusing compiled patterns from a
 * 100-entry PatternCache; an empty pattern yields false.
 */
package app.cache.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;

public final class PatternMatcher {

    public final PatternCache cache = new PatternCache(100);

    public boolean matches(CharSequence text, PhoneNumberDesc expr, boolean defValue) {

        final String raw = expr.getNationalNumberPattern();
        if (raw.length() == 0)
            return false;

        final Pattern p = cache.getPattern(raw);
        Matcher m = p.matcher(text);
        // A prefix match that falls short of the whole text returns defValue: pattern \d{3} on
        // "1234" gives defValue, and on "12" gives false.
        if (!m.lookingAt())
            return false;

        return m.matches() ? true : defValue;
    }
}
