/*
 * Answers progress polls with a JSON snapshot of the upload state that HttpUpHandler keeps in its
 * static volatile fields: file name, expected and received byte counts, a whole-number percentage
 * and the done flag. It does not take the upload lock, so it can answer while an upload is
 * running.
 */
package com.telnedor.webserver.serv.req;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * /doprogress: progress of the current (or last) upload as {name, total, current, percent, done}.
 */
public class HttpProgressHandler implements HttpRequestHandler {

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        JSONObject progress = new JSONObject();
        try {
            // Both counts are read once into locals, so the percent is computed from the same pair
            // that is reported.
            long total = HttpUpHandler.totalBytes;
            long current = HttpUpHandler.receivedBytes;
            progress.put("name", HttpUpHandler.fileName == null ? "" : HttpUpHandler.fileName);
            progress.put("total", total);
            progress.put("current", current);
            // Whole-number percent. total is the request's Content-Length, which is 0 before any
            // upload and negative when unknown, so both cases give 0. Example: 300 of 1200 bytes
            // gives 25.
            progress.put("percent", total > 0 ? current * 100 / total : 0);
            progress.put("done", HttpUpHandler.done);
        } catch (JSONException e) {
            throw new HttpException(e.getMessage());
        }
        StringEntity entity = new StringEntity(progress.toString(), "UTF-8");
        entity.setContentType("application/json; charset=UTF-8");
        response.setStatusCode(HttpStatus.SC_OK);
        response.setEntity(entity);
    }
}
