/*
 * Each request runs on its own new thread, and the outcome is posted back to the main thread
 * through a Handler. A 200 reply is always parsed as a SupportStatusResponse, whatever the method
 * id. A non-200 status reports ERROR_STATUS. Any exception, including a body that is not JSON or
 * that lacks resultCode, reports ERROR_REQUEST. One shared instance comes from getInstance.
 */
package com.bridetra.platform.single.net;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.SupportStatusResponse;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a request body on a background thread and answers its listener on the main thread: the parsed
 * reply, or a failure on a bad status, an I/O error or a reply it cannot read.
 */
public class HttpClient {
    /**
     * Sent with the HTTP status and its message when the status is not 200.
     */
    public static final int ERROR_STATUS = 1;
    /**
     * Sent for any exception; statusCode is then whatever status was read before it, or 0.
     */
    public static final int ERROR_REQUEST = 2;

    private static HttpClient instance;
    /**
     * Counter behind the local ids, so the first request gets 1. The id reaches the listener only
     * on success.
     */
    private int lastLocalId;

    public synchronized static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void request(final String url, final int methodID, final String data, final ResponseListener listener) {
        final int localId = ++lastLocalId;
        // Created on the calling thread but bound to the main looper, so both listener calls
        // always run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 if the request fails before a status is read, so a refused connection
                // reports statusCode 0.
                int status = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    // A null data throws here, and the catch reports it as ERROR_REQUEST.
                    out.write(data.getBytes("UTF-8"));
                    out.close();
                    status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        fail(handler, listener, methodID, status, ERROR_STATUS, connection.getResponseMessage());
                        return;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    StringBuilder body = new StringBuilder();
                    // Lines are joined without separators, which leaves a JSON body intact.
                    for (String line; (line = reader.readLine()) != null; ) {
                        body.append(line);
                    }
                    reader.close();
                    // A reply of "not json" at status 200 throws here, so onFailure gets status
                    // 200 with ERROR_REQUEST.
                    final BaseResponse result = new SupportStatusResponse(new JSONObject(body.toString()));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(methodID, result, localId);
                        }
                    });
                } catch (Exception e) {
                    fail(handler, listener, methodID, status, ERROR_REQUEST, e.toString());
                }
            }
        }).start();
    }

    private static void fail(Handler handler, final ResponseListener listener, final int methodID,
            final int statusCode, final int errorCode, final String errString) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(methodID, statusCode, errorCode, errString);
            }
        });
    }
}
