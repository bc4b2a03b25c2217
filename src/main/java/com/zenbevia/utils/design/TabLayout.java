package com.zenbevia.utils.design;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab bar: the design library's TabLayout, with its Tab and OnTabSelectedListener.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
