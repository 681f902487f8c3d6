/*
 * Receives a request's outcome. HttpClient calls only onSuccess, with its local id, or onFailure,
 * and does so on the main thread.
 */
package com.bridetra.platform.single.net;

import com.bridetra.platform.single.net.response.BaseResponse;

public interface ResponseListener {
    enum ListenerEvent {
    }

    void onSuccess(int methodID, BaseResponse result, int localId);

    void onFailure(int methodID, int statusCode, int errorCode, String errString);

    void onProgress(long progress, long total, int methodID);

    void onEvent(ListenerEvent event, int methodID);
}
