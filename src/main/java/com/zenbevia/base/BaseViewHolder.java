/*
 * A static helper that finds a child view by id, typed to the caller's variable.
 */
package com.zenbevia.base;

import android.view.View;

public class BaseViewHolder {

    public static <T extends View> T get(View view, int id) {
        return view.findViewById(id);
    }
}
