package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Adapter for Spot. Several JSON keys differ from the property names: "required_time" is stayTime,
 * "price_remark" is fee, "time_remark" is businessHours and "closed_remark" is regularHoliday.
 */
public final class KotshiSpotJsonAdapter extends JsonAdapter<Spot> {

    /**
     * The switch in fromJson depends on this order. Case N handles the Nth name counting from 0,
     * e.g. "required_time" is case 4 and "sequence" is case 32. Inserting or moving a name means
     * renumbering every later case. The key strings in toJson are separate literals and must be
     * kept in step by hand.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a("id", "name", "summary", "geo", "required_time", "area", "categories", "images", "price_remark", "time_remark", "closed_remark", "tel_no", "address", "access", "reservation_url", "interval_time", "interval_means", "hotel_type", "hotel_grade", "catch_copy", "tours", "favorite_count", "distance", "type", "lunch_budget", "dinner_budget", "menu_availability", "cultural_assets", "scenes", "options", "isDeparture", "isGoal", "sequence");

    private final JsonAdapter<Geo> geoAdapter;
    private final JsonAdapter<List<Area>> areaListAdapter;
    private final JsonAdapter<List<CategoryType>> categoryTypeListAdapter;
    private final JsonAdapter<List<Image>> imageListAdapter;
    /**
     * Shared by "interval_means" and "scenes", which are both lists of strings.
     */
    private final JsonAdapter<List<String>> stringListAdapter;
    private final JsonAdapter<List<Tour>> tourListAdapter;
    private final JsonAdapter<List<CulturalAssets>> culturalAssetsListAdapter;
    private final JsonAdapter<List<SpotOption>> spotOptionListAdapter;

    /**
     * Every nested adapter is obtained once here, not on each read or write.
     */
    public KotshiSpotJsonAdapter(Moshi moshi) {
        geoAdapter = moshi.a(Geo.class);
        areaListAdapter = moshi.a(Types.a(List.class, Area.class));
        categoryTypeListAdapter = moshi.a(Types.a(List.class, CategoryType.class));
        imageListAdapter = moshi.a(Types.a(List.class, Image.class));
        stringListAdapter = moshi.a(Types.a(List.class, String.class));
        tourListAdapter = moshi.a(Types.a(List.class, Tour.class));
        culturalAssetsListAdapter = moshi.a(Types.a(List.class, CulturalAssets.class));
        spotOptionListAdapter = moshi.a(Types.a(List.class, SpotOption.class));
    }

    @Override public void toJson(JsonWriter writer, Spot value) throws IOException {
        if (value == null) {
            // A null Spot takes this early return before any key is written.
            writer.e();
            return;
        }
        writer.c();
        // Keys are written in the same order as OPTIONS. Every key is written on each call,
        // whatever its value.
        writer.b("id");
        writer.c(value.getId());
        writer.b("name");
        writer.c(value.getName());
        writer.b("summary");
        writer.c(value.getSummary());
        writer.b("geo");
        geoAdapter.toJson(writer, value.getGeo());
        // Written from getStayTime and read back into stayTime under the same key, so the JSON
        // name and the property name differ on both sides.
        writer.b("required_time");
        writer.a(value.getStayTime());
        writer.b("area");
        areaListAdapter.toJson(writer, value.getArea());
        writer.b("categories");
        categoryTypeListAdapter.toJson(writer, value.getCategories());
        writer.b("images");
        imageListAdapter.toJson(writer, value.getImages());
        writer.b("price_remark");
        writer.c(value.getFee());
        writer.b("time_remark");
        writer.c(value.getBusinessHours());
        writer.b("closed_remark");
        writer.c(value.getRegularHoliday());
        writer.b("tel_no");
        writer.c(value.getTelNo());
        writer.b("address");
        writer.c(value.getAddress());
        writer.b("access");
        writer.c(value.getAccess());
        writer.b("reservation_url");
        writer.c(value.getReservationUrl());
        writer.b("interval_time");
        writer.a(value.getIntervalTime());
        writer.b("interval_means");
        stringListAdapter.toJson(writer, value.getIntervalMeans());
        writer.b("hotel_type");
        writer.c(value.getHotelType());
        writer.b("hotel_grade");
        writer.c(value.getHotelGrade());
        writer.b("catch_copy");
        writer.c(value.getCatchCopy());
        writer.b("tours");
        tourListAdapter.toJson(writer, value.getTours());
        writer.b("favorite_count");
        writer.a(value.getFavoriteCount());
        writer.b("distance");
        writer.a(value.getDistance());
        writer.b("type");
        writer.c(value.getType());
        writer.b("lunch_budget");
        writer.c(value.getLunchBudget());
        writer.b("dinner_budget");
        writer.c(value.getDinnerBudget());
        writer.b("menu_availability");
        writer.c(value.getMenuAvailability());
        writer.b("cultural_assets");
        culturalAssetsListAdapter.toJson(writer, value.getCulturalAssets());
        writer.b("scenes");
        stringListAdapter.toJson(writer, value.getScenes());
        writer.b("options");
        spotOptionListAdapter.toJson(writer, value.getOptions());
        writer.b("isDeparture");
        writer.a(value.isDeparture());
        writer.b("isGoal");
        writer.a(value.isGoal());
        writer.b("sequence");
        writer.a(value.getSequence());
        writer.d();
    }

