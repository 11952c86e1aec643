package app.jawab.chat.mqtt.connect;

import a1.b.a.a.a.l;

import g0.j;

/**
 * Every callback throws, so any event delivered to this instance ends in an exception instead of
 * being handled.
 */
public final class UnsupportedMqttCallback implements l {

    @Override
    public void a(String topicX, String topicY) {
        throw new j("An operation is not implemented: " + "Not yet implemented");
    }


    @Override
    public void b(String topicX, String topicY) {
        throw new j("An operation is not implemented: " + "Not yet implemented");
    }


    @Override
    public void c(String topicX, String topicY, Exception exception) {
        throw new j("An operation is not implemented: " + "Not yet implemented");
    }

}
