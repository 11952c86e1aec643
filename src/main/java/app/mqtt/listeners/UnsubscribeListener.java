/*
 * Logs whether an MQTT unsubscribe for one topic succeeded or failed, without notifying any
 * caller.
 */
package app.mqtt.listeners;

import org.eclipse.paho.client.mqttv3.IMqttToken;

import app.jawab.chat.util.Logger;

public final class UnsubscribeListener implements org.eclipse.paho.client.mqttv3.IMqttActionListener {
    public final String topic;

    public UnsubscribeListener(String topic) {
        this.topic = topic;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        Logger.logMqtt("Success to unsubscribe with topic= " + topic);
    }

    /**
     * Only the topic is logged; the exception Paho passes is dropped.
     */
    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        Logger.logMqtt("Fail to unsubscribe with topic= " + topic);
    }
}
