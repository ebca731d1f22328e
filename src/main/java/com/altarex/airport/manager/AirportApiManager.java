/*
 * Sends game events to a server as JSON POST requests and routes each outcome to an
 * ApiPostRequestCallback. The public senders build a params object holding the app version, store
 * type name, device token and match fields, then call doSendCommand. doSendCommand serializes
 * those params and wraps the resulting string with the command name in a MobileCommandWrapper,
 * which is serialized in turn. sendApiCommand posts that text through the libGDX net module. Most
 * outcomes are handed back to the render thread with Gdx.app.postRunnable, where
 * processSuccessRequest parses a GameRawResponse and picks onResponseOK or onResponseNOK from its
 * status field.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.AirportGame;
import com.altarex.airport.comm.AirportGenericParams;
import com.altarex.airport.comm.ApiPostRequestCallback;
import com.altarex.airport.comm.GameRawResponse;
import com.altarex.airport.comm.MobileCommandWrapper;
import com.altarex.airport.comm.boardfinished.AirportBoardFinishedParams;
import com.altarex.airport.comm.boardresumed.AirportMatchStartedParams;
import com.altarex.airport.model.type.AirportServerCommandType;

public class AirportApiManager {

    /**
     * One Json instance serves both directions: it builds request bodies in doSendCommand and
     * parses response bodies in processSuccessRequest.
     */
    private final Json jsonMapper;

    private final AirportGame airportGame;

    public AirportApiManager(AirportGame airportGame) {
        jsonMapper = new Json();
        this.airportGame = airportGame;
    }

    /**
     * Expects commandData to be the finished JSON envelope; the URL is read from runtimeManager on
     * every call, not cached.
     */
    private void sendApiCommand(String commandData, final ApiPostRequestCallback uiCallback) {
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(airportGame.runtimeManager.getServerApiUrl());
        httpRequest.setContent(commandData);
        // The timeout is in milliseconds, so 25000 gives the server 25 seconds.
        httpRequest.setTimeOut(25000);

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                final String responseString;
                final HttpStatus responseStatus;
                // Reading the body and status can throw here; the failure goes to onCommException
                // on the render thread and the method returns before the status check.
                try {
                    responseString = httpResponse.getResultAsString();
                    responseStatus = httpResponse.getStatus();
                } catch (final Exception e) {
                    AirportErrorManager.logHandledException("API_NPE_ON_HTTP_RESPONSE", "Prolly server not responding - libgdx bug", e);
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            uiCallback.onCommException(e);
                        }
                    });
                    return;
                }

                // Status codes 200 through 299 count as success, so 204 passes and 301 or 404 take
                // the else branch.
                if(responseStatus.getStatusCode() > 199 && responseStatus.getStatusCode() < 300) {
                    // Posting moves JSON parsing and the callback onto the render thread, so the
                    // callback may touch game state directly.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            processSuccessRequest(responseString, responseStatus, uiCallback);
                        }
                    });
                } else {
                    // Both the status code and the raw body text go into the logged message, which
                    // helps diagnose server-side errors.
                    AirportErrorManager.logHandledException("API_HANDLE_HTTP_RESP_NOT_SUCCESS_200", "Status[" + responseStatus.getStatusCode() + "]  Text[" + responseString + "]");
                    uiCallback.onCommException(new RuntimeException("HTTP non-success return"));
                }
            }

            @Override
            public void failed(final Throwable t) {
                // Transport failures such as a timeout or no connection arrive here and are logged
                // with their throwable.
                AirportErrorManager.logHandledException("API_SEND_HTTP_ERROR", t);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        uiCallback.onCommException(t);
                    }
                });

            }

            @Override
            public void cancelled() {
                // A cancelled request reaches the callback as onCommException with a null
                // throwable, so callbacks must accept null.
                AirportErrorManager.logHandledException("API_SEND_HTTP_CANCELLED");
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        uiCallback.onCommException(null);
                    }
                });
            }
        });
    }

    private void processSuccessRequest(String responseText, HttpStatus responseStatus, ApiPostRequestCallback uiCallback) {
        // An empty or null body is treated as a protocol-level refusal: onResponseNOK gets the
        // reason "NULL_RESPONSE" and no raw response.
        if (responseText == null || responseText.length() == 0) {
            AirportErrorManager.logHandledException("API_NULL_RESPONSE");
            uiCallback.onResponseNOK("NULL_RESPONSE", null);
            return;
        }
        if(responseStatus.getStatusCode() > 199 && responseStatus.getStatusCode() < 300) {
            final GameRawResponse cmdRawResponse;
            try {
                // The whole body must map to GameRawResponse; a parse failure is logged with the
                // body text and reported through onCommException.
                cmdRawResponse = jsonMapper.fromJson(GameRawResponse.class, responseText);
            } catch (Exception e) {
                AirportErrorManager.logHandledException("API_ERROR_PARSING_RESPONSE_JSON", "Status[" + responseStatus.getStatusCode() + "]  Text[" + responseText + "]");
                uiCallback.onCommException(e);
                return;
            }
            if(cmdRawResponse.contentsJSON != null && cmdRawResponse.contentsJSON.length() > 0) {
            }
            // The comparison ignores case, so "ok" or "Ok" count as success; any other value
            // passes the server's reason and the parsed response to onResponseNOK.
            if(cmdRawResponse.status.equalsIgnoreCase("OK")) {
                uiCallback.onResponseOK(cmdRawResponse);
            } else {
                uiCallback.onResponseNOK(cmdRawResponse.reason, cmdRawResponse);
            }
        } else {
            AirportErrorManager.logHandledException("API_ERROR_HTTP_RESPONSE_NOT_SUCCESSFUL_200", "Status[" + responseStatus.getStatusCode() + "]  Text[" + responseText + "]");
            uiCallback.onCommException(null);
        }
    }

    /**
     * Serializes in two stages. The params become a JSON string first, and that string is then
     * embedded in the command wrapper. A failure in either stage reaches onCommException, and no
     * request is sent.
     */
    private void doSendCommand(final AirportServerCommandType cmdType, final AirportGenericParams cmdParams, final ApiPostRequestCallback uiCallback) {

        String jsonParams;
        try {
            jsonParams = jsonMapper.toJson(cmdParams);
        } catch (final Exception e) {
            AirportErrorManager.logHandledException("API_PARAMS_JSON", e);
            uiCallback.onCommException(e);
            return;
        }

        String commandData;
        try {
            commandData = jsonMapper.toJson(new MobileCommandWrapper(cmdType.commandName, jsonParams));
        } catch (final Exception e) {
            uiCallback.onCommException(e);
            return;
        }

        sendApiCommand(commandData, uiCallback);
    }

    /**
     * Reports a lost match without waiting on the result. Its callback ignores success and only
     * logs the three failure paths.
     */
    public void doSendMatchLost(int matchSeqNum, int timeSeconds, int levelNumber, int totalScore) {

        // readOrGenerateDeviceToken supplies the device token, and getAppStoreType().name() sends
        // the store type as its enum constant name.
        AirportGenericParams cmdParams = new AirportBoardFinishedParams(airportGame.runtimeManager.getAppVersion(), airportGame.runtimeManager.getAppStoreType().name(), airportGame.prefsManager.readOrGenerateDeviceToken(),
                matchSeqNum, timeSeconds, levelNumber, totalScore);

        doSendCommand(AirportServerCommandType.MATCH_LOST, cmdParams, new ApiPostRequestCallback() {
            @Override
            public void onResponseOK(GameRawResponse rawResp) {}

            @Override
            public void onResponseNOK(String reason, GameRawResponse rawResp) {
                Gdx.app.log(getClass().getName(), "onResponseNOK: API ERROR - SendBoardFinished");
            }

            @Override
            public void onFailedNoInternet() {
                Gdx.app.log(getClass().getName(), "onFailedNoInternet: API ERROR - SendBoardFinished");
            }

            @Override
            public void onCommException(Throwable e) {
                Gdx.app.log(getClass().getName(), "onCommException: API ERROR - SendBoardFinished", e);
            }
        });
    }

    /**
     * Reads matchSeqNum from airportGame.currentMatch, so a current match must exist before this
     * is called. As in doSendMatchLost, a success is ignored and failures are only logged.
     */
    public void doSendMatchStarted() {
        AirportGenericParams cmdParams = new AirportMatchStartedParams(airportGame.runtimeManager.getAppVersion(), airportGame.runtimeManager.getAppStoreType().name(), airportGame.prefsManager.readOrGenerateDeviceToken(), airportGame.currentMatch.matchSeqNum);
        doSendCommand(AirportServerCommandType.MATCH_STARTED, cmdParams, new ApiPostRequestCallback() {
            @Override
            public void onResponseOK(GameRawResponse rawResp) {}

            @Override
            public void onResponseNOK(String reason, GameRawResponse rawResp) {
                Gdx.app.log(getClass().getName(), "onResponseNOK: API ERROR - doSendBoardResumed");
            }

            @Override
            public void onFailedNoInternet() {
                Gdx.app.log(getClass().getName(), "onFailedNoInternet: API ERROR - doSendBoardResumed");
            }

            @Override
            public void onCommException(Throwable e) {
                Gdx.app.log(getClass().getName(), "onCommException: API ERROR - doSendBoardResumed", e);
            }
        });
    }
}
