package app.jawab.chat.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import stub.backend.Stubs;

/**
 * The start command (README): the backend and broker stand-ins on the ports the app's settings name by default,
 * then StartScreen under Robolectric. Not a test: surefire's default includes don't match its name.
 */
public final class StartApp {

    public static void main(String[] args) throws Exception {
        Stubs stubs = Stubs.start(Stubs.DEFAULT_HTTP_PORT, Stubs.DEFAULT_MQTT_PORT);
        System.out.println("backend " + stubs.baseUrl() + "  broker " + stubs.brokerUrl());
        Result result;
        try {
            result = new JUnitCore().run(StartScreen.class);
        } finally {
            stubs.stop();
        }
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
