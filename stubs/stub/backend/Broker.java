// Stand-in for the app's MQTT broker: the real Moquette broker (io.moquette:moquette-broker 0.17)
// run in-process on 127.0.0.1, in memory, with anonymous log-in off. It lets a client in with the
// user name the app sends (AppPreferences.getUUID()) and the password the backend stand-in issued
// to that device's user (User.mqtt_pass from GET user).
package stub.backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import java.io.IOException;
import java.util.Collections;
import java.util.Properties;

final class Broker {

    private final Server server = new Server();
    private int port;

    void start(int port, Backend backend) throws IOException {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", Integer.toString(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("secure_websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.mqtt.message_size", Integer.toString(1024 * 1024));
        IAuthenticator auth = (clientId, username, password) -> backend.mqttLogin(username, password);
        IAuthorizatorPolicy everyone = new IAuthorizatorPolicy() {
            @Override
            public boolean canWrite(Topic topic, String user, String client) {
                return true;
            }

            @Override
            public boolean canRead(Topic topic, String user, String client) {
                return true;
            }
        };
        server.startServer(new MemoryConfig(p), Collections.emptyList(), null, auth, everyone);
        this.port = port;
    }

    int port() {
        return port;
    }

    void stop() {
        server.stopServer();
    }
}
