// Stand-in for Play services' Scope: one OAuth scope a GoogleApiClient asks for.
package com.google.android.gms.common.api;

public final class Scope {
}
