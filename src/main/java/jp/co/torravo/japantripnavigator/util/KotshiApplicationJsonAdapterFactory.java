/*
 * Maps a requested JSON type to its matching adapter so a Moshi instance can read and write the
 * app's model and shape classes. Moshi calls create with a Type, its qualifier annotations and
 * itself. The method declines any qualified request, then compares the type against each supported
 * class in turn and returns a newly constructed adapter on the first exact match. Adapters whose
 * constructor takes a Moshi receive the caller's instance, and the rest are built with no
 * arguments. A null return tells Moshi this factory cannot serve the request, so Moshi moves on to
 * its other factories.
 */
package jp.co.torravo.japantripnavigator.util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import jp.co.torravo.japantripnavigator.data.model.ActivityLog;
import jp.co.torravo.japantripnavigator.data.model.Address;
import jp.co.torravo.japantripnavigator.data.model.Area;
import jp.co.torravo.japantripnavigator.data.model.AreaList;
import jp.co.torravo.japantripnavigator.data.model.Article;
import jp.co.torravo.japantripnavigator.data.model.ArticleEntity;
import jp.co.torravo.japantripnavigator.data.model.BannerData;
import jp.co.torravo.japantripnavigator.data.model.CampaignItem;
import jp.co.torravo.japantripnavigator.data.model.CampaignResponse;
import jp.co.torravo.japantripnavigator.data.model.Category;
import jp.co.torravo.japantripnavigator.data.model.CategoryCode;
import jp.co.torravo.japantripnavigator.data.model.CategoryList;
import jp.co.torravo.japantripnavigator.data.model.CategoryType;
import jp.co.torravo.japantripnavigator.data.model.ContentsError;
import jp.co.torravo.japantripnavigator.data.model.Coord;
import jp.co.torravo.japantripnavigator.data.model.Coordinate;
import jp.co.torravo.japantripnavigator.data.model.CulturalAssets;
import jp.co.torravo.japantripnavigator.data.model.DeleteResult;
import jp.co.torravo.japantripnavigator.data.model.Facet;
import jp.co.torravo.japantripnavigator.data.model.Geo;
import jp.co.torravo.japantripnavigator.data.model.GpsAddRequest;
import jp.co.torravo.japantripnavigator.data.model.Image;
import jp.co.torravo.japantripnavigator.data.model.InitialCheck;
import jp.co.torravo.japantripnavigator.data.model.Interest;
import jp.co.torravo.japantripnavigator.data.model.InterestList;
import jp.co.torravo.japantripnavigator.data.model.KotshiActivityLogJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiAddressJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiAreaJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiAreaListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiArticleEntityJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiArticleJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiBannerDataJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCampaignItemJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCampaignResponseJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCategoryCodeJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCategoryJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCategoryListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCategoryTypeJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiContentsErrorJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCoordJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCoordinateJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiCulturalAssetsJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiDeleteResultJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiErrorJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiFacetJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiGeoJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiGpsAddRequestJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiImageJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiInitialCheckJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiInterestJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiInterestListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiLocationJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiPlanItemJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiPlanJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiPlanListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiPlanPointInfoListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiPlanRouteInfoJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiPointInfoJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiPointInfoListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiPutResultJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiRouteInfoJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiRouteJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSearchParamJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSearchedSpotListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSearchedTourItemListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSeasonJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSpotFacetJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSpotGroupJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSpotGroupingJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSpotItemJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSpotJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSpotListJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSpotOptionJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSpotSuggestionsJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiSuggestionJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiTargetJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiTourItemJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiTourJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiTypeJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiUpdateInfoJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiUserJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.KotshiWeatherJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.Location;
import jp.co.torravo.japantripnavigator.data.model.Plan;
import jp.co.torravo.japantripnavigator.data.model.PlanItem;
import jp.co.torravo.japantripnavigator.data.model.PlanList;
import jp.co.torravo.japantripnavigator.data.model.PlanPointInfoList;
import jp.co.torravo.japantripnavigator.data.model.PlanRouteInfo;
import jp.co.torravo.japantripnavigator.data.model.PointInfo;
import jp.co.torravo.japantripnavigator.data.model.PointInfoList;
import jp.co.torravo.japantripnavigator.data.model.PutResult;
import jp.co.torravo.japantripnavigator.data.model.Route;
import jp.co.torravo.japantripnavigator.data.model.RouteInfo;
import jp.co.torravo.japantripnavigator.data.model.SearchParam;
import jp.co.torravo.japantripnavigator.data.model.SearchedSpotList;
import jp.co.torravo.japantripnavigator.data.model.SearchedTourItemList;
import jp.co.torravo.japantripnavigator.data.model.Season;
import jp.co.torravo.japantripnavigator.data.model.Spot;
import jp.co.torravo.japantripnavigator.data.model.SpotFacet;
import jp.co.torravo.japantripnavigator.data.model.SpotGroup;
import jp.co.torravo.japantripnavigator.data.model.SpotGrouping;
import jp.co.torravo.japantripnavigator.data.model.SpotItem;
import jp.co.torravo.japantripnavigator.data.model.SpotList;
import jp.co.torravo.japantripnavigator.data.model.SpotOption;
import jp.co.torravo.japantripnavigator.data.model.SpotSuggestions;
import jp.co.torravo.japantripnavigator.data.model.Suggestion;
import jp.co.torravo.japantripnavigator.data.model.Target;
import jp.co.torravo.japantripnavigator.data.model.Tour;
import jp.co.torravo.japantripnavigator.data.model.TourItem;
import jp.co.torravo.japantripnavigator.data.model.UpdateInfo;
import jp.co.torravo.japantripnavigator.data.model.User;
import jp.co.torravo.japantripnavigator.data.model.Weather;
import jp.co.torravo.japantripnavigator.data.model.shape.Features;
import jp.co.torravo.japantripnavigator.data.model.shape.Geometry;
import jp.co.torravo.japantripnavigator.data.model.shape.Inline;
import jp.co.torravo.japantripnavigator.data.model.shape.KotshiFeaturesJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.shape.KotshiGeometryJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.shape.KotshiInlineJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.shape.KotshiOutlineJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.shape.KotshiPropertiesJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.shape.KotshiShapeJsonAdapter;
import jp.co.torravo.japantripnavigator.data.model.shape.Outline;
import jp.co.torravo.japantripnavigator.data.model.shape.Properties;
import jp.co.torravo.japantripnavigator.data.model.shape.Shape;

