/*
 * Converts a Spot to and from a flat JSON object of 33 keys, mixing strings, numbers, booleans, a
 * nested geo object and several lists whose conversion is handed to adapters fetched from Moshi in
 * the constructor. toJson writes every key in one fixed order, while fromJson accepts keys in any
 * order, skips unrecognized ones and has no required keys. Scalars are read directly from the
 * JsonReader, and nested values go through the matching cached adapter. The collected values are
 * passed to the Spot constructor in the same order as the OPTIONS list.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiSpotJsonAdapter extends JsonAdapter<Spot> {

    /**
     * Each name's position is the case label that reads it in fromJson, e.g. "geo" is 3 and
     * "sequence" is 32, so inserting a name shifts every later label. Several JSON names differ
     * from the Spot properties they fill: required_time is stayTime, price_remark is fee,
     * time_remark is businessHours and closed_remark is regularHoliday.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of("id", "name", "summary", "geo", "required_time", "area", "categories", "images", "price_remark", "time_remark", "closed_remark", "tel_no", "address", "access", "reservation_url", "interval_time", "interval_means", "hotel_type", "hotel_grade", "catch_copy", "tours", "favorite_count", "distance", "type", "lunch_budget", "dinner_budget", "menu_availability", "cultural_assets", "scenes", "options", "isDeparture", "isGoal", "sequence");

    private final JsonAdapter<Geo> geoAdapter;
    private final JsonAdapter<List<Area>> areaListAdapter;
    private final JsonAdapter<List<CategoryType>> categoryTypeListAdapter;
    private final JsonAdapter<List<Image>> imageListAdapter;
    /**
     * Shared by both string-list keys, interval_means and scenes.
     */
    private final JsonAdapter<List<String>> stringListAdapter;
    private final JsonAdapter<List<Tour>> tourListAdapter;
    private final JsonAdapter<List<CulturalAssets>> culturalAssetsListAdapter;
    private final JsonAdapter<List<SpotOption>> spotOptionListAdapter;

    /**
     * Adapters are looked up once here and reused for every Spot read or written, so the Moshi
     * instance must be able to supply adapters for Geo and for each list element type when this
     * constructor runs.
     */
    public KotshiSpotJsonAdapter(Moshi moshi) {
        geoAdapter = moshi.adapter(Geo.class);
        // Types.newParameterizedType builds the List<Area> type so Moshi returns an adapter for
        // the whole list rather than for a single Area.
        areaListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Area.class));
        categoryTypeListAdapter = moshi.adapter(Types.newParameterizedType(List.class, CategoryType.class));
        imageListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Image.class));
        stringListAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
        tourListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Tour.class));
        culturalAssetsListAdapter = moshi.adapter(Types.newParameterizedType(List.class, CulturalAssets.class));
        spotOptionListAdapter = moshi.adapter(Types.newParameterizedType(List.class, SpotOption.class));
    }

    /**
     * A null Spot is written as a JSON null, not as an empty object.
     */
    @Override public void toJson(JsonWriter writer, Spot value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // Every name is emitted; whether a name followed by a null value survives depends on the
        // writer's serializeNulls setting.
        writer.name("id");
        writer.value(value.getId());
        writer.name("name");
        writer.value(value.getName());
        writer.name("summary");
        writer.value(value.getSummary());
        writer.name("geo");
        geoAdapter.toJson(writer, value.getGeo());
        // Written under required_time, the same name fromJson reads into stayTime, so a written
        // Spot reads back into the same property.
        writer.name("required_time");
        writer.value(value.getStayTime());
        writer.name("area");
        areaListAdapter.toJson(writer, value.getArea());
        writer.name("categories");
        categoryTypeListAdapter.toJson(writer, value.getCategories());
        writer.name("images");
        imageListAdapter.toJson(writer, value.getImages());
        // The three remark keys carry fee, business hours and regular holiday, mirroring the
        // renames fromJson applies.
        writer.name("price_remark");
        writer.value(value.getFee());
        writer.name("time_remark");
        writer.value(value.getBusinessHours());
        writer.name("closed_remark");
        writer.value(value.getRegularHoliday());
        writer.name("tel_no");
        writer.value(value.getTelNo());
        writer.name("address");
        writer.value(value.getAddress());
        writer.name("access");
        writer.value(value.getAccess());
        writer.name("reservation_url");
        writer.value(value.getReservationUrl());
        writer.name("interval_time");
        writer.value(value.getIntervalTime());
        writer.name("interval_means");
        stringListAdapter.toJson(writer, value.getIntervalMeans());
        writer.name("hotel_type");
        writer.value(value.getHotelType());
        writer.name("hotel_grade");
        writer.value(value.getHotelGrade());
        writer.name("catch_copy");
        writer.value(value.getCatchCopy());
        writer.name("tours");
        tourListAdapter.toJson(writer, value.getTours());
        writer.name("favorite_count");
        writer.value(value.getFavoriteCount());
        writer.name("distance");
        writer.value(value.getDistance());
        writer.name("type");
        writer.value(value.getType());
        writer.name("lunch_budget");
        writer.value(value.getLunchBudget());
        writer.name("dinner_budget");
        writer.value(value.getDinnerBudget());
        writer.name("menu_availability");
        writer.value(value.getMenuAvailability());
        writer.name("cultural_assets");
        culturalAssetsListAdapter.toJson(writer, value.getCulturalAssets());
        writer.name("scenes");
        stringListAdapter.toJson(writer, value.getScenes());
        writer.name("options");
        spotOptionListAdapter.toJson(writer, value.getOptions());
        writer.name("isDeparture");
        writer.value(value.isDeparture());
        writer.name("isGoal");
        writer.value(value.isGoal());
        writer.name("sequence");
        writer.value(value.getSequence());
        writer.endObject();
    }

    /**
     * A top-level JSON null consumes the token and returns null instead of a Spot.
     */
    @Override public Spot fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        // Each local starts as null or 0 and keeps that value when its key is absent or null in
        // the JSON; a key seen twice keeps the later value.
        String id = null;
        String name = null;
        String summary = null;
        Geo geo = null;
        // stayTime and intervalTime are primitive ints, so a missing or null value reaches the
        // Spot as 0 rather than null, unlike the boxed numbers declared below.
        int stayTime = 0;
        List<Area> area = null;
        List<CategoryType> categories = null;
        List<Image> images = null;
        String fee = null;
        String businessHours = null;
        String regularHoliday = null;
        String telNo = null;
        String address = null;
        String access = null;
        String reservationUrl = null;
        int intervalTime = 0;
        List<String> intervalMeans = null;
        String hotelType = null;
        String hotelGrade = null;
        String catchCopy = null;
        List<Tour> tours = null;
        // Boxed, so an absent favorite_count, distance, isDeparture, isGoal or sequence stays null
        // instead of becoming 0 or false.
        Integer favoriteCount = null;
        Double distance = null;
        String type = null;
        String lunchBudget = null;
        String dinnerBudget = null;
        String menuAvailability = null;
        List<CulturalAssets> culturalAssets = null;
        List<String> scenes = null;
        List<SpotOption> options = null;
        Boolean isDeparture = null;
        Boolean isGoal = null;
        Long sequence = null;
        // Each pass consumes one name and its value until the object's closing brace.
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
            case 0:
                // A null token must still be consumed with nextNull so the reader advances past
                // it; the local then keeps its default. nextString also accepts a number token, so
                // "id": 7 gives "7".
                if (reader.peek() != JsonReader.Token.NULL) {
                    id = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 1:
                if (reader.peek() != JsonReader.Token.NULL) {
                    name = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 2:
                if (reader.peek() != JsonReader.Token.NULL) {
                    summary = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 3:
                // Nested object and list keys go straight to their adapters, which consume the
                // whole value, nested members included.
                geo = geoAdapter.fromJson(reader);
                break;
            case 4:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // nextInt takes a number or numeric string that fits exactly in an int: 90 or
                    // "90" gives 90, while 1.5 throws.
                    stayTime = reader.nextInt();
                } else {
                    reader.nextNull();
                }
                break;
            case 5:
                area = areaListAdapter.fromJson(reader);
                break;
            case 6:
                categories = categoryTypeListAdapter.fromJson(reader);
                break;
            case 7:
                images = imageListAdapter.fromJson(reader);
                break;
            case 8:
                // price_remark fills fee, and below time_remark fills businessHours and
                // closed_remark fills regularHoliday; each is kept as text.
                if (reader.peek() != JsonReader.Token.NULL) {
                    fee = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 9:
                if (reader.peek() != JsonReader.Token.NULL) {
                    businessHours = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 10:
                if (reader.peek() != JsonReader.Token.NULL) {
                    regularHoliday = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 11:
                if (reader.peek() != JsonReader.Token.NULL) {
                    telNo = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 12:
                if (reader.peek() != JsonReader.Token.NULL) {
                    address = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 13:
                if (reader.peek() != JsonReader.Token.NULL) {
                    access = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 14:
                if (reader.peek() != JsonReader.Token.NULL) {
                    reservationUrl = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 15:
                if (reader.peek() != JsonReader.Token.NULL) {
                    intervalTime = reader.nextInt();
                } else {
                    reader.nextNull();
                }
                break;
            case 16:
                // interval_means and, further down, scenes both read through the one shared
                // string-list adapter.
                intervalMeans = stringListAdapter.fromJson(reader);
                break;
            case 17:
                if (reader.peek() != JsonReader.Token.NULL) {
                    hotelType = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 18:
                if (reader.peek() != JsonReader.Token.NULL) {
                    hotelGrade = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 19:
                if (reader.peek() != JsonReader.Token.NULL) {
                    catchCopy = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 20:
                tours = tourListAdapter.fromJson(reader);
                break;
            case 21:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // favoriteCount is autoboxed from nextInt, so the same exact-int rules apply.
                    favoriteCount = reader.nextInt();
                } else {
                    reader.nextNull();
                }
                break;
            case 22:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // distance accepts any JSON number, so 3 reads as 3.0.
                    distance = reader.nextDouble();
                } else {
                    reader.nextNull();
                }
                break;
            case 23:
                if (reader.peek() != JsonReader.Token.NULL) {
                    type = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 24:
                if (reader.peek() != JsonReader.Token.NULL) {
                    lunchBudget = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 25:
                if (reader.peek() != JsonReader.Token.NULL) {
                    dinnerBudget = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 26:
                if (reader.peek() != JsonReader.Token.NULL) {
                    menuAvailability = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 27:
                culturalAssets = culturalAssetsListAdapter.fromJson(reader);
                break;
            case 28:
                scenes = stringListAdapter.fromJson(reader);
                break;
            case 29:
                options = spotOptionListAdapter.fromJson(reader);
                break;
            case 30:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // nextBoolean needs a true or false literal; a string such as "true" throws.
                    isDeparture = reader.nextBoolean();
                } else {
                    reader.nextNull();
                }
                break;
            case 31:
                if (reader.peek() != JsonReader.Token.NULL) {
                    isGoal = reader.nextBoolean();
                } else {
                    reader.nextNull();
                }
                break;
            case 32:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // sequence is read as a long, so a value beyond the int range such as
                    // 3000000000 is kept intact.
                    sequence = reader.nextLong();
                } else {
                    reader.nextNull();
                }
                break;
            default:
                // selectName returned -1 without consuming the unknown name, so it is read here
                // and its value skipped whole, nested content included.
                reader.nextName();
                reader.skipValue();
            }
        }
        // endObject runs before construction, leaving the reader just past this object for any
        // enclosing adapter.
        reader.endObject();

        // Arguments follow the OPTIONS order, so adding a key means extending OPTIONS, the switch,
        // toJson and this call together.
        return new Spot(
                id,
                name,
                summary,
                geo,
                stayTime,
                area,
                categories,
                images,
                fee,
                businessHours,
                regularHoliday,
                telNo,
                address,
                access,
                reservationUrl,
                intervalTime,
                intervalMeans,
                hotelType,
                hotelGrade,
                catchCopy,
                tours,
                favoriteCount,
                distance,
                type,
                lunchBudget,
                dinnerBudget,
                menuAvailability,
                culturalAssets,
                scenes,
                options,
                isDeparture,
                isGoal,
                sequence
        );
    }
}
