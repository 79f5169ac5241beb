package com.solridor.android.interfaces;

/**
 * Told when a service call goes out and when it has ended.
 */
public interface ServiceSecondaryEventHandler {
    void willStartCall();

    void didFinishCall(boolean success);
}
