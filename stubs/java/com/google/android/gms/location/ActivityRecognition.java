/*
 * Stand-in for Play services activity recognition (stubs/): see LocalActivityRecognition.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class ActivityRecognition {

    public static final Api<Api.ApiOptions.NoOptions> API = LocalClient.api("ActivityRecognition.API");

    public static final ActivityRecognitionApi ActivityRecognitionApi = new LocalActivityRecognition();
}
