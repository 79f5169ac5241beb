package com.solridor.studentapp.utils;

import android.content.Context;

import com.solridor.android.utilities.PreferenceUtility;

public class Misc {
    /** The account's theme colour, 0 when none was chosen. */
    public static int getAppColor(Context context) {
        return PreferenceUtility.getInteger(context, "appColor");
    }
}
