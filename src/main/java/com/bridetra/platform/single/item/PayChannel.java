/*
 * Holds one pay channel exactly as parsed from a reply. PayChannelStore saves its value under
 * dk_pay_channel_ followed by the type.
 */
package com.bridetra.platform.single.item;

/** One pay channel of the server's reply: its type and its value. */
public class PayChannel {
    private String type;
    private int value;

    public PayChannel(String type, int value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
