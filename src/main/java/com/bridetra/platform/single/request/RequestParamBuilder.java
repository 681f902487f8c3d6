/*
 * Turns a method id and positional parameters into a JSON string for HttpClient. The i-th entry of
 * params is stored under the i-th name in PARAM_NAMES.
 */
package com.bridetra.platform.single.request;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Builds the JSON body of a request to the SDK's server from its method id and its {appId, channelType}. */
public class RequestParamBuilder {
    private static final String[] PARAM_NAMES = {"appId", "channelType"};
    private static RequestParamBuilder instance;

    public synchronized static RequestParamBuilder getInstance() {
        if (instance == null) {
            instance = new RequestParamBuilder();
        }
        return instance;
    }

    /**
     * build(144, {"app1", "cm"}) gives methodId 144, appId "app1" and channelType "cm". HashMap
     * order is unspecified, so the keys may come out in any order. Fewer than two params omits the
     * later names. More than two throws ArrayIndexOutOfBoundsException.
     */
    public String build(int methodID, String[] params) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("methodId", methodID);
        for (int i = 0; i < params.length; i++) {
            body.put(PARAM_NAMES[i], params[i]);
        }
        return new JSONObject(body).toString();
    }
}
