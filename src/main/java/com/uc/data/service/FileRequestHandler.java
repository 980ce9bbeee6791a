/*
 * Apache HttpCore handler that maps the request path to a local file. It drops the query,
 * URL-decodes the rest as UTF-8 and answers 404 when the result is not a regular file. Otherwise
 * it answers 200 with the file's bytes as application/octet-stream.
 */
package com.uc.data.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Serves the local file named by the request path (URL-encoded, e.g. /sdcard/v/a.mp4), at most
 * maxFileSize bytes of it. The bytes go out as stored: decodeKey is kept as the caller handed
 * it, and no decoding is done here.
 */
final class FileRequestHandler implements HttpRequestHandler {
    private final int maxFileSize;
    final String decodeKey;

    FileRequestHandler(int maxFileSize, String decodeKey) {
        this.maxFileSize = maxFileSize;
        this.decodeKey = decodeKey;
    }

    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        String uri = request.getRequestLine().getUri();
        int query = uri.indexOf('?');
        if (query >= 0) {
            // The query is cut before decoding, so a raw "?" never reaches the file name, while an
            // encoded %3F does.
            uri = uri.substring(0, query);
        }
        // URLDecoder also turns "+" into a space, so "/a+b.mp4" opens "/a b.mp4".
        File file = new File(URLDecoder.decode(uri, "UTF-8"));
        // Directories and missing paths both give 404 with no body.
        if (!file.isFile()) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        // A 10 MB file with maxFileSize 4 MB answers with only its first 4 MB.
        long length = Math.min(file.length(), maxFileSize);
        InputStreamEntity entity = new InputStreamEntity(new FileInputStream(file), length);
        entity.setContentType("application/octet-stream");
        response.setStatusCode(HttpStatus.SC_OK);
        response.setEntity(entity);
    }
}
