/*
 * Stand-in for the map SDK's online map server (its real host can't be had here), served by
 * StubServer under the prefix map/. It answers the requests of the online loaders the app uses:
 * map metadata, map meshes, palette, annotation metadata and annotations, in the formats the
 * loaders parse. Serials and copyright come from stubs/map/map.json; every answer is computed from
 * the request's path, mesh list and parameters. Mesh and palette bodies are read only by the native
 * map engine, which is not rebuilt, so they carry a plain text payload naming what was asked for.
 * Annotation bodies are sent as plain zips: their real encryption key is derived natively and
 * hidden, and is not reproduced. The app's static map pictures are plain placeholder pictures.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class MapStub extends Dispatcher {
    static final String PREFIX = "map";

    private static final Gson GSON = new Gson();
    private final JsonObject data;

    public MapStub() {
        Reader reader = new InputStreamReader(
                MapStub.class.getResourceAsStream("/stubs/map/map.json"), StandardCharsets.UTF_8);
        data = GSON.fromJson(reader, JsonObject.class);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        // The path after the prefix, e.g. "map/annotation/metadata".
        List<String> segments = url.pathSegments();
        String path = String.join("/", segments.subList(1, segments.size()));
        String lang = url.queryParameter("lang");
        try {
            switch (path) {
                case "map/metadata":
                    return json(meta(data.get("serial").getAsString(), null, lang));
                case "map":
                    return meshes(url, ".mesh", lang);
                case "map/palette":
                    return palette(url);
                case "map/annotation/metadata":
                    return json(meta(data.get("annotationSerial").getAsString(),
                            data.get("annotationIdentifier").getAsString(), lang));
                case "map/annotation":
                    return meshes(url, ".json", lang);
                case "trip-app/map/staticmap":
                    return ContentStub.image(path + url.queryParameter("center"));
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private Map<String, Object> meta(String serial, String identifier, String lang) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("serial", serial);
        if (identifier != null) meta.put("identifier", identifier);
        Map<String, Object> copyright = new LinkedHashMap<>();
        JsonObject texts = data.getAsJsonObject("copyright");
        String key = lang != null && texts.has(lang) ? lang : "en";
        copyright.put(key, GSON.fromJson(texts.get(key), List.class));
        meta.put("copyright", copyright);
        return meta;
    }

    /** A zip of header.json and one entry per mesh of the request's dot-joined mesh list. */
    private MockResponse meshes(HttpUrl url, String extension, String lang) throws IOException {
        String meshList = url.queryParameter("mesh");
        if (meshList == null || meshList.isEmpty()) {
            return new MockResponse().setResponseCode(400);
        }
        boolean annotation = extension.equals(".json");
        String serial = data.get(annotation ? "annotationSerial" : "serial").getAsString();
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("header.json", GSON.toJson(meta(serial, null, lang)).getBytes(StandardCharsets.UTF_8));
        for (String mesh : meshList.split("\\.")) {
            Map<String, Object> part = new LinkedHashMap<>();
            if (annotation) {
                part.put("lang", lang);
                part.put("note", Arrays.asList());
                part.put("mark", Arrays.asList());
                part.put("decoration", Arrays.asList());
            } else {
                part.put("mesh", mesh);
                part.put("serial", serial);
            }
            entries.put(mesh + extension, GSON.toJson(part).getBytes(StandardCharsets.UTF_8));
        }
        return zip(entries);
    }

    /**
     * The palette zip for the asked density, name and language. A request that already names the
     * current serial gets a zip with the header entry alone, meaning "no update".
     */
    private MockResponse palette(HttpUrl url) throws IOException {
        String serial = data.get("paletteSerial").getAsString();
        // PALETTE_T: four header bytes, then the ten-character serial.
        byte[] header = ("PLT " + serial + "\n").getBytes(StandardCharsets.US_ASCII);
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("PALETTE_T", header);
        if (!serial.equals(url.queryParameter("serial"))) {
            // One entry per asked parameter; the loader takes a zip of two or more entries as
            // a full palette.
            for (String name : new String[] {"density", "name", "lang"}) {
                String value = url.queryParameter(name);
                entries.put("PALETTE_" + name.toUpperCase(), String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip(entries);
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    private static MockResponse zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/zip")
                .setBody(new Buffer().write(bytes.toByteArray()));
    }
}
