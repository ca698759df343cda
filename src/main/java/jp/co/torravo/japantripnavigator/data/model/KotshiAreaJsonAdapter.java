package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Maps Area to a JSON object with twelve keys. children is a list of Area, so areas can nest to
 * any depth.
 */
public final class KotshiAreaJsonAdapter extends JsonAdapter<Area> {
    private final JsonAdapter<Geo> geoAdapter;
    private final JsonAdapter<List<Area>> childrenAdapter;
    private final JsonAdapter<List<Spot>> spotsAdapter;
    private final JsonAdapter<List<Image>> imagesAdapter;
    /**
     * The switch cases follow this order, 0 for id up to 11 for map_image_url; inserting a key
     * means renumbering the cases after it.
     */
    private final static JsonReader.Options OPTIONS = JsonReader.Options.a("id", "code", "name", "ruby", "comment", "geo", "level", "lang_code", "children", "spots", "images", "map_image_url");

    public KotshiAreaJsonAdapter(Moshi moshi) {
        this.geoAdapter = moshi.a(Geo.class);
        this.childrenAdapter = moshi.a(Types.a(List.class, Area.class));
        this.spotsAdapter = moshi.a(Types.a(List.class, Spot.class));
        this.imagesAdapter = moshi.a(Types.a(List.class, Image.class));
    }

    @Override
    public void toJson(JsonWriter writer, Area value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("id");
        writer.c(value.getId());
        writer.b("code");
        writer.c(value.getCode());
        writer.b("name");
        writer.c(value.getName());
        writer.b("ruby");
        writer.c(value.getRuby());
        writer.b("comment");
        writer.c(value.getComment());
        writer.b("geo");
        geoAdapter.toJson(writer, value.getGeo());
        writer.b("level");
        writer.a(value.getLevel());
        writer.b("lang_code");
        writer.a(value.getLangCode());
        writer.b("children");
        childrenAdapter.toJson(writer, value.getChildren());
        writer.b("spots");
        spotsAdapter.toJson(writer, value.getSpots());
        writer.b("images");
        imagesAdapter.toJson(writer, value.getImages());
        writer.b("map_image_url");
        writer.c(value.getMapImageUrl());
        writer.d();
    }

    @Override
    public Area fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        String id = null;
        String code = null;
        String name = null;
        String ruby = null;
        String comment = null;
        Geo geo = null;
        // level and langCode are boxed Integers, so a missing or null key stays null instead of 0.
        Integer level = null;
        Integer langCode = null;
        List<Area> children = null;
        List<Spot> spots = null;
        List<Image> images = null;
        String mapImageUrl = null;
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0: {
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    id = reader.k();
                    break;
                }
                case 1: {
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    code = reader.k();
                    break;
                }
                case 2: {
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    name = reader.k();
                    break;
                }
                case 3: {
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    ruby = reader.k();
                    break;
                }
                case 4: {
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    comment = reader.k();
                    break;
                }
                // geo and the three lists have no null check; their adapters read the value
                // themselves.
                case 5: {
                    geo = geoAdapter.fromJson(reader);
                    break;
                }
                case 6: {
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    level = reader.p();
                    break;
                }
                case 7: {
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    langCode = reader.p();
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
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    mapImageUrl = reader.k();
                    break;
                }
                case -1: {
                    reader.i();
                    reader.q();
                }
            }
        }
        reader.f();
        // Fields are passed in OPTIONS order; any key missing from the input arrives as null.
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
