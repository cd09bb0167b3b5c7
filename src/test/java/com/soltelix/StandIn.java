package com.soltelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soltelix.stub.CardGateway;
import com.soltelix.stub.StandInServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.Map;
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
    /** The server this copy of the class started, if it did; see moveBooking. */
    private static StandInServer server;

    @Override
    public void testRunStarted(Description description) {
        baseUrl();
    }

    /** The stand-in server's base URL (ending in "/"), starting it if no one has yet. */
    public static String baseUrl() {
        // Locks on the Properties object, which every sandbox's copy of this class shares. Only
        // one server and one gateway start, even when two copies call at once.
        synchronized (System.getProperties()) {
            String url = System.getProperty(STARTED);
            if (url == null) {
                try {
                    // Port 0 lets the system pick a free port.
                    server = new StandInServer().start(0);
                    url = server.baseUrl();
                    System.setProperty("soltelix.gateway.url", new CardGateway().start(0).url());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                // Set only after both servers started, so a failed start leaves it unset.
                System.setProperty(STARTED, url);
                System.setProperty("soltelix.base.url", url);
            }
            return url;
        }
    }

    /**
     * Sets the start of a booking on the shared server, as no route can put one in the past or
     * within the next hours. The server runs on the classes of the loader that started it (surefire's,
     * through the listener) while Robolectric runs the tests on its own copies, so the server and its
     * package-private bookings map are reached by reflection, as CardGateway.setOutcome does.
     */
    public static void moveBooking(String bookingId, LocalDateTime start) {
        try {
            Field held = Class.forName(StandIn.class.getName(), true, ClassLoader.getSystemClassLoader()).getDeclaredField("server");
            held.setAccessible(true);
            // When the listener started the server, the system loader's copy of this class holds
            // it; otherwise this copy started it through baseUrl().
            Object running = held.get(null) != null ? held.get(null) : server;
            Field bookings = running.getClass().getDeclaredField("bookings");
            bookings.setAccessible(true);
            Object booking = ((Map<?, ?>) bookings.get(running)).get(bookingId);
            Method set = booking.getClass().getMethod("addProperty", String.class, String.class);
            set.invoke(booking, "booking_date", start.toLocalDate().toString());
            // Minute precision: 9:05:30 becomes "09:05".
            set.invoke(booking, "booking_time", start.toLocalTime().withSecond(0).withNano(0).toString());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper's tasks, and again every 10 ms, until done is true or ms have passed;
     * answers done's last value. Network answers reach Retrofit callbacks through the main looper.
     */
    public static boolean awaitMain(BooleanSupplier done, long ms) {
        // waited counts sleeps, not wall time, so the time spent idling adds to the real wait.
        // With ms 10000 it runs up to 1001 rounds.
        for (long waited = 0; ; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || waited >= ms) {
                // Reads done again rather than reporting the timeout, so a condition met in the
                // last round still counts.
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
