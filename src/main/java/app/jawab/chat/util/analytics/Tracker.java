package app.jawab.chat.util.analytics;

/**
 * Declares no methods, so a caller holding only a Tracker must cast to AnalyticsTracker to log
 * anything.
 */
public interface Tracker {
}
