/*
 * Reads the backend's base address from the app's string resources once, when the class loads, and
 * builds page addresses from it. The application instance must therefore exist before first use.
 */
package com.zenbevia.version;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;

/**
 * Page addresses on the backend's host (R.string.base_url).
 */
public class WebUrl {

    public static final String BASE_URL = MyAppliaction.getInstance().getString(R.string.base_url);

    public static final String NEED_KNOW_URL = BASE_URL + "web/need_know.html";

    public static final String NEED_DUCHA_XHDETIAL_URL = BASE_URL + "web/ducha_xh_detail.html";

    public static final String REPORT_URL = BASE_URL + "web/report.html";

    public static final String TEMPLATE_URL = BASE_URL + "web/template.html";
}
