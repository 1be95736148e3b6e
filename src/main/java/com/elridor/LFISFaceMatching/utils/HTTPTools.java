package com.elridor.LFISFaceMatching.utils;

import com.elridor.utils.IOUtility;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.json.JsonSanitizer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Helpers for creating and checking HTTP connections.
 */
public class HTTPTools {

    private static final String DATA_FORMAT = "application/json";

    private static final String DATA_FORMAT_STREAM = "application/octet-stream";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String PUT = "PUT";
    private static final String DELETE = "DELETE";
    private static final String POST = "POST";
    private static final String GET = "GET";

    private static final String RETURNCODE = "ReturnCode";

    private static final String DETAILEDERRCODE = "DetailedErrorCode";

    private static final String ERRORMESSAGE = "ErrorMessage";

    private static final String SUCCESS = "SUCCESS";
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Construct method.
     */
    private HTTPTools() {

    }

    /**
     * Check response.
     *
     * @param connection HttpURLConnection
     * @throws IOException Connection failed.
     */
    public static void checkResponse(final HttpURLConnection connection)
    		throws IOException {
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new RuntimeException("Request Failed with Error code : "
                    + connection.getResponseCode());
        }
        String ret = connection.getHeaderField(RETURNCODE);
        if (!SUCCESS.equalsIgnoreCase(ret)) {
            throw new RuntimeException(String.format("Internal error: %s, message: %s",
            		connection.getHeaderField(DETAILEDERRCODE), connection.getHeaderField(ERRORMESSAGE)));
        }
    }

    /**
     * Http create connection.
     *
     * @param url          String
     * @param requestMethod String
     * @param entity       Object will be serialized by mapper.
     * @param headers      Http headers
     * @return HttpURLConnection
     * @throws IOException Connection failed.
     */
    public static HttpURLConnection createConnection(final String url,
                                                     final String requestMethod,
                                                     final Object entity,
                                                     final Map<String, String>
                                                    		 headers)
    		throws IOException {

        URL restServiceURL = new URL(url);

        // An https server's certificate and host name are checked against the JVM's trust store.
        HttpURLConnection conn = (HttpURLConnection) restServiceURL.openConnection();
        conn.setRequestMethod(requestMethod);

        if (headers != null) {
            for (String name : headers.keySet()) {
                conn.addRequestProperty(name, headers.get(name));
            }
        }

        if (entity != null) {
            conn.setRequestProperty(CONTENT_TYPE, DATA_FORMAT);
            conn.setDoOutput(true);

            OutputStream outputStream = null;
            try {
                outputStream = conn.getOutputStream();
                if (entity instanceof byte[]) {
                    outputStream.write((byte[])entity);
                } else {
                	outputStream.write(mapper.writeValueAsString(
                			entity).getBytes());
                }
            } finally {
                IOUtility.closeOutputStream(outputStream);
            }
        }

        return conn;
    }

    /**
     * Http create connection.
     *
     * @param url           String
     * @param requestMethod String
     * @param entity        Object will be serialized by mapper.
     * @return HttpURLConnection
     * @throws IOException Connection failed.
     */
    public static HttpURLConnection createConnection(final String url,
                                                     final String requestMethod,
                                                     final Object entity)
    		throws IOException {
        return createConnection(url, requestMethod, entity, null);
    }

    /**
     * Http create connection for upload stream.
     *
     * @param url           String
     * @param requestMethod String
     * @param entity        Object will be serialized.
     * @param headers       Http headers.
     * @return HttpURLConnection
     * @throws IOException Connection failed.
     */
    public static HttpURLConnection createStreamConnection(final String url,
                                                           final String requestMethod,
                                                           final Object entity,
                                                           final Map<String, String>
                                                        		   headers)
    		throws IOException {

        URL restServiceURL = new URL(url);

        // An https server's certificate and host name are checked against the JVM's trust store.
        HttpURLConnection conn = (HttpURLConnection) restServiceURL.openConnection();

        conn.setRequestMethod(requestMethod);

        if (headers != null) {
            for (String name : headers.keySet()) {
                conn.addRequestProperty(name, headers.get(name));
            }
        }

        if (entity != null) {
            conn.setRequestProperty(CONTENT_TYPE, DATA_FORMAT_STREAM);
            conn.setDoOutput(true);

            ObjectOutputStream oos = null;
            OutputStream outputStream = null;
            try {
                outputStream = conn.getOutputStream();
                if (entity instanceof byte[]) {
                    outputStream.write((byte[]) entity);
                } else {
                    oos = new ObjectOutputStream(outputStream);
                    oos.writeObject(entity);
                    IOUtility.closeOutputStream(oos);
                }
            } finally {
                IOUtility.closeOutputStream(outputStream, oos);
            }
        }

        return conn;
    }

    /**
     * Get response data from client.
     *
     * @param conn java.net.HttpURLConnection
     * @return String
     * @throws IOException input stream exception.
     */
    private static String checkInputStreamForJsonString(final HttpURLConnection conn) throws IOException {

        InputStream inputStream = null;
        String jsonStr = null;
        try {
            inputStream = conn.getInputStream();
            jsonStr = IOUtils.toString(inputStream, Charset.defaultCharset());
        } finally {
            IOUtility.closeInputStream(inputStream);
        }
        return JsonSanitizer.sanitize(jsonStr);
    }

}
