// Stand-in for ExoPlayer 2.x's DefaultHttpDataSource: a GET through HttpURLConnection with the user agent and request properties.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final RequestProperties requestProperties;
    private HttpURLConnection connection;
    private InputStream input;

    public DefaultHttpDataSource(String userAgent, RequestProperties requestProperties) {
        this.userAgent = userAgent;
        this.requestProperties = requestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Opens the whole resource with a plain GET; the real class also applies the DataSpec's
        // position and length as a Range header.
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setRequestProperty("User-Agent", userAgent);
        for (Map.Entry<String, String> e : requestProperties.getSnapshot().entrySet()) {
            connection.setRequestProperty(e.getKey(), e.getValue());
        }
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            connection.disconnect();
            throw new InvalidResponseCodeException(code);
        }
        input = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return input.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (input != null) input.close();
        if (connection != null) connection.disconnect();
        input = null;
        connection = null;
    }
}
