/*
 * Stand-in for Play services location (stubs/): see SettingsClient.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
