// Stands in for okhttputils' PostStringBuilder (com.zhy:okhttputils, not served): builds a POST of a string
// body with the headers given.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private String url;
    private String content;
    private MediaType mediaType;
    private Map<String, String> headers;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // A null mediaType leaves the body without a content type here; okhttputils falls back to
        // text/plain;charset=utf-8.
        builder.post(RequestBody.create(mediaType, content));
        return new RequestCall(builder.build());
    }
}
