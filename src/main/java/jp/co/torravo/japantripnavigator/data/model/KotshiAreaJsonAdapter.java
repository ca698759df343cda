/*
 * Moshi adapter between Area and a twelve-key JSON object. The Moshi instance passed in supplies
 * adapters for geo and for the three lists. One list, children, holds further Area objects, so
 * nested areas go through the adapter Moshi returns for Area. toJson writes all twelve keys in a
 * set order; fromJson accepts them in any order, drops unknown ones, and builds the Area with
 * nulls for missing keys.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiAreaJsonAdapter extends JsonAdapter<Area> {
    private final JsonAdapter<Geo> geoAdapter;
    /**
     * Children are Areas themselves, so an area tree of any depth is handled by nested calls, one
     * level per JSON object.
     */
    private final JsonAdapter<List<Area>> childrenAdapter;
    private final JsonAdapter<List<Spot>> spotsAdapter;
    private final JsonAdapter<List<Image>> imagesAdapter;
    /**
     * A key's index in this list is its case label in fromJson, from id at 0 to map_image_url at
     * 11, with lang_code at 7. Names here and in toJson must agree.
     */
    private final static JsonReader.Options OPTIONS = JsonReader.Options.of("id", "code", "name", "ruby", "comment", "geo", "level", "lang_code", "children", "spots", "images", "map_image_url");

    public KotshiAreaJsonAdapter(Moshi moshi) {
        this.geoAdapter = moshi.adapter(Geo.class);
        // Types.newParameterizedType describes List<Area> at runtime, so Moshi can pick a list
        // adapter whose elements use the Area adapter; plain List.class would lose the element
        // type.
        this.childrenAdapter = moshi.adapter(Types.newParameterizedType(List.class, Area.class));
        this.spotsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Spot.class));
        this.imagesAdapter = moshi.adapter(Types.newParameterizedType(List.class, Image.class));
    }

    @Override
    public void toJson(JsonWriter writer, Area value) throws IOException {
        // A null area is written as JSON null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        // Every key is emitted, null or not; whether null values appear in the output is left to
        // the writer's settings.
        writer.beginObject();
        writer.name("id");
        writer.value(value.getId());
        writer.name("code");
        writer.value(value.getCode());
        writer.name("name");
        writer.value(value.getName());
        writer.name("ruby");
        writer.value(value.getRuby());
        writer.name("comment");
        writer.value(value.getComment());
        writer.name("geo");
        geoAdapter.toJson(writer, value.getGeo());
        writer.name("level");
        writer.value(value.getLevel());
        writer.name("lang_code");
        writer.value(value.getLangCode());
        writer.name("children");
        childrenAdapter.toJson(writer, value.getChildren());
        writer.name("spots");
        spotsAdapter.toJson(writer, value.getSpots());
        writer.name("images");
        imagesAdapter.toJson(writer, value.getImages());
        writer.name("map_image_url");
        writer.value(value.getMapImageUrl());
        writer.endObject();
    }

    @Override
    public Area fromJson(JsonReader reader) throws IOException {
        // A top-level JSON null returns null without entering an object.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        String id = null;
        String code = null;
        String name = null;
        String ruby = null;
        String comment = null;
        Geo geo = null;
        Integer level = null;
        Integer langCode = null;
        List<Area> children = null;
        List<Spot> spots = null;
        List<Image> images = null;
        String mapImageUrl = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0: {
                    // Each scalar case treats an explicit null like an absent key: it consumes the
                    // null and continues the loop, leaving the variable null or at an earlier
                    // duplicate's value.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    id = reader.nextString();
                    break;
                }
                case 1: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    code = reader.nextString();
                    break;
                }
                case 2: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    name = reader.nextString();
                    break;
                }
                case 3: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    ruby = reader.nextString();
                    break;
                }
                case 4: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    comment = reader.nextString();
                    break;
                }
                case 5: {
                    // Object and list fields skip the null check because their adapters read the
                    // null themselves.
                    geo = geoAdapter.fromJson(reader);
                    break;
                }
                case 6: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    // nextInt throws on a value that isn't an int, such as 1.5 or a number past
                    // the int range, so one bad level aborts the whole Area.
                    level = reader.nextInt();
                    break;
                }
                case 7: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    langCode = reader.nextInt();
                    break;
                }
                case 8: {
                    children = childrenAdapter.fromJson(reader);
                    break;
                }
                case 9: {
                    spots = spotsAdapter.fromJson(reader);
                    break;
                }
                case 10: {
                    images = imagesAdapter.fromJson(reader);
                    break;
                }
                case 11: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    mapImageUrl = reader.nextString();
                    break;
                }
                case -1: {
                    // An unmatched name is consumed and its value skipped, so the next iteration
                    // starts at a name.
                    reader.nextName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        // Argument order must match Area's constructor; all twelve values pass through unchanged.
        Area result = new Area(
                id,
                code,
                name,
                ruby,
                comment,
                geo,
                level,
                langCode,
                children,
                spots,
                images,
                mapImageUrl
        );
        return result;
    }
}
