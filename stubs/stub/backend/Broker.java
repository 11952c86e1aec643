// Stand-in for the app's MQTT broker: the real Moquette broker (io.moquette:moquette-broker 0.17)
// run in-process on 127.0.0.1, in memory, with anonymous log-in off. It lets a client in with the
// user name the app sends (AppPreferences.getUUID()) and the password the backend stand-in issued
// to that device's user (User.mqtt_pass from GET user).
package stub.backend;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

final class Broker {

    private final Server server = new Server();
    private int port;
    /** "client id topic filter" of every subscription the broker has taken, in order. */
    private final List<String> subscriptions = Collections.synchronizedList(new ArrayList<>());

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
        // told once the broker has put the subscription in place
        AbstractInterceptHandler record = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage m) {
                subscriptions.add(m.getClientID() + " " + m.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        };
        server.startServer(new MemoryConfig(p), Collections.singletonList(record), null, auth, everyone);
        this.port = port;
    }

    List<String> subscriptions() {
        synchronized (subscriptions) {
            return new ArrayList<>(subscriptions);
        }
    }

    int port() {
        return port;
    }

    void stop() {
        server.stopServer();
    }
}
