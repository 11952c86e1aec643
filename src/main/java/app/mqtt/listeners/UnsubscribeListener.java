package app.mqtt.listeners;

import a1.b.a.b.a.e;

import app.jawab.chat.util.Logger;

/**
 * Only logs the unsubscribe outcome. Callers get no success or failure signal from it.
 */
public final class UnsubscribeListener implements a1.b.a.b.a.a {
    public final String topic;

    public UnsubscribeListener(String topic) {
        this.topic = topic;
    }

    @Override
    public void a(e token) {
        Logger.logMqtt("Success to unsubscribe with topic= " + topic);
    }

    @Override
    public void b(e token, Throwable exception) {
        Logger.logMqtt("Fail to unsubscribe with topic= " + topic);
    }
}
