// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms): only held in a field, never connected.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
