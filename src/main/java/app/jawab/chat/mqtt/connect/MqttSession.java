/*
 * Builds the Paho Android MQTT client for one user from a SessionConfig. The constructor takes the
 * broker URL from the config's connect options and derives the client id from the user id; it
 * creates the client without connecting it.
 */
package app.jawab.chat.mqtt.connect;

import android.content.Context;

import app.jawab.chat.model.User;

import kotlin.jvm.internal.Intrinsics;

public final class MqttSession {

    public org.eclipse.paho.android.service.MqttAndroidClient client;

    public final SessionConfig config;
    public final User user;
    public String clientId;
    public Integer userId;

    public MqttSession(final Context context, User mUser, SessionConfig mConfig) {
        clientId = "";
        userId = 0;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mUser, "user");
        Intrinsics.checkNotNullParameter(mConfig, "config");

        this.user = mUser;
        this.config = mConfig;
        userId = this.user.getId();
        // User id 42 gives "client_id_42", so every session for the same user uses the same client
        // id.
        clientId = "client_id_" + userId;
        // MemoryPersistence keeps Paho's in-flight message state only in memory, so that state
        // does not outlive the process.
        client = new org.eclipse.paho.android.service.MqttAndroidClient(context, this.config.connectOptions.brokerUrl, clientId, new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
    }

}
