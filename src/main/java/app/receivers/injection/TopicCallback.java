/*
 * Callback pair for a topic being updated at a timestamp or removed.
 */
package app.receivers.injection;

public interface TopicCallback {
    void onTopicUpdated(String topic, long timestamp);
    void onTopicRemoved(String topic);
}
