/*
 * Wraps a single nested Facet object under the key facets and hands that object whole to the Facet
 * adapter resolved from Moshi in the constructor; no other field is read or written.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class KotshiSpotFacetJsonAdapter extends JsonAdapter<SpotFacet> {

  private final JsonAdapter<Facet> facetAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("facets");

  public KotshiSpotFacetJsonAdapter(Moshi moshi) {
    facetAdapter = moshi.adapter(Facet.class);
  }

  @Override public void toJson(JsonWriter writer, SpotFacet value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("facets");
    facetAdapter.toJson(writer, value.getFacets());
    writer.endObject();
  }

  @Override public SpotFacet fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (SpotFacet) reader.nextNull();
    }
    reader.beginObject();
    // Holds one Facet object, not a list, and stays null when facets is absent, since no check
    // rejects that case.
    Facet facets = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
        case 0:
          facets = facetAdapter.fromJson(reader);
          break;
        default:
          break;
      }
    }
    reader.endObject();
    return new SpotFacet(facets);
  }
}
