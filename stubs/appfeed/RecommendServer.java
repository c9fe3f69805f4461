// Stand-in for the app-recommendation service (a server that can't be had here): a small HTTP
// server on this machine that answers GET /api/v2/app_recommend/pull?limit=N&package_name=P with
// {"data": [...]}: at most N of the apps it was given, leaving out the asking package. Point the
// app at it with the system property that RecommendPresenter.URL_SETTING names.
package appfeed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendServer {
    private final List<?> apps;
    private HttpServer server;

    /** The apps to recommend, each serialised as the service sends it. */
    public RecommendServer(List<?> apps) {
        this.apps = apps;
    }

    /** Starts on a free port of this machine and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/v2/app_recommend/pull", this::pull);
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void pull(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : apps.size();
        Gson gson = new Gson();
        JsonArray data = new JsonArray();
        for (Object app : apps) {
            JsonObject json = gson.toJsonTree(app).getAsJsonObject();
            boolean asker = json.has("packageName") && json.get("packageName").getAsString().equals(query.get("package_name"));
            if (!asker && data.size() < limit) {
                data.add(json);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
