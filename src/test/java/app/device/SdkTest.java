package app.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests: every test starts with the SDK's singletons cleared, as in a new process, and
 * may serve files on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    public HttpServer server;

    @Before
    public void newProcess() {
        AppContext.instance = null;
        OaidManager.instance = null;
        DownloadHelper.instance = null;
        DownloadRegistry.instance = null;
        PrefsStore.instance = null;
        DeviceIdHelper.idProvider = null;
        DeviceIdHelper.oaidCallback = null;
        DeviceIdHelper.timeoutHandler = null;
        // FileProvider keeps each authority's roots for the process; every test has new folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves body with the given status at path; returns the URL. */
    public String serve(String path, int status, byte[] body) throws Exception {
        return serve(path, status, body, body.length);
    }

    /** As above, with the given Content-Length; 0 sends the body in chunks, without one. */
    public String serve(String path, int status, byte[] body, long length) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.start();
        }
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(status, length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Runs the main looper (its clock moves 100 ms a step) until done, for at most the given real
     * seconds. Plays the system where FileDownloader asks to start its service.
     */
    public static boolean idleUntil(BooleanSupplier done, int seconds) throws InterruptedException {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        boolean ended;
        while (!(ended = done.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && FileDownloadService.SharedMainProcessService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            Thread.sleep(5);
        }
        return ended;
    }
}
