/*
 * Moshi adapter that maps ActivityLog to and from a JSON object with six keys. toJson writes every
 * key in a fixed order and delegates target and location to adapters obtained from Moshi at
 * construction. fromJson walks the object's keys in any order, matches them against OPTIONS, and
 * passes the collected values to the ActivityLog constructor.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class KotshiActivityLogJsonAdapter extends JsonAdapter<ActivityLog> {
    private final JsonAdapter<Target> targetAdapter;
    private final JsonAdapter<Location> locationAdapter;
    /**
     * Key order here fixes the indexes used by the switch in fromJson, from action at 0 to
     * timestamp at 5. Reordering one without the other mismatches fields.
     */
    private final static JsonReader.Options OPTIONS = JsonReader.Options.of("action", "view", "target", "location", "inJapan", "timestamp");

    public KotshiActivityLogJsonAdapter(Moshi moshi) {
        this.targetAdapter = moshi.adapter(Target.class);
        this.locationAdapter = moshi.adapter(Location.class);
    }

    @Override
    public void toJson(JsonWriter writer, ActivityLog value) throws IOException {
        // A null log becomes JSON null, not an empty object.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("action");
        writer.value(value.getAction());
        writer.name("view");
        writer.value(value.getView());
        writer.name("target");
        targetAdapter.toJson(writer, value.getTarget());
        writer.name("location");
        locationAdapter.toJson(writer, value.getLocation());
        writer.name("inJapan");
        writer.value(value.getInJapan());
        writer.name("timestamp");
        writer.value(value.getTimestamp());
        writer.endObject();
    }

    @Override
    public ActivityLog fromJson(JsonReader reader) throws IOException {
        // A JSON null at the top level returns null without reading an object.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        String action = null;
        String view = null;
        Target target = null;
        Location location = null;
        Boolean inJapan = null;
        String timestamp = null;
        while (reader.hasNext()) {
            // selectName yields the key's index in OPTIONS, or -1 for a key that isn't listed.
            switch (reader.selectName(OPTIONS)) {
                case 0: {
                    // An explicit null is consumed and continue restarts the while loop. The field
                    // keeps its earlier value: null, unless a duplicate key set it before.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    action = reader.nextString();
                    break;
                }
                case 1: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    view = reader.nextString();
                    break;
                }
                case 2: {
                    // No null check here: the target adapter reads whatever comes, including a
                    // JSON null.
                    target = targetAdapter.fromJson(reader);
                    break;
                }
                case 3: {
                    location = locationAdapter.fromJson(reader);
                    break;
                }
                case 4: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    // A value that isn't a boolean makes nextBoolean throw, which aborts the whole
                    // log.
                    inJapan = reader.nextBoolean();
                    break;
                }
                case 5: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    timestamp = reader.nextString();
                    break;
                }
                case -1: {
                    // An unknown name is still pending after selectName, so it is read and its
                    // value skipped to keep the reader aligned.
                    reader.nextName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        // Keys missing from the JSON stay null, inJapan included, since it is a Boolean.
        ActivityLog result = new ActivityLog(
                action,
                view,
                target,
                location,
                inJapan,
                timestamp
        );
        return result;
    }
}
