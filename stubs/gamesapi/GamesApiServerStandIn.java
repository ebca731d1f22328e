// Stand-in for the game's own server (the Games API that AirportApiManager posts to), which can't
// be had here: a plain HTTP server on this machine. It takes each command as AirportApiManager
// sends it (a MobileCommandWrapper in libGDX JSON whose jsonContents holds the parameters), keeps
// it, prints one line for it (its name, parameters and answer's status), and answers in the
// GameRawResponse form the game parses.
package gamesapi;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GamesApiServerStandIn {
    public static final String PATH = "/gamesapi/GamesAPI";
    private static final List<String> KNOWN_COMMANDS = Arrays.asList("CmdAirportMatchStarted", "CmdAirportMatchFinished");

    /** A command as it arrived: its name and its parameters. */
    public static final class ReceivedCommand {
        public final String cmdName;
        public final JsonValue params;

        ReceivedCommand(String cmdName, JsonValue params) {
            this.cmdName = cmdName;
            this.params = params;
        }
    }

    private final HttpServer server;
    private final List<ReceivedCommand> received = new ArrayList<>();
    private int lastResponseId;

    /** Starts the server on a free port of the loopback address. */
    public GamesApiServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            String answer;
            try (InputStream body = exchange.getRequestBody()) {
                answer = answer(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The address to set as the game's airport.serverApiUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public synchronized List<ReceivedCommand> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String answer(String requestBody) {
        int responseId = ++lastResponseId;
        JsonValue command;
        JsonValue params;
        try {
            command = new JsonReader().parse(requestBody);
            params = new JsonReader().parse(command.getString("jsonContents"));
        } catch (RuntimeException e) {
            return response("NOK", "INVALID_JSON", "", null, responseId);
        }
        String cmdName = command.getString("cmdName", "");
        if (!KNOWN_COMMANDS.contains(cmdName)) return response("NOK", "UNKNOWN_COMMAND", cmdName, params, responseId);
        if (command.getInt("cmdVersion", 0) != 1) return response("NOK", "UNKNOWN_VERSION", cmdName, params, responseId);
        received.add(new ReceivedCommand(cmdName, params));
        return response("OK", "", cmdName, params, responseId);
    }

    /** Logs the command taken and its answer's status, as a server logs its requests, and builds the answer. */
    private static String response(String status, String reason, String cmdName, JsonValue params, int responseId) {
        System.out.println("GamesApiServerStandIn: " + cmdName + " " + (params == null ? "" : params.toJson(com.badlogic.gdx.utils.JsonWriter.OutputType.json)) + " -> " + status + (reason.isEmpty() ? "" : " " + reason));
        JsonValue response = new JsonValue(JsonValue.ValueType.object);
        response.addChild("status", new JsonValue(status));
        response.addChild("reason", new JsonValue(reason));
        response.addChild("originalCmdId", new JsonValue(0));
        response.addChild("originalCmdName", new JsonValue(cmdName));
        response.addChild("responseId", new JsonValue(responseId));
        response.addChild("contentsJSON", new JsonValue(""));
        return response.toJson(com.badlogic.gdx.utils.JsonWriter.OutputType.json);
    }
}
