/*
 * Signals that some work has finished, carrying no result or error.
 */
package com.bridetra.platform.single.callback;

public interface ResultCallback {
    void onComplete();
}
