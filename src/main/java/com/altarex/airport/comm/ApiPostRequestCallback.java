/*
 * Receives a POST request's outcome: an accepted or rejected server response, a communication
 * exception, or no internet connection.
 */
package com.altarex.airport.comm;

public interface ApiPostRequestCallback {
    public void onResponseOK(GameRawResponse response);
    public void onResponseNOK(String errorDescription, GameRawResponse optionalResponse);

    public void onCommException(Throwable t);
    public void onFailedNoInternet();
}
