// Stand-in for the app's MQTT broker: the real Moquette broker (io.moquette:moquette-broker 0.17)
// run in-process on 127.0.0.1, in memory, with anonymous log-in off. It lets a client in with the
// user name the app sends (AppPreferences.getUUID()) and the password the backend stand-in issued
// to that device's user (User.mqtt_pass from GET user). It also answers for the broadcaster account
// the backend seeds: a history request published on the broadcaster's topic (usr/<its user id>) gets
// the broadcaster's own messages (seed.json "broadcaster" "messages"), each as a broadcast on the
// asking user's topic, addressed to the user and the account that asked.
package stub.backend;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
            public void onPublish(InterceptPublishMessage m) {
                String payload = m.getPayload().toString(StandardCharsets.UTF_8);
                super.onPublish(m);
                for (String[] answer : broadcasterAnswer(backend, m.getTopicName(), payload)) {
                    server.internalPublish(MqttMessageBuilders.publish().topicName(answer[0]).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                        .messageId(1).payload(Unpooled.copiedBuffer(answer[1], StandardCharsets.UTF_8)).build(), "broadcaster");
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        };
        server.startServer(new MemoryConfig(p), Collections.singletonList(record), null, auth, everyone);
        this.port = port;
    }

    /**
     * What the broadcaster sends back for a message published on this topic, each as {topic, payload}: for a
     * {"type":"history"} request on the broadcaster's topic, its seed messages as broadcasts to the sender (the
     * request's sender_id and account_sender_id, in its chat_id); nothing for any other message.
     */
    static List<String[]> broadcasterAnswer(Backend backend, String topic, String payload) {
        List<String[]> out = new ArrayList<>();
        synchronized (backend.state) {
            State state = backend.state;
            if (state.broadcasterAccount == null) return out;
            State.Account b = state.accounts.get(state.broadcasterAccount);
            if (!topic.equals("usr/" + b.userId)) return out;
            JsonObject ask;
            try {
                ask = JsonParser.parseString(payload).getAsJsonObject();
            } catch (RuntimeException e) {
                return out;
            }
            if (!ask.has("type") || !"history".equals(ask.get("type").getAsString()) || !ask.has("sender_id")) return out;
            JsonObject seed = state.seed.getAsJsonObject("broadcaster");
            if (!seed.has("messages")) return out;
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("type", "broadcast");
                o.add("message_id", m.get("id"));
                o.add("chat_id", ask.get("chat_id"));
                o.add("content", m.get("content"));
                o.add("content_type", m.get("content_type"));
                o.addProperty("sender_id", b.userId);
                o.add("receiver_id", ask.get("sender_id"));
                o.addProperty("account_sender_id", b.id);
                o.add("account_receiver_id", ask.get("account_sender_id"));
                o.addProperty("account_sender_nickname", b.nickname);
                o.addProperty("created_at", System.currentTimeMillis());
                out.add(new String[] {"usr/" + ask.get("sender_id").getAsString(), Backend.GSON.toJson(o)});
            }
        }
        return out;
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