/**
 * Package-private and final, so only code in this package can name or instantiate it; it declares
 * no fields of its own and supplies the concrete create behaviour on top of
 * ApplicationJsonAdapterFactory.
 */
final class KotshiApplicationJsonAdapterFactory extends ApplicationJsonAdapterFactory {
    /**
     * Follows Moshi's factory contract: it returns an adapter for exactly this type and annotation
     * set, or null to decline. A new adapter object is constructed on every call that matches, and
     * nothing is cached in this method, so repeated lookups for the same class build repeated
     * instances unless the caller keeps the result.
     */
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Any qualifier annotation makes the request differ from the plain class, so it is
        // declined. For example, asking for Spot with one qualifier returns null here even though
        // Spot is listed below, which leaves the qualified form to whichever factory recognises
        // that qualifier. Only an empty annotation set reaches the type checks.
        if (!annotations.isEmpty()) {
            return null;
        }
        // Each check calls equals against a Class object, so only the exact raw class matches. A
        // ParameterizedType such as List<Spot>, a subclass of a listed model and an unlisted class
        // all fall through to null. For List<Spot>, Moshi's own collection adapter then asks for
        // Spot.class separately and lands on the Spot branch. Every listed class appears only
        // once, so the order of the branches changes how many comparisons run but never which
        // adapter is returned.
        if (type.equals(SpotSuggestions.class)) {
            return new KotshiSpotSuggestionsJsonAdapter(moshi);
        }
        if (type.equals(InitialCheck.class)) {
            return new KotshiInitialCheckJsonAdapter(moshi);
        }
        if (type.equals(Image.class)) {
            return new KotshiImageJsonAdapter(moshi);
        }
        // Outline is one of the adapters built with no arguments, unlike the neighbouring shape
        // adapters that take moshi. Each adapter's constructor signature decides which form is
        // used, so changing an adapter's constructor means changing its line here as well.
        if (type.equals(Outline.class)) {
            return new KotshiOutlineJsonAdapter();
        }
        if (type.equals(Properties.class)) {
            return new KotshiPropertiesJsonAdapter(moshi);
        }
        if (type.equals(Inline.class)) {
            return new KotshiInlineJsonAdapter();
        }
        // Features, Shape and Geometry come from the shape subpackage, like Outline, Properties
        // and Inline. They sit in the same flat chain as the data.model classes, with no grouping
        // by package.
        if (type.equals(Features.class)) {
            return new KotshiFeaturesJsonAdapter(moshi);
        }
        if (type.equals(Shape.class)) {
            return new KotshiShapeJsonAdapter(moshi);
        }
        if (type.equals(Geometry.class)) {
            return new KotshiGeometryJsonAdapter(moshi);
        }
        if (type.equals(SpotList.class)) {
            return new KotshiSpotListJsonAdapter(moshi);
        }
        if (type.equals(PlanList.class)) {
            return new KotshiPlanListJsonAdapter(moshi);
        }
        // The fully qualified name is required here. In this file the simple name Type refers to
        // java.lang.reflect.Type, which is imported for the parameter, so Type.class would compare
        // against the reflection interface and would never select the model's adapter.
        if (type.equals(jp.co.torravo.japantripnavigator.data.model.Type.class)) {
            return new KotshiTypeJsonAdapter();
        }
        if (type.equals(PointInfo.class)) {
            return new KotshiPointInfoJsonAdapter(moshi);
        }
        if (type.equals(TourItem.class)) {
            return new KotshiTourItemJsonAdapter(moshi);
        }
        if (type.equals(UpdateInfo.class)) {
            return new KotshiUpdateInfoJsonAdapter();
        }
        if (type.equals(Geo.class)) {
            return new KotshiGeoJsonAdapter(moshi);
        }
        if (type.equals(CategoryList.class)) {
            return new KotshiCategoryListJsonAdapter(moshi);
        }
        if (type.equals(SearchedSpotList.class)) {
            return new KotshiSearchedSpotListJsonAdapter(moshi);
        }
        if (type.equals(Interest.class)) {
            return new KotshiInterestJsonAdapter(moshi);
        }
        if (type.equals(CulturalAssets.class)) {
            return new KotshiCulturalAssetsJsonAdapter();
        }
        if (type.equals(SpotOption.class)) {
            return new KotshiSpotOptionJsonAdapter();
        }
        if (type.equals(SearchedTourItemList.class)) {
            return new KotshiSearchedTourItemListJsonAdapter(moshi);
        }
        if (type.equals(Article.class)) {
            return new KotshiArticleJsonAdapter();
        }
        if (type.equals(CampaignItem.class)) {
            return new KotshiCampaignItemJsonAdapter();
        }
        if (type.equals(CategoryType.class)) {
            return new KotshiCategoryTypeJsonAdapter(moshi);
        }
        if (type.equals(Category.class)) {
            return new KotshiCategoryJsonAdapter(moshi);
        }
        if (type.equals(Route.class)) {
            return new KotshiRouteJsonAdapter(moshi);
        }
        if (type.equals(PlanRouteInfo.class)) {
            return new KotshiPlanRouteInfoJsonAdapter(moshi);
        }
        if (type.equals(BannerData.class)) {
            return new KotshiBannerDataJsonAdapter();
        }
        if (type.equals(Weather.class)) {
            return new KotshiWeatherJsonAdapter();
        }
        if (type.equals(User.class)) {
            return new KotshiUserJsonAdapter();
        }
        if (type.equals(SpotGroup.class)) {
            return new KotshiSpotGroupJsonAdapter(moshi);
        }
        if (type.equals(Address.class)) {
            return new KotshiAddressJsonAdapter();
        }
        // PlanPointInfoList and the PointInfoList branch further down are separate classes, each
        // with its own adapter. The same holds for Plan, PlanItem and PlanList, and for Tour and
        // TourItem. The wildcard return type JsonAdapter<?> means that pairing a class with the
        // wrong adapter still compiles, so such a mistake only shows up at runtime, when the data
        // is parsed into the wrong type.
        if (type.equals(PlanPointInfoList.class)) {
            return new KotshiPlanPointInfoListJsonAdapter(moshi);
        }
        if (type.equals(ArticleEntity.class)) {
            return new KotshiArticleEntityJsonAdapter(moshi);
        }
        if (type.equals(ActivityLog.class)) {
            return new KotshiActivityLogJsonAdapter(moshi);
        }
        // Coord and the later Coordinate are distinct classes with distinct adapters, and both
        // adapters are constructed without moshi.
        if (type.equals(Coord.class)) {
            return new KotshiCoordJsonAdapter();
        }
        if (type.equals(Facet.class)) {
            return new KotshiFacetJsonAdapter(moshi);
        }
        if (type.equals(SpotItem.class)) {
            return new KotshiSpotItemJsonAdapter(moshi);
        }
        if (type.equals(Area.class)) {
            return new KotshiAreaJsonAdapter(moshi);
        }
        if (type.equals(SpotGrouping.class)) {
            return new KotshiSpotGroupingJsonAdapter(moshi);
        }
        if (type.equals(PlanItem.class)) {
            return new KotshiPlanItemJsonAdapter(moshi);
        }
        if (type.equals(AreaList.class)) {
            return new KotshiAreaListJsonAdapter(moshi);
        }
        if (type.equals(CategoryCode.class)) {
            return new KotshiCategoryCodeJsonAdapter();
        }
        if (type.equals(Coordinate.class)) {
            return new KotshiCoordinateJsonAdapter();
        }
        if (type.equals(Location.class)) {
            return new KotshiLocationJsonAdapter();
        }
        if (type.equals(Tour.class)) {
            return new KotshiTourJsonAdapter(moshi);
        }
        if (type.equals(PutResult.class)) {
            return new KotshiPutResultJsonAdapter();
        }
        if (type.equals(ContentsError.class)) {
            return new KotshiContentsErrorJsonAdapter(moshi);
        }
        if (type.equals(SpotFacet.class)) {
            return new KotshiSpotFacetJsonAdapter(moshi);
        }
        if (type.equals(GpsAddRequest.class)) {
            return new KotshiGpsAddRequestJsonAdapter(moshi);
        }
        if (type.equals(Plan.class)) {
            return new KotshiPlanJsonAdapter(moshi);
        }
        if (type.equals(Suggestion.class)) {
            return new KotshiSuggestionJsonAdapter();
        }
        if (type.equals(DeleteResult.class)) {
            return new KotshiDeleteResultJsonAdapter();
        }
        if (type.equals(Target.class)) {
            return new KotshiTargetJsonAdapter(moshi);
        }
        if (type.equals(CampaignResponse.class)) {
            return new KotshiCampaignResponseJsonAdapter(moshi);
        }
        if (type.equals(PointInfoList.class)) {
            return new KotshiPointInfoListJsonAdapter(moshi);
        }
        if (type.equals(SearchParam.class)) {
            return new KotshiSearchParamJsonAdapter();
        }
        // The name is spelled out here for a similar reason. A bare Error resolves to
        // java.lang.Error, which every Java file imports implicitly, so only the qualified name
        // points at the model class.
        if (type.equals(jp.co.torravo.japantripnavigator.data.model.Error.class)) {
            return new KotshiErrorJsonAdapter();
        }
        // Spot is the class that the List<Spot> element lookup in the example above resolves to.
        // Because it sits near the end of the chain, such a lookup runs through most of the
        // comparisons before it matches.
        if (type.equals(Spot.class)) {
            return new KotshiSpotJsonAdapter(moshi);
        }
        if (type.equals(InterestList.class)) {
            return new KotshiInterestListJsonAdapter(moshi);
        }
        if (type.equals(Season.class)) {
            return new KotshiSeasonJsonAdapter();
        }
        if (type.equals(RouteInfo.class)) {
            return new KotshiRouteInfoJsonAdapter(moshi);
        }
        // Reached for every unlisted class and for every parameterized, array or primitive type.
        // Adding a model means adding its import and a branch above this line; without the branch,
        // the type is left to Moshi's remaining factories.
        return null;
    }
}
