// Stand-in for Play services' GoogleApiClient, with a plain local sign-in: connect() always
// succeeds and calls onConnected on the main thread; the signed-in player is a local one.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    private final ConnectionCallbacks connectionCallbacks;
    private final List<Api<?>> apis;
    private final List<Scope> scopes;
    private boolean connected;

    GoogleApiClient(ConnectionCallbacks connectionCallbacks, List<Api<?>> apis, List<Scope> scopes) {
        this.connectionCallbacks = connectionCallbacks;
        this.apis = apis;
        this.scopes = scopes;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) return;
            connected = true;
            connectionCallbacks.onConnected(null);
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasApi(Api<?> api) {
        return apis.contains(api);
    }

    public static final class Builder {
        private final ConnectionCallbacks connectionCallbacks;
        private final List<Api<?>> apis = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
            this.connectionCallbacks = connectionCallbacks;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, apis, scopes);
        }
    }
}
