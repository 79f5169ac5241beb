package com.solridor.android.service;

import com.solridor.android.interfaces.Controller;
import com.solridor.android.interfaces.ServiceSecondaryEventHandler;

/**
 * The answer to one service call, on the main thread: the handler hears willStartCall before the
 * request goes out and didFinishCall when it has ended, then onSuccess gets the parsed body or
 * onFailure the server's message.
 */
public abstract class ServiceCallback {
    protected final Controller controller;
    final ServiceSecondaryEventHandler handler;

    public ServiceCallback(Controller controller, ServiceSecondaryEventHandler handler) {
        this.controller = controller;
        this.handler = handler;
    }

    protected abstract void onSuccess(Object data, int responseCode);

    protected abstract void onFailure(String message, int responseCode);
}
