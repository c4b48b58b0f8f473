/*
 * Verifies a purchase by sending a request to a server and checking the reply. verifyPurchase
 * takes the URL, extra headers and body from subclass hooks and writes the body as UTF-8. It then
 * copies the response headers into a map for isValidResponse. Only if that accepts them is the
 * full body read with readAllBytes and passed to isValidSignature. Exceptions inside the exchange
 * yield false, and the connection is disconnected in the finally block once it has been assigned.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import app.billing.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpPurchaseVerifier implements PurchaseSource {
    /**
     * Copies in 8192-byte chunks until end of stream; for example, a 20000-byte body arrives as
     * 8192, 8192 and 3616 bytes. Both streams are closed on every path, which also closes the
     * given stream.
     */
    public final byte[] readAllBytes(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        byte[] result = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
        byte[] buffer = new byte[8192];
        try {
            for (int read = bufferedInputStream.read(buffer); read > 0; read =
                    bufferedInputStream.read(buffer)) {
                bufferedOutputStream.write(buffer, 0, read);
            }
            bufferedOutputStream.flush();
            result = byteArrayOutputStream.toByteArray();
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            try {
                bufferedOutputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        } catch (Throwable throwable) {
            try {
                bufferedOutputStream.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e6) {
                e6.printStackTrace();
            }
            throw throwable;
        }
        return result;
    }

    @Override
    public boolean verifyPurchase(PurchaseState purchaseState) {
        HttpURLConnection httpURLConnection = null;
        Intrinsics.checkNotNullParameter(purchaseState,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String url = getUrl();
        boolean verified = false;
        // A null or empty URL throws before the try block, so this exception reaches the caller
        // instead of becoming a false result.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            URLConnection openConnection = new URL(url).openConnection();
            Intrinsics.checkNotNull(openConnection,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpURLConnection = (HttpURLConnection) openConnection;
            httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpURLConnection.setRequestProperty(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 5000 ms connect and read limits; a timeout surfaces as an exception and makes the
            // method return false.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setDoOutput(true);
            // A null header map is allowed and simply adds no extra headers.
            Map<String, String> requestHeaders = getRequestHeaders(purchaseState);
            if (requestHeaders != null) {
                for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Request properties must be set before this call, because getOutputStream connects
            // and HttpURLConnection rejects header changes afterwards.
            OutputStream outputStream = httpURLConnection.getOutputStream();
            String requestBody = getRequestBody(purchaseState);
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            byte[] bytes = requestBody.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
            // For an HTTP error status, HttpURLConnection throws here, which ends in the catch and
            // returns false.
            InputStream inputStream = httpURLConnection.getInputStream();
            Map<String, String> hashMap = new HashMap<>();
            // Copies headers by position into a HashMap; a repeated key keeps the later value.
            int size = httpURLConnection.getHeaderFields().size();
            for (int i = 0; i < size; i++) {
                String headerFieldKey = httpURLConnection.getHeaderFieldKey(i);
                Intrinsics.checkNotNullExpressionValue(headerFieldKey,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                String headerField = httpURLConnection.getHeaderField(i);
                Intrinsics.checkNotNullExpressionValue(headerField,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                hashMap.put(headerFieldKey, headerField);
            }
            // The body is read only after the headers pass; otherwise verified stays false.
            if (isValidResponse(hashMap)) {
                Intrinsics.checkNotNull(inputStream);
                verified = isValidSignature(readAllBytes(inputStream), purchaseState);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return verified;
    }

    public abstract Map<String, String> getRequestHeaders(PurchaseState purchaseState);

    public abstract String getRequestBody(PurchaseState purchaseState);

    public abstract String getUrl();

    public abstract boolean isValidResponse(Map<String, String> map);

    public abstract boolean isValidSignature(byte[] bytes, PurchaseState purchaseState);
}