    @Override public Spot fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }

        reader.e();
        // Reference fields start null and stay null when their key is absent or holds JSON null.
        String id = null;
        String name = null;
        String summary = null;
        Geo geo = null;
        // stayTime and intervalTime are int, so an absent or null key yields 0. favoriteCount,
        // distance, isDeparture, isGoal and sequence are boxed, so missing stays null and can be
        // told apart from zero or false.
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
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
            case 0:
                // An explicit null does not assign. If a key appears twice, a trailing null keeps
                // the earlier value, and the same holds for every guarded case below.
                if (reader.h() != JsonReader.Token.NULL) {
                    id = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 1:
                if (reader.h() != JsonReader.Token.NULL) {
                    name = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 2:
                if (reader.h() != JsonReader.Token.NULL) {
                    summary = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 3:
                // Nested object and list fields get no null guard here. Their adapters receive
                // whatever token comes next.
                geo = geoAdapter.fromJson(reader);
                break;
            case 4:
                if (reader.h() != JsonReader.Token.NULL) {
                    stayTime = reader.p();
                } else {
                    reader.m();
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
                if (reader.h() != JsonReader.Token.NULL) {
                    fee = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 9:
                if (reader.h() != JsonReader.Token.NULL) {
                    businessHours = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 10:
                if (reader.h() != JsonReader.Token.NULL) {
                    regularHoliday = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 11:
                if (reader.h() != JsonReader.Token.NULL) {
                    telNo = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 12:
                if (reader.h() != JsonReader.Token.NULL) {
                    address = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 13:
                if (reader.h() != JsonReader.Token.NULL) {
                    access = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 14:
                if (reader.h() != JsonReader.Token.NULL) {
                    reservationUrl = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 15:
                if (reader.h() != JsonReader.Token.NULL) {
                    intervalTime = reader.p();
                } else {
                    reader.m();
                }
                break;
            case 16:
                intervalMeans = stringListAdapter.fromJson(reader);
                break;
            case 17:
                if (reader.h() != JsonReader.Token.NULL) {
                    hotelType = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 18:
                if (reader.h() != JsonReader.Token.NULL) {
                    hotelGrade = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 19:
                if (reader.h() != JsonReader.Token.NULL) {
                    catchCopy = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 20:
                tours = tourListAdapter.fromJson(reader);
                break;
            case 21:
                if (reader.h() != JsonReader.Token.NULL) {
                    favoriteCount = reader.p();
                } else {
                    reader.m();
                }
                break;
            case 22:
                if (reader.h() != JsonReader.Token.NULL) {
                    distance = reader.n();
                } else {
                    reader.m();
                }
                break;
            case 23:
                if (reader.h() != JsonReader.Token.NULL) {
                    type = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 24:
                if (reader.h() != JsonReader.Token.NULL) {
                    lunchBudget = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 25:
                if (reader.h() != JsonReader.Token.NULL) {
                    dinnerBudget = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 26:
                if (reader.h() != JsonReader.Token.NULL) {
                    menuAvailability = reader.k();
                } else {
                    reader.m();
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
                if (reader.h() != JsonReader.Token.NULL) {
                    isDeparture = reader.l();
                } else {
                    reader.m();
                }
                break;
            case 31:
                if (reader.h() != JsonReader.Token.NULL) {
                    isGoal = reader.l();
                } else {
                    reader.m();
                }
                break;
            case 32:
                if (reader.h() != JsonReader.Token.NULL) {
                    sequence = reader.o();
                } else {
                    reader.m();
                }
                break;
            // Keys not in OPTIONS land here and set no field.
            default:
                reader.i();
                reader.q();
            }
        }
        reader.f();

        // No field is required, so the constructor receives whatever was read, nulls and zero
        // defaults included. Arguments are positional and must match the Spot constructor's
        // parameter order.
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
