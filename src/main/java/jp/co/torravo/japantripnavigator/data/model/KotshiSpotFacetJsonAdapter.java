package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Wraps a single Facet object under "facets". The key is optional, and facets stays null when it
 * is missing.
 */
public final class KotshiSpotFacetJsonAdapter extends JsonAdapter<SpotFacet> {

  private final JsonAdapter<Facet> facetAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("facets");

  public KotshiSpotFacetJsonAdapter(Moshi moshi) {
    facetAdapter = moshi.a(Facet.class);
  }

  @Override public void toJson(JsonWriter writer, SpotFacet value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("facets");
    facetAdapter.toJson(writer, value.getFacets());
    writer.d();
  }

  @Override public SpotFacet fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (SpotFacet) reader.m();
    }
    reader.e();
    Facet facets = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.i();
          reader.q();
          break;
        case 0:
          // There is no null check here. Whatever the Facet adapter returns is stored, and a
          // repeated key replaces it.
          facets = facetAdapter.fromJson(reader);
          break;
        default:
          break;
      }
    }
    reader.f();
    return new SpotFacet(facets);
  }
}
