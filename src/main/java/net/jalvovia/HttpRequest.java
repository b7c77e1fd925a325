/*
 * Builds and sends one HTTPS GET request. Query parameters are encoded into the URL, headers
 * gathered by addHeader are set on the connection, and the response code and UTF-8 body come back
 * in an HttpResponse. execute is the only method that does network work; buildQuery and
 * appendQuery form the URL, and readStream reads the body.
 */
package net.jalvovia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.log.Logger;

public class HttpRequest {

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        // The map is kept as passed, not copied, so changes made to it before execute show up in
        // the query.
        this.params = params;
        // Starts empty; addHeader fills it, and execute reads it when it opens the connection.
        this.headers = new HashMap<>();
    }

    /**
     * Keys are appended as given and only values are URL-encoded as UTF-8, with a null value
     * becoming empty; pairs follow the map's iteration order. For example, {q: "a b", page: null}
     * gives "q=a+b&page=". An empty map gives an empty string.
     */
    private String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, String> param = iterator.next();

        builder.append(param.getKey());
        builder.append("=");
        builder.append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");

        // Each further pair is preceded by &, so the query never starts or ends with one.
        while (iterator.hasNext()) {
            param = iterator.next();

            builder.append("&");
            builder.append(param.getKey());
            builder.append("=");
            builder.append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        }

        return builder.toString();
    }

    private String appendQuery(String url, Map<String, String> params) throws UnsupportedEncodingException {
        String query = buildQuery(params);
        // Without parameters the URL is returned untouched, with no trailing ?.
        if (query.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return (url + (!url.endsWith("&") ? "&" + query : query));
        } else {
            return (url + "?" + query);
        }
    }

    private String readStream(InputStream inputStream) throws IOException {
        // The body is always decoded as UTF-8, whatever charset the server declares, and read in
        // 8192-char chunks until read returns -1.
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder content = new StringBuilder();
        int read;
        while ((read = reader.read(buffer)) != -1) {
            content.append(buffer, 0, read);
        }
        return content.toString();
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection client = null;
        InputStream inputStream = null;
        try {
            String requestUrl = appendQuery(url, params);
            Logger.debug("GET Request URL: " + requestUrl);
            // The cast requires an https URL; an http URL opens a connection that is not an
            // HttpsURLConnection, and the cast throws ClassCastException.
            client = (HttpsURLConnection) new URL(requestUrl).openConnection();
            // Both the read timeout and the connect timeout are 10 seconds, given in milliseconds.
            client.setReadTimeout(10000);
            client.setConnectTimeout(10000);
            client.setRequestMethod("GET");
            for (Map.Entry<String, String> nameValuePair : headers.entrySet()) {
                client.addRequestProperty(nameValuePair.getKey(), nameValuePair.getValue());
            }

            client.connect();

            // getResponseCode returns -1 when the reply is not valid HTTP.
            int responseCode = client.getResponseCode();

            String response = null;

            // For status codes of 400 and above, HttpURLConnection throws an IOException here, so
            // such responses reach the caller as exceptions rather than as an HttpResponse.
            inputStream = client.getInputStream();
            if (inputStream != null) {
                response = readStream(inputStream);
            }

            return new HttpResponse(responseCode, response);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (client != null) {
                client.disconnect();
            }
        }
    }

    /**
     * Returns this for chaining; a repeated name replaces the earlier value, and a header counts
     * only if it is added before execute.
     */
    public HttpRequest addHeader(String headerName, String headerValue) {
        this.headers.put(headerName, headerValue);
        return this;
    }
}
