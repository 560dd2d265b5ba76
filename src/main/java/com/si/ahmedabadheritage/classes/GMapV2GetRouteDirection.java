package com.si.ahmedabadheritage.classes;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Asks the directions server for the route between two points as XML, and reads the route's
 * points out of the answer.
 */
public class GMapV2GetRouteDirection {

    /**
     * Returns the parsed answer, or null when the server can't be asked or its answer isn't XML.
     */
    public Document getDocument(LatLng start, LatLng end, String mode) {
        String url = "http://maps.googleapis.com/maps/api/directions/xml?"
                + "origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            in.close();
            return doc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each step gives its start, the points of its encoded polyline, then its end. No document
     * gives no points.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();
        if (doc == null) {
            return listGeopoints;
        }
        NodeList nlSteps = doc.getElementsByTagName("step");
        for (int i = 0; i < nlSteps.getLength(); i++) {
            Element step = (Element) nlSteps.item(i);
            listGeopoints.add(getLocation(step, "start_location"));
            Element polyline = (Element) step.getElementsByTagName("polyline").item(0);
            listGeopoints.addAll(decodePoly(polyline.getElementsByTagName("points").item(0).getTextContent()));
            listGeopoints.add(getLocation(step, "end_location"));
        }
        return listGeopoints;
    }

    private LatLng getLocation(Element step, String sTagName) {
        Element location = (Element) step.getElementsByTagName(sTagName).item(0);
        double lat = Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent());
        double lng = Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent());
        return new LatLng(lat, lng);
    }

    /**
     * Decodes an encoded polyline: each value is the difference from the previous point, in
     * 1e-5 degrees, zig-zag signed and written as 5-bit chunks offset by 63.
     */
    private ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] values = new int[2];
            for (int n = 0; n < 2; n++) {
                int b, shift = 0, result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                values[n] = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            }
            lat += values[0];
            lng += values[1];
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
