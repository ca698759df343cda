/*
 * Stand-in for Play services location (stubs/): the connection behind LocationServices.API and
 * ActivityRecognition.API. It needs no Play services app: it connects at once on this device, so
 * GoogleApiClient (the real one, from play-services-base) reports onConnected.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

class LocalClient implements Api.Client {

    private static final Api.ClientKey<LocalClient> KEY = new Api.ClientKey<>();

    static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
            @Override
            public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                           GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                return new LocalClient(context, looper, callbacks);
            }
        }, KEY);
    }

    private final Context context;
    private final Looper looper;
    private final GoogleApiClient.ConnectionCallbacks connection;
    private boolean connected;

    private LocalClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connection) {
        this.context = context;
        this.looper = looper;
        this.connection = connection;
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        connected = true;
        // GoogleApiClient takes the binding report, then the connection, on its own handler's thread.
        new Handler(looper).post(() -> {
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
            connection.onConnected(null);
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    /**
     * No service is reached: this does nothing and getServiceBrokerBinder gives null, where a Play
     * services client gets its remote service over a Binder.
     */
    @Override
    public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return context.getPackageName();
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }
}
