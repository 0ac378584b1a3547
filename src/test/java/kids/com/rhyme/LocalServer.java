package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An HTTP server on 127.0.0.1 for the tests: it answers the paths in answers (whatever the query),
 * and 404 elsewhere. While one is made, the test's web calls are counted for waitForCalls. As a
 * test's @Rule it is also the https proxy, which notes the host of each https call the app makes
 * and refuses it.
 */
public class LocalServer extends ExternalResource implements Closeable {
    private static final ExecutorService CALLS = Executors.newCachedThreadPool();
    private static final AtomicInteger running = new AtomicInteger();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "METHOD target", with " body" after it when there is one. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final ServerSocket socket;

    public LocalServer() {
        countCalls();
        try {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    @Override
    protected void before() {
        countCalls();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
    }

    @Override
    protected void after() {
        close();
    }

    @Override
    public void close() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String[] request = in.readLine().split(" ");
                int length = 0;
                for (String header; !(header = in.readLine()).isEmpty(); ) {
                    if (header.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(header.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                for (int read = 0; read < length; ) {
                    read += in.read(body, read, length - read);
                }
                requests.add(request[0] + " " + request[1] + (length > 0 ? " " + new String(body) : ""));
                String answer = request[0].equals("CONNECT") ? null : answers.get(request[1].split("\\?")[0]);
                byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 " + (answer == null ? "404 Not Found" : "200 OK") + "\r\nContent-Length: "
                        + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs the app's AsyncTasks on a pool that counts them, for waitForCalls; Robolectric drops this
     * after each test.
     */
    public static void countCalls() {
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            running.incrementAndGet();
            CALLS.execute(() -> {
                try {
                    command.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    /**
     * Runs the main looper until no counted web call is left running, nor any answer to hand on.
     */
    public static void waitForCalls() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            boolean busy = running.get() > 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!busy && running.get() == 0) {
                return;
            }
        }
        throw new AssertionError("web calls still running");
    }
}
