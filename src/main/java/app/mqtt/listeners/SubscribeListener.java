package app.mqtt.listeners;

import a1.b.a.b.a.e;

import app.jawab.chat.util.Logger;

import g0.y.b.l;

/**
 * Reports each subscribe outcome to the callback once, true on success and false on failure. The
 * failure's exception is not forwarded.
 */
public final class SubscribeListener implements a1.b.a.b.a.a {
    public final l callback;
    public final int qos;
    public final String topic;
    public SubscribeListener(String topic, int qos,l callback) {
        super();
        this.topic = topic;
        this.qos = qos;
        this.callback = callback;
    }

    @Override
    public void a(e token) {
        Logger.logMqtt("Success to subscribe with topic= " + topic + " with QOS=" + qos + " ");
        callback.invoke(true);
    }

    @Override
    public void b(e token, Throwable exception) {
        Logger.logMqtt("Fail to subscribe with topic= " + topic + " with QOS=" + qos + " ");
        callback.invoke(false);
    }
}
