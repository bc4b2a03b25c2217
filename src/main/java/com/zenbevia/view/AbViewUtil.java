/*
 * Small view helpers: converting dp to pixels with the screen density, and a map of the signed-in
 * user's id and name read from the app's settings.
 */
package com.zenbevia.view;

import android.content.Context;

import com.zenbevia.gk.MyAppliaction;

import java.util.HashMap;
import java.util.Map;

public class AbViewUtil {

    public static int dp2Px(Context context, float dp) {
        // For example, 16dp at density 2.75 rounds to 44px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The attributes every analytics event carries: who sent it. */
    public static Map<String, String> getMapSign() {
        Map<String, String> map = new HashMap<>();
        map.put("Um_Key_UserID", MyAppliaction.getTools().getValue("user_id"));
        map.put("Um_Key_UserName", MyAppliaction.getTools().getValue("name"));
        return map;
    }
}
