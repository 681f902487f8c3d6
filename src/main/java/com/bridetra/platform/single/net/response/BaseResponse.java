/*
 * Reads resultCode from a reply. Subclasses parse the remaining fields.
 */
package com.bridetra.platform.single.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/** A reply of the SDK's server: its resultCode, 0 when the request succeeded. */
public class BaseResponse {
    private int resultCode;

    public BaseResponse(JSONObject json) throws JSONException {
        // getInt throws JSONException when resultCode is missing or not numeric, so the whole
        // reply fails to parse.
        resultCode = json.getInt("resultCode");
    }

    public int getResultCode() {
        return resultCode;
    }
}
