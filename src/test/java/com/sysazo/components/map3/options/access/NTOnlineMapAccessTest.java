/*
 * Builds an NTOnlineMapAccess against StubServer's map endpoints and drives its map, palette and
 * annotation loaders the same way. Each test queues a request parameter and calls onPostUpdate.
 * await then polls the loader's cache while idling the main looper, and last() fetches the
 * matching request the stub recorded so its URL and headers can be checked. One test uses its own
 * MockWebServer to serve a meta under one serial and a mesh under another.
 */
package com.sysazo.components.map3.options.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The online loaders the app uses send their requests to the map server (the stand-in) and keep
 * what comes back in their caches.
 */
@RunWith(RobolectricTestRunner.class)
public class NTOnlineMapAccessTest {

    private NTMapAccess access;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Every endpoint hangs off this base, so the recorded paths all begin with /map/map.
        String base = StubServer.serverUrl() + "map/map";
        // As the mapLoader test checks, the first supplier's entries are sent as query parameters
        // and the second's as request headers.
        access = NTOnlineMapAccess.builder(RuntimeEnvironment.getApplication(),
                        () -> Collections.singletonMap("product", "test-product"),
                        () -> Collections.singletonMap("x-nt-platform", "android"))
                .map(base + "/metadata", base)
                .palette(base + "/palette")
                .annotation(base + "/annotation/metadata", base + "/annotation")
                .build();
    }

    @Test
    public void mapLoaderCachesTheMetaThenTheRequestedMeshes() throws Exception {
        INTMapLoader loader = access.createMapLoader();
        NTMapMetaRequestParam metaParam = new NTMapMetaRequestParam();
        // Before any meta has loaded, the serial the stub serves is not yet the latest.
        assertFalse(loader.isLatestMeta("20240401.1"));

        loader.addMetaRequestQueue(metaParam);
        // Requests are only queued by addMetaRequestQueue; onPostUpdate is the call that follows
        // to send them.
        loader.onPostUpdate();
        NTMapMetaRequestResult meta = await(() -> loader.getMetaCacheData(metaParam));
        assertEquals("20240401.1", meta.getMetaInfo().getSerial());
        assertTrue(loader.isLatestMeta("20240401.1"));

        NTMapMainRequestParam first = new NTMapMainRequestParam("5339", false, NTMapDataType.NTMapDrawPriority.DEFAULT);
        NTMapMainRequestParam second = new NTMapMainRequestParam("5340", false, NTMapDataType.NTMapDrawPriority.DEFAULT);
        loader.addMainRequestQueue(first);
        loader.addMainRequestQueue(second);
        loader.onPostUpdate();
        // Both results must arrive in the cache, whichever request finishes first.
        assertNotNull(await(() -> loader.getMainCacheData(second)));
        assertNotNull(await(() -> loader.getMainCacheData(first)));

        // Both meshes travel in one request. Its mesh parameter joins the codes with dots, so it
        // is split on the dot and compared as a set, ignoring order.
        HttpUrl url = last("/map/map?").getRequestUrl();
        assertEquals(new HashSet<>(Arrays.asList("5339", "5340")),
                new HashSet<>(Arrays.asList(url.queryParameter("mesh").split("\\."))));
        assertEquals("test-product", url.queryParameter("product"));
        assertEquals("android", last("/map/map?").getHeader("x-nt-platform"));
    }

    @Test
    public void meshesUnderANewSerialDropTheHeldMeta() throws Exception {
        MockWebServer server = new MockWebServer();
        // MockWebServer answers in enqueue order: the meta request gets serial A, and the mesh
        // request gets a zip whose header.json says serial B.
        server.enqueue(new MockResponse().setBody("{\"serial\":\"A\"}"));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("header.json"));
            out.write("{\"serial\":\"B\"}".getBytes(StandardCharsets.UTF_8));
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start();
        INTMapLoader loader = NTOnlineMapAccess.builder(RuntimeEnvironment.getApplication(), () -> null, () -> null)
                .map(server.url("/meta").toString(), server.url("/mesh").toString()).build().createMapLoader();
        NTMapMetaRequestParam metaParam = new NTMapMetaRequestParam();
        loader.addMetaRequestQueue(metaParam);
        loader.onPostUpdate();
        await(() -> loader.getMetaCacheData(metaParam));

        loader.addMainRequestQueue(new NTMapMainRequestParam("5339", false, NTMapDataType.NTMapDrawPriority.DEFAULT));
        loader.onPostUpdate();
        // The loader drops the serial first and its caches after, on its own thread.
        await(() -> server.getRequestCount() == 2 && loader.getMetaCacheData(metaParam) == null ? true : null);
        // Once B has been seen, A is no longer the latest serial.
        assertFalse(loader.isLatestMeta("A"));
        server.shutdown();
    }

    @Test
    public void paletteLoaderCachesThePaletteUnderItsSerial() throws Exception {
        INTPaletteLoader loader = access.createPaletteLoader();
        // The key's density and language appear as the density=2.0 and lang=en query parameters
        // checked below.
        NTPaletteKey key = new NTPaletteKey(2.0f, "en", "");
        NTPaletteMainRequestParam param = new NTPaletteMainRequestParam(key);

        loader.addMainRequestQueue(param);
        loader.onPostUpdate();
        NTPaletteMainRequestResult result = await(() -> loader.getMainCacheData(param));

        assertEquals("2024040100", result.getMainInfo().getSerial());
        // isLatestSerial is asked per key, matching the serial the palette came back with.
        assertTrue(loader.isLatestSerial(key, "2024040100"));
        HttpUrl url = last("/map/map/palette?").getRequestUrl();
        assertEquals("2.0", url.queryParameter("density"));
        assertEquals("en", url.queryParameter("lang"));

        // Asked with the serial it holds, the server sends no palette and the stored one is used.
        NTPaletteMainRequestParam current = new NTPaletteMainRequestParam(key, "2024040100");
        loader.addMainRequestQueue(current);
        loader.onPostUpdate();
        assertEquals("2024040100", await(() -> loader.getMainCacheData(current)).getMainInfo().getSerial());
        // The parameter built with a serial sends it as the serial query parameter.
        assertEquals("2024040100", last("/map/map/palette?").getRequestUrl().queryParameter("serial"));
    }

    @Test
    public void annotationLoaderCachesTheMetaOfItsLanguage() throws Exception {
        INTMapAnnotationLoader loader = access.createMapAnnotationLoader();
        // The key's language is sent as lang=ja on the metadata request.
        NTMapAnnotationMetaRequestParam param = new NTMapAnnotationMetaRequestParam(new NTMapAnnotationKey("ja"));

        loader.addMetaRequestQueue(param);
        loader.onPostUpdate();
        NTMapAnnotationMetaRequestResult result = await(() -> loader.getMetaCacheData(param));

        assertEquals("stand-in-annotation-20240401", result.getMetaInfo().getIdentifier());
        assertTrue(result.getMetaInfo().getCopyright().containsKey("ja"));
        assertEquals("ja", last("/map/map/annotation/metadata?").getRequestUrl().queryParameter("lang"));
    }

    /** Runs the main looper (Volley delivers there) until the loader's cache holds the value. */
    private static <T> T await(Callable<T> cacheLookup) throws Exception {
        // Up to 600 tries, 50 ms apart (about 30 s). Each try idles the main looper first so
        // delivered responses reach the cache, and the first non-null lookup ends the wait.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = cacheLookup.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing cached");
    }

    private static RecordedRequest last(String pathPrefix) {
        List<RecordedRequest> received = StubServer.received("map");
        // The scan runs newest first, so it returns the most recent matching request. The trailing
        // ? in the prefixes keeps /map/map? from matching /map/map/palette? or the annotation
        // paths.
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).getPath().startsWith(pathPrefix)) {
                return received.get(i);
            }
        }
        throw new AssertionError("no request " + pathPrefix);
    }
}
