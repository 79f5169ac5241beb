package com.solridor.studentapp.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view, used by its layouts.
 */
public class TextView extends android.widget.TextView {
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
