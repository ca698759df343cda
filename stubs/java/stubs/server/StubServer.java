/*
 * Stand-in: the one loopback HTTP server behind every remote server the app and its libraries call
 * (their real hosts can't be had here). An okhttp3 MockWebServer on the port of the setting
 * jtb.server.url routes each request by the first segment of its path to the stand-in registered
 * for that prefix; each stand-in computes its answer from the request and its own small data set.
 * Start it alone with its main class: stubs.server.StubServer.
 */
package stubs.server;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StubServer {
    private static final Map<String, Dispatcher> HANDLERS = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> RECEIVED = new ArrayList<>();
    private static MockWebServer server;

    static {
        // One line per stand-in: the first path segment it serves, and its handler.
        ContentStub content = new ContentStub();
        for (String prefix : ContentStub.PREFIXES) register(prefix, content);
        register(MapStub.PREFIX, new MapStub());
        register(DirectLineStub.PREFIX, new DirectLineStub(content));
    }

    private StubServer() {
    }

    /** Routes requests whose first path segment is {@code prefix} to {@code handler}. */
    public static void register(String prefix, Dispatcher handler) {
        HANDLERS.put(prefix, handler);
    }

    /** The setting every base URL is built from. */
    public static String serverUrl() {
        return System.getProperty("jtb.server.url", "http://127.0.0.1:18080/");
    }

    /** Starts the server once; later calls return at once. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        HttpUrl url = HttpUrl.get(serverUrl());
        MockWebServer webServer = new MockWebServer();
        webServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                synchronized (RECEIVED) {
                    RECEIVED.add(request);
                }
                List<String> segments = request.getRequestUrl().pathSegments();
                Dispatcher handler = HANDLERS.get(segments.isEmpty() ? "" : segments.get(0));
                return handler == null ? new MockResponse().setResponseCode(404) : handler.dispatch(request);
            }
        });
        try {
            webServer.start(InetAddress.getByName(url.host()), url.port());
        } catch (BindException alreadyServed) {
            // Another copy (another class loader or process) serves this port already.
        }
        server = webServer;
    }

    /** The requests received so far whose path starts with "/" + prefix + "/". */
    public static List<RecordedRequest> received(String prefix) {
        List<RecordedRequest> list = new ArrayList<>();
        synchronized (RECEIVED) {
            for (RecordedRequest request : RECEIVED) {
                if (request.getPath().startsWith("/" + prefix + "/")) list.add(request);
            }
        }
        return list;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in servers on " + serverUrl() + " " + HANDLERS.keySet());
    }
}
