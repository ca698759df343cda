/*
 * Holds the views of a weather card under a RelativeLayout: date, image, current temperature, and
 * highest and lowest temperature. The constructor stores each view as passed and registers no
 * contained binding, since none of the views is an include.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentWeatherBinding extends ViewDataBinding {
    @NonNull
    public final TextView highestTemperature;
    @NonNull
    public final TextView lowestTemperature;
    @NonNull
    public final TextView temperature;
    /**
     * weatherLayout receives slot 0, the root view, in ContentWeatherBindingImpl.
     */
    @NonNull
    public final RelativeLayout weatherLayout;
    @NonNull
    public final TextView weatherDate;
    @NonNull
    public final ImageView weatherImage;

    /**
     * Parameters are in field order, which ContentWeatherBindingImpl fills from slots 4, 5, 3, 0,
     * 1 and 2.
     */
    protected ContentWeatherBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView highestTemperature, TextView lowestTemperature, TextView temperature,
            RelativeLayout weatherLayout, TextView weatherDate, ImageView weatherImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.highestTemperature = highestTemperature;
        this.lowestTemperature = lowestTemperature;
        this.temperature = temperature;
        this.weatherLayout = weatherLayout;
        this.weatherDate = weatherDate;
        this.weatherImage = weatherImage;
    }
}
