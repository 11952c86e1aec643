package app.cache.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import u0.b.a.a.j;

public final class PatternMatcher {

    /**
     * At most 100 compiled patterns stay cached; evicted ones are recompiled on next use.
     */
    public final PatternCache cache = new PatternCache(100);

    public boolean matches(CharSequence text, j expr, boolean defValue) {

        final String raw = expr.b;
        // An empty expression returns false, whatever defValue is.
        if (raw.length() == 0)
            return false;

        final Pattern p = cache.getPattern(raw);
        Matcher m = p.matcher(text);
        if (!m.lookingAt())
            return false;

        // A match that starts at the beginning but does not cover all of text yields defValue.
        return m.matches() ? true : defValue;
    }
}
