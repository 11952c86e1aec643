/*
 * Bundles the user, active account and device uuid, and derives the MQTT connect options from
 * them.
 */
package app.jawab.chat.mqtt.connect;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.User;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class contains all the necessary information to connect the device with the MQTT server.
 */

public final class SessionConfig {

    public final User user;
    public final Account account;
    public final String uuid;

    public MqttConnectOptions connectOptions;

    public SessionConfig(User user, Account activeAccount, String uuid) {
        // Flags 127 sets all seven default bits, so the arguments are ignored; this value is
        // replaced below after the inputs are checked.
        this.connectOptions = new MqttConnectOptions((String) null, false, false, (String) null, (String) null, (String) null, 0, 127);
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(activeAccount, "activeAccount");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.user = user;
        this.account = activeAccount;
        this.uuid = uuid;

        // A null MQTT password becomes an empty string, because the options constructor rejects
        // null.
        String mqttPass = user.getMqtt_pass();
        // Flags 79 (1+2+4+8+64) gives the default broker URL, reconnect off, clean session on,
        // in-flight "1000" and keep-alive 360; bits 16 and 32 are clear, so the uuid becomes the
        // user name and mqttPass the password.
        this.connectOptions = new MqttConnectOptions(
                null,
                false,
                false,
                null,
                uuid,
                mqttPass == null ? "" : mqttPass,
                0,
                79);
    }

}
