/*
 * Reports the outcome of one MQTT subscribe request. Paho calls onSuccess or onFailure, and the
 * listener logs the topic and QoS and then passes true or false to the callback.
 */
package app.mqtt.listeners;

import org.eclipse.paho.client.mqttv3.IMqttToken;

import app.jawab.chat.util.Logger;

import kotlin.jvm.functions.Function1;

public final class SubscribeListener implements org.eclipse.paho.client.mqttv3.IMqttActionListener {
    /**
     * Raw Function1 that receives a Boolean; NoOpBooleanAction fits when the result is not needed.
     */
    public final Function1 callback;
    public final int qos;
    public final String topic;
    public SubscribeListener(String topic, int qos,Function1 callback) {
        super();
        this.topic = topic;
        this.qos = qos;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        Logger.logMqtt("Success to subscribe with topic= " + topic + " with QOS=" + qos + " ");
        // The log line is written before the callback runs, so it appears even if the callback
        // throws.
        callback.invoke(true);
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        Logger.logMqtt("Fail to subscribe with topic= " + topic + " with QOS=" + qos + " ");
        callback.invoke(false);
    }
}
