/*
 * Adapts a response of type IeN to ResponseBase. It copies headers into headerList once at
 * construction and reads the code, protocol, body and message from the wrapped response on each
 * call.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bytedance.sdk.component.LD.Lxb.IeN;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HttpResponseWrapper extends ResponseBase {

    public IeN response;

    public HttpResponseWrapper(IeN resp, RequestHandler handler) {
        response = resp;
        headerList = new ArrayList<>();
        // When resp or its header set is null, nothing is copied and getHeaders returns an empty
        // list.
        if (resp != null) {
            com.bytedance.sdk.component.LD.Lxb.lc headers = resp.ebl();
            if (headers != null) {
                for (int i = 0; i < headers.Lxb(); i++) {
                    headerList.add(new HttpHeaders.Header(headers.Lxb(i), headers.LD(i)));
                }
            }
        }
        requestHandler = handler;
    }

    @Override
    public boolean isSuccessful() {
        // Success means getCode is in 200..299; for example 204 is true and 304 is false.
        return response.lk() >= 200 && response.lk() < 300;
    }

    @Override
    public int getCode() {
        return response.lk();
    }

    @Override
    public String getProtocol() {
        // Falls back to "http/1.1" when the response or its OY() value is null.
        return response != null && response.OY() != null ? response.OY().toString() : "http/1.1";
    }

    @Override
    public String getHeader(String name, String defaultValue) {
        // Returns defaultValue when findHeader finds no match, and otherwise the value of the
        // matched header.
        return findHeader(name) != null ? findHeader(name).value : defaultValue;
    }

    @Override
    public InputStream getBody() {
        return response.lc().lk();
    }

    @Override
    public String getMessage() {
        // The message is derived from the code through getStatusMessage.
        return getStatusMessage(response.lk());
    }

    @Override
    public List<HttpHeaders.Header> getHeaders() {
        return headerList;
    }

}
