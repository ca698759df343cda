/*
 * Declares the operations a traffic information manager offers: requesting a result-date update,
 * handling a click on a congestion segment at a location or on a regulation label, returning the
 * integer mapped to each regulation type for icons, and requesting invalidation.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRegulationType;
import com.sysazo.components.map3.render.layer.imagelabel.NTTrafficRegulationLabel;
import com.sysazo.components.map3.render.layer.trafficinfo.congestion.NTTrafficCongestionSegment;

import java.util.Map;

public interface INTTrafficInfoManager {

    void requestUpdateResultDate();

    void onCongestionSegmentClick(NTTrafficCongestionSegment trafficCongestionSegment, NTGeoLocation geoLocation);

    void onRegulationLabelClick(NTTrafficRegulationLabel regulationLabel);

    Map<NTTrafficRegulationType, Integer> getRegulationIconMap();

    void requestInvalidate();

}
