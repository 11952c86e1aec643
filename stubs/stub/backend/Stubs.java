// Starts the stand-ins for the app's servers, which can't be had here, on 127.0.0.1: the REST
// backend (Backend + Api + State, fed by seed.json) and the MQTT broker (Moquette, Broker).
// Tests call Stubs.start(0, 0); the start command runs main, which keeps both up on fixed ports.
package stub.backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

public final class Stubs {

    public static final int DEFAULT_HTTP_PORT = 18080;
    public static final int DEFAULT_MQTT_PORT = 11883;

    private final Backend backend;
    private final Broker broker;

    private Stubs(Backend backend, Broker broker) {
        this.backend = backend;
        this.broker = broker;
    }

    /** Starts the broker and the backend; a port of 0 picks a free one. */
    public static Stubs start(int httpPort, int mqttPort) throws IOException {
        Backend backend = new Backend(Backend.loadSeed());
        Broker broker = new Broker();
        int mqtt = mqttPort == 0 ? freePort() : mqttPort;
        broker.start(mqtt, backend);
        try {
            backend.start(httpPort, mqtt);
        } catch (IOException | RuntimeException e) {
            broker.stop();
            throw e;
        }
        return new Stubs(backend, broker);
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** The Retrofit base URL, e.g. "http://127.0.0.1:18080/". */
    public String baseUrl() {
        return backend.baseUrl();
    }

    /** The MQTT broker URL, e.g. "tcp://127.0.0.1:11883". */
    public String brokerUrl() {
        return "tcp://127.0.0.1:" + broker.port();
    }

    /** The backend, for a test to look at what reached it (requests(), otpFor(phone)). */
    public Backend backend() {
        return backend;
    }

    /** The subscriptions the broker has put in place, in order, each as "client id topic filter". */
    public java.util.List<String> subscriptions() {
        return broker.subscriptions();
    }

    public void stop() {
        backend.stop();
        broker.stop();
    }

    /** Usage: Stubs [httpPort [mqttPort]]; runs until killed. */
    public static void main(String[] args) throws Exception {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
        int mqtt = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_MQTT_PORT;
        Stubs stubs = start(http, mqtt);
        Runtime.getRuntime().addShutdownHook(new Thread(stubs::stop));
        System.out.println("backend " + stubs.baseUrl());
        System.out.println("broker  " + stubs.brokerUrl());
        for (String e : stubs.backend().endpoints()) System.out.println("  " + e);
        new CountDownLatch(1).await();
    }
}
