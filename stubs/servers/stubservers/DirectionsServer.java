/*
 * Replacement for the directions server that GMapV2GetRouteDirection asks, run on this machine.
 * A plain stand-in: it knows no roads. For GET /maps/api/directions/xml?origin=LAT,LNG&
 * destination=LAT,LNG it answers a route of two steps, first along the origin's latitude to the
 * destination's longitude, then along that longitude to the destination, each step's points
 * written as an encoded polyline, as the XML directions format has them.
 */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DirectionsServer implements HttpHandler {

    private static final int POINTS_PER_STEP = 4;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length == 2 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        double[] from, to;
        try {
            from = parsePoint(query.get("origin"));
            to = parsePoint(query.get("destination"));
        } catch (RuntimeException e) {
            send(exchange, "<status>INVALID_REQUEST</status>");
            return;
        }
        double[] corner = {from[0], to[1]};
        send(exchange, "<status>OK</status><route><leg>" + step(from, corner) + step(corner, to) + "</leg></route>");
    }

    private static double[] parsePoint(String value) {
        String[] latLng = value.split(",");
        return new double[]{Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])};
    }

    private static String step(double[] start, double[] end) {
        StringBuilder points = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (int i = 0; i < POINTS_PER_STEP; i++) {
            long lat = Math.round((start[0] + (end[0] - start[0]) * i / (POINTS_PER_STEP - 1)) * 1e5);
            long lng = Math.round((start[1] + (end[1] - start[1]) * i / (POINTS_PER_STEP - 1)) * 1e5);
            encode(lat - lastLat, points);
            encode(lng - lastLng, points);
            lastLat = lat;
            lastLng = lng;
        }
        return "<step>" + location("start_location", start) + "<polyline><points>" + points
                + "</points></polyline>" + location("end_location", end) + "</step>";
    }

    private static String location(String tag, double[] point) {
        return "<" + tag + "><lat>" + point[0] + "</lat><lng>" + point[1] + "</lng></" + tag + ">";
    }

    /** One value of an encoded polyline: zig-zag signed, in 5-bit chunks offset by 63. */
    private static void encode(long value, StringBuilder out) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            out.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        out.append((char) (rest + 63));
    }

    private static void send(HttpExchange exchange, String content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        SyncServer.send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse>" + content + "</DirectionsResponse>");
    }
}
