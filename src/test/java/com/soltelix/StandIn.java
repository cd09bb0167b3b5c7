package com.soltelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soltelix.stub.CardGateway;
import com.soltelix.stub.StandInServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * Test harness of the stand-in app server (stubs/server): one server per JVM on a free port, whose
 * base URL goes into the system property "soltelix.base.url" that nw/APIClient reads when the
 * app's Constants class loads; with it a card gateway stand-in (stubs/gateway), whose URL goes into
 * "soltelix.gateway.url". Surefire runs this class as a listener (pom.xml), so the server is
 * up before any test; elsewhere (an IDE) the first baseUrl() call starts it, which must come before
 * the first use of Constants.
 */
public class StandIn extends RunListener {

    /** Set once the server runs. Robolectric loads this class again in each sandbox, so the JVM-wide
     *  system properties, not a static field, say whether the server was started. */
    private static final String STARTED = "soltelix.standin.url";

    @Override
    public void testRunStarted(Description description) {
        baseUrl();
    }

    /** The stand-in server's base URL (ending in "/"), starting it if no one has yet. */
    public static String baseUrl() {
        synchronized (System.getProperties()) {
            String url = System.getProperty(STARTED);
            if (url == null) {
                try {
                    url = new StandInServer().start(0).baseUrl();
                    System.setProperty("soltelix.gateway.url", new CardGateway().start(0).url());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                System.setProperty(STARTED, url);
                System.setProperty("soltelix.base.url", url);
            }
            return url;
        }
    }

    /**
     * Runs the main looper's tasks, and again every 10 ms, until done is true or ms have passed;
     * answers done's last value. Network answers reach Retrofit callbacks through the main looper.
     */
    public static boolean awaitMain(BooleanSupplier done, long ms) {
        for (long waited = 0; ; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || waited >= ms) {
                return done.getAsBoolean();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return done.getAsBoolean();
            }
        }
    }
}
