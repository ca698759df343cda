package jp.co.torravo.japantripnavigator.data.model.shape;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * The JsonAdapter for {@link Shape}.
 */
public final class KotshiShapeJsonAdapter extends JsonAdapter<Shape> {
  /**
   * Cases 0 to 2 in fromJson are positions in this list.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.a("type", "features", "bbox");

  private final JsonAdapter<List<Features>> featuresAdapter;

  private final JsonAdapter<List<Double>> bboxAdapter;

  public KotshiShapeJsonAdapter(Moshi moshi) {
    // Each list element goes through the Features adapter that moshi resolves, so nested feature
    // parsing follows that adapter's rules.
    this.featuresAdapter = moshi.a(Types.a(List.class, Features.class));
    // The bbox element type matches the bbox element type in KotshiFeaturesJsonAdapter.
    this.bboxAdapter = moshi.a(Types.a(List.class, Double.class));
  }

  /**
   * A null model writes no keys. Otherwise type, features and bbox are always written in this
   * order, including null values.
   */
  @Override public void toJson(JsonWriter writer, Shape model) throws IOException {
    if (model == null) {
      writer.e();
      return;
    }

    writer.c();
    writer.b("type");
    writer.c(model.getType());
    writer.b("features");
    this.featuresAdapter.toJson(writer, model.getFeatures());
    writer.b("bbox");
    this.bboxAdapter.toJson(writer, model.getBbox());
    writer.d();
  }

  /**
   * A missing features or bbox key leaves it null, and the Shape is still built. If a key repeats,
   * the last value read wins.
   */
  @Override public Shape fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }

    reader.e();

    java.lang.String typeValue = null;

    List<Features> featuresValue = null;

    List<Double> bboxValue = null;

    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            typeValue = reader.k();
          }
          break;
        }

        case 1: {
          featuresValue = this.featuresAdapter.fromJson(reader);
          break;
        }

        case 2: {
          bboxValue = this.bboxAdapter.fromJson(reader);
          break;
        }

        default: {
          reader.i();
          reader.q();
          break;
        }
      }
    }
    reader.f();
    return new Shape(
      typeValue,
      featuresValue,
      bboxValue
    );
  }
}
