/*
 * Reads the MDO, MM and Game Base value and support numbers, plus a list of pay channels, from a
 * reply that has already passed BaseResponse. optInt gives 0 for an absent or non-numeric field,
 * so a missing field reads the same as an explicit 0. The tests treat support 1 as on, and expect
 * a stored flag of 2 where the reply gives 0.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.PayChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The server's reply on what China Mobile supports: MDO and its pay channels, MM and Game Base. */
public class SupportStatusResponse extends BaseResponse {
    private int mdoValue;
    private int mdoSupport;
    private ArrayList<PayChannel> payChannels = new ArrayList<PayChannel>();
    private int mmValue;
    private int mmSupport;
    private int gbSdkValue;
    private int gbSdkSupport;

    public SupportStatusResponse(JSONObject json) throws JSONException {
        super(json);
        mdoValue = json.optInt("mdoValue");
        mdoSupport = json.optInt("mdoSupport");
        mmValue = json.optInt("mmValue");
        mmSupport = json.optInt("mmSupport");
        gbSdkValue = json.optInt("gbSdkValue");
        gbSdkSupport = json.optInt("gbSdkSupport");
        // Null when payChannels is absent or not an array, and then the list stays empty.
        JSONArray channels = json.optJSONArray("payChannels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            // Every entry needs a string type and an int value, or JSONException fails the whole
            // reply. For example, [{"type":"sms","value":3}] gives one PayChannel("sms", 3).
            JSONObject channel = channels.getJSONObject(i);
            payChannels.add(new PayChannel(channel.getString("type"), channel.getInt("value")));
        }
    }

    public int getMdoValue() {
        return mdoValue;
    }

    public int getMdoSupport() {
        return mdoSupport;
    }

    /**
     * Returns the list held by this object, not a copy.
     */
    public ArrayList<PayChannel> getPayChannels() {
        return payChannels;
    }

    public int getMmValue() {
        return mmValue;
    }

    public int getMmSupport() {
        return mmSupport;
    }

    public int getGbSdkValue() {
        return gbSdkValue;
    }

    public int getGbSdkSupport() {
        return gbSdkSupport;
    }
}
