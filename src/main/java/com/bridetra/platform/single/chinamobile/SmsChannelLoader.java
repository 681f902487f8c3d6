/*
 * Takes the Context that load works with; what gets loaded is left to implementers.
 */
package com.bridetra.platform.single.chinamobile;

import android.content.Context;

public interface SmsChannelLoader {
    void load(Context domainContext);
}
