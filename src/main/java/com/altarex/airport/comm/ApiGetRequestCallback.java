/*
 * Receives a GET request's outcome: success with text and bytes, an exception, or no internet.
 */
package com.altarex.airport.comm;

public interface ApiGetRequestCallback {
    public void onSuccess(String succValue, byte[] contentsBytes);

    public void onCommException(Throwable t);

    public void onFailedNoInternet();
}
