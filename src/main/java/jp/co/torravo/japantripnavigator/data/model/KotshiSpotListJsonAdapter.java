package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Adapter for SpotList. No key is checked as required.
 */
public final class KotshiSpotListJsonAdapter extends JsonAdapter<SpotList> {

    private static final JsonReader.Options OPTIONS = JsonReader.Options.a("token", "items", "total");

    private final JsonAdapter<List<SpotItem>> spotItemListAdapter;

    public KotshiSpotListJsonAdapter(Moshi moshi) {
        spotItemListAdapter = moshi.a(Types.a(List.class, SpotItem.class));
    }

    @Override public void toJson(JsonWriter writer, SpotList value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("token");
        // token is always written under its key, and the same three keys as OPTIONS are emitted.
        writer.c(value.getToken());
        writer.b("items");
        spotItemListAdapter.toJson(writer, value.getItems());
        writer.b("total");
        writer.a(value.getTotal());
        writer.d();
    }

    @Override public SpotList fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }

        reader.e();
        String token = null;
        List<SpotItem> items = null;
        // total is an int, so a response without "total", or with "total": null, yields 0. This
        // field alone cannot tell a missing count from a zero count.
        int total = 0;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
            case 0:
                if (reader.h() != JsonReader.Token.NULL) {
                    token = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 1:
                // items has no null check, so an absent "items" reaches the SpotList constructor
                // as null.
                items = spotItemListAdapter.fromJson(reader);
                break;
            case 2:
                if (reader.h() != JsonReader.Token.NULL) {
                    total = reader.p();
                } else {
                    reader.m();
                }
                break;
            default:
                reader.i();
                reader.q();
            }
        }
        reader.f();

        return new SpotList(
                token,
                items,
                total
        );
    }
}
