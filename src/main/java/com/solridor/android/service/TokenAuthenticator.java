package com.solridor.android.service;

import okhttp3.Authenticator;

/**
 * Answers the API's 401 by renewing the session or ending it.
 */
public interface TokenAuthenticator extends Authenticator {
}
