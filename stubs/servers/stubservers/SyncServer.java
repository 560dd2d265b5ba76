/*
 * Replacement for the app's sync server (SyncMasterValues.url), run on this machine. It answers
 * POST /sync/syncmastervalues from its store, sync-store.json beside it: for each of the store's
 * arrays the records whose updated_at is after the posted last_updated_at (an empty array where
 * none is), responseCode "1", and as lastUpdatedAt the newest updated_at it knows of, or the
 * posted date when nothing is newer.
 */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

public class SyncServer implements HttpHandler {

    private final String store;

    public SyncServer(Path storeFile) throws IOException {
        store = new String(Files.readAllBytes(storeFile), StandardCharsets.UTF_8);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "");
            return;
        }
        String since = "";
        for (String pair : readAll(exchange.getRequestBody()).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && nameValue[0].equals("last_updated_at")) {
                since = URLDecoder.decode(nameValue[1], "UTF-8");
            }
        }
        try {
            send(exchange, 200, changesSince(since).toString());
        } catch (JSONException e) {
            send(exchange, 500, e.toString());
        }
    }

    private JSONObject changesSince(String since) throws JSONException {
        JSONObject records = new JSONObject(store);
        JSONObject syncData = new JSONObject();
        String newest = since;
        for (Iterator<String> tables = records.keys(); tables.hasNext(); ) {
            String table = tables.next();
            JSONArray all = records.getJSONArray(table);
            JSONArray changed = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                String updatedAt = all.getJSONObject(i).getString("updated_at");
                if (updatedAt.compareTo(since) > 0) {
                    changed.put(all.getJSONObject(i));
                    newest = updatedAt.compareTo(newest) > 0 ? updatedAt : newest;
                }
            }
            syncData.put(table, changed);
        }
        return new JSONObject().put("responseCode", "1").put("lastUpdatedAt", newest).put("syncData", syncData);
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
