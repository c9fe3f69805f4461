/*
 * Terminal step that performs the request over HttpURLConnection. It rejects URIs that are neither
 * http nor https, then copies the timeouts, redirect policy, method, every header value and any
 * body onto the connection. The status, headers, first Content-Type, content encoding, connection
 * and a buffered stream over the response are wrapped into a Response. The stream is left open for
 * the caller to read.
 */
package com.smaato.sdk.core.network;

import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

class HttpInterceptor implements Interceptor {

    /**
     * Holds no fields, so this one object serves every call.
     */
    static final HttpInterceptor INSTANCE = new HttpInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        final String urlString = chain.request().uri().toString();
        if (!URLUtil.isHttpUrl(urlString) && !URLUtil.isHttpsUrl(urlString)) {
            throw new MalformedURLException("expected http(s) scheme, got " + chain.request().uri().getScheme());
        }

        final URL url = new URL(urlString);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setConnectTimeout((int) chain.connectTimeoutMillis());
        connection.setReadTimeout((int) chain.readTimeoutMillis());
        connection.setInstanceFollowRedirects(chain.request().followRedirects());
        connection.setRequestMethod(chain.request().method());

        // A header with several values becomes one request property per value rather than a single
        // joined value.
        for (Map.Entry<String, List<String>> header : chain.request().headers()) {
            for (String headerValue : header.getValue()) {
                connection.addRequestProperty(header.getKey(), headerValue);
            }
        }

        final Request.Body body = chain.request().body();
        if (body != null) {
            connection.setDoOutput(true);
            body.writeTo(connection.getOutputStream());
        }

        // getResponseCode sends the request and reads the status before the stream is opened, so
        // the code is available for the HttpException if getInputStream throws, as
        // HttpURLConnection does for error statuses.
        final int responseCode = connection.getResponseCode();
        final String encoding = connection.getContentEncoding();

        final InputStream inputStream;
        try {
            inputStream = connection.getInputStream();
        } catch (Exception e) {
            throw new HttpException(e, responseCode);
        }

        // HttpURLConnection reports -1 here when the server sends no length.
        final int contentLength = connection.getContentLength();

        final Headers headers = Headers.of(connection.getHeaderFields());
        final List<String> contentTypes = headers.values("Content-Type");
        final MimeType mimeType = contentTypes.isEmpty() ? null : MimeType.parse(contentTypes.get(0));

        final Response.Builder responseBuilder = Response.builder()
                .request(chain.request())
                .responseCode(responseCode)
                .headers(headers)
                .mimeType(mimeType)
                .connection(connection);

        final BodyFactory.StreamBodyBuilder bodyBuilder = BodyFactory.createStreamBodyBuilder();
        bodyBuilder.setStream(new BufferedInputStream(inputStream));
        bodyBuilder.setLength(contentLength);
        return responseBuilder
                .body(bodyBuilder.build())
                .encoding(encoding).build();
    }
}
