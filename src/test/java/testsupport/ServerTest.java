/*
 * One StubServer, held in the static field, lives from the before-class hook to the after-class
 * hook and is shared by every test in the class. Before each test, Picasso's content provider is
 * registered. waitFor lets a test poll for results that arrive asynchronously.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Starts the stand-in server on the configured port for each test class. */
public abstract class ServerTest {

    public static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(8088);
    }

    /** A device starts the manifest's providers with the app; Robolectric does not (Picasso needs its own). */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A condition that is already true returns at once. Otherwise each round runs the main
        // looper's posted callbacks and then sleeps 20 ms, which gives roughly 500 rounds before
        // the 10 s deadline fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

}
