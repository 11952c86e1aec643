/*
 * Implements Paho's MqttTraceHandler with three methods, each of which throws
 * kotlin.NotImplementedError.
 */
package app.jawab.chat.mqtt.connect;

import org.eclipse.paho.android.service.MqttTraceHandler;

import kotlin.NotImplementedError;

public final class UnsupportedMqttCallback implements MqttTraceHandler {

    /**
     * NotImplementedError extends Error, so a catch of Exception around a trace call does not stop
     * it, and every debug, error or exception trace sent here throws.
     */
    @Override
    public void traceDebug(String topicX, String topicY) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }


    @Override
    public void traceError(String topicX, String topicY) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }


    @Override
    public void traceException(String topicX, String topicY, Exception exception) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

}
