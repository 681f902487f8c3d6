/*
 * Writes each channel's value through PrefStore, which keeps it in the dk_platform preferences.
 * Every getInstance call builds a new store over the same file.
 */
package com.bridetra.platform.single.storage;

import android.content.Context;

import com.bridetra.platform.single.item.PayChannel;
import com.bridetra.platform.single.util.PrefStore;

import java.util.ArrayList;

/** Keeps the usable pay channels in the app's preferences, each value under dk_pay_channel_<type>. */
public class PayChannelStore {
    private PrefStore prefs;

    private PayChannelStore(Context context) {
        prefs = PrefStore.getInstance(context);
    }

    public static PayChannelStore getInstance(Context context) {
        return new PayChannelStore(context);
    }

    /**
     * Each channel is committed on its own. A repeated type keeps the last value, and an empty
     * list writes nothing. Keys for types absent from the list are left as they were.
     */
    public void save(ArrayList<PayChannel> payChannels) {
        for (PayChannel channel : payChannels) {
            prefs.put("dk_pay_channel_" + channel.getType(), channel.getValue());
        }
    }
}
