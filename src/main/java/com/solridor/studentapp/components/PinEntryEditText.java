package com.solridor.studentapp.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field that shows the PIN typed on the keypad.
 */
public class PinEntryEditText extends EditText {
    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
