package com.solridor.android.interfaces;

import android.app.Activity;

/**
 * A screen that starts service calls.
 */
public interface Controller {
    Activity getBaseActivity();
}
