package com.garnenor.homedesign;

import androidx.annotation.Keep;

@Keep
public class CodablePlan {
    int idPlan;
    int idFolder;
    String title;
    /** "yyyy-MM-dd HH:mm:ss.SSS XXX", so that plans sort by this text. */
    String date;
    String thumbBitmapString;

    public String getFormatedDate() {
        return DateTimeFormats.formatDateTime(date);
    }
}
