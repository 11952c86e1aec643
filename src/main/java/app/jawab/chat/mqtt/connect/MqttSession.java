package app.jawab.chat.mqtt.connect;

import android.content.Context;

import app.jawab.chat.model.User;

import g0.y.c.k;

public final class MqttSession {

    public a1.b.a.a.a.e client;

    public final SessionConfig config;
    public final User user;
    public String clientId;
    public Integer userId;

    /**
     * The client id derives only from the user id. For example, id 42 gives "client_id_42", so two
     * sessions for one user share the same client id.
     */
    public MqttSession(final Context context, User mUser, SessionConfig mConfig) {
        clientId = "";
        userId = 0;

        k.e(context, "context");
        k.e(mUser, "user");
        k.e(mConfig, "config");

        this.user = mUser;
        this.config = mConfig;
        userId = this.user.getId();
        clientId = "client_id_" + userId;
        // The broker URL is read from the config's connect options, so the config must be fully
        // built before this runs.
        client = new a1.b.a.a.a.e(context, this.config.connectOptions.brokerUrl, clientId, new a1.b.a.b.a.u.a());
    }

}
