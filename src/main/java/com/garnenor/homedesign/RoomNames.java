/*
 * Maps a room type number to its localized name through the resources of the given ResultActivity.
 */
package com.garnenor.homedesign;

import android.content.res.Resources;

public abstract class RoomNames {

    /**
     * Codes 1 through 7 map to string resources, for example 4 gives R.string.bathroom. Any other
     * code returns the literal "unknown", which is not localized.
     */
    public static String getRoomName(ResultActivity activity, int roomType) {
        Resources res = activity.getResources();
        if(roomType == 1) {
            return res.getString(R.string.living_room);
        } else if(roomType == 2) {
            return res.getString(R.string.bedroom);
        } else if(roomType == 3) {
            return res.getString(R.string.dining_room);
        } else if(roomType == 4) {
            return res.getString(R.string.bathroom);
        } else if(roomType == 5) {
            return res.getString(R.string.kitchen);
        } else if(roomType == 6) {
            return res.getString(R.string.home_office);
        } else if(roomType == 7) {
            return res.getString(R.string.dressing_room);
        }
        return "unknown";
    }
}
