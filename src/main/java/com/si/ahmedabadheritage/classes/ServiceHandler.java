/*
 * Performs one blocking HTTP exchange per call over HttpURLConnection, so on Android it must run
 * off the main thread. For POST, the pairs are URL-encoded into a form body that is written before
 * the answer is read. Any other method value reads the URL with the connection's default GET. The
 * whole body is buffered in memory and decoded as UTF-8.
 */
package com.si.ahmedabadheritage.classes;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Makes an HTTP call and returns the answer's body.
 */
public class ServiceHandler {

    /**
     * Only POST is tested for; every other value takes the plain read path.
     */
    public final static int POST = 2;

    /**
     * With POST the pairs are sent as a form; otherwise the URL is asked as it is. Returns null
     * when the call fails or the answer has no body.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == POST) {
                StringBuilder form = new StringBuilder();
                for (NameValuePair pair : params) {
                    // Example: the pairs (a, 1) and (b, "x y") give a=1&b=x+y, because URLEncoder
                    // writes a space as a plus sign.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
                connection.setRequestMethod("POST");
                // The method, setDoOutput and the header must all be set before getOutputStream,
                // because the request starts once output is opened.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // For HTTP error statuses getInputStream throws an IOException, which the catch turns
            // into null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // An empty body also returns null, so callers cannot tell it apart from a failed call.
            return body.size() > 0 ? body.toString("UTF-8") : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
