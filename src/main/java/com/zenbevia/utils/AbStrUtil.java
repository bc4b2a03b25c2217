package com.zenbevia.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class AbStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String getNotNullStr(String str) {
        return str == null ? "" : str;
    }

    /** The number in str, or 0 when it holds none. */
    public static int getNotNullInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** True for the infection-control posts (1 and 2), who supervise units rather than belong to one. */
    public static boolean isPostId(int postId) {
        return postId == 1 || postId == 2;
    }

    /** a + sep + b, leaving out the separator when either side is empty. */
    public static String strContactStr(String a, String sep, String b) {
        if (isEmpty(a)) return getNotNullStr(b);
        if (isEmpty(b)) return a;
        return a + sep + b;
    }

    /** url with params as its query; encode escapes the values. */
    public static String getUrl(String url, Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            String value = getNotNullStr(e.getValue());
            try {
                value = encode ? URLEncoder.encode(value, "UTF-8") : value;
            } catch (UnsupportedEncodingException ignored) {
            }
            sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(e.getKey()).append("=").append(value);
        }
        return sb.toString();
    }

    /** The number of selected items in all lists of the map. */
    public static int getMapSize(Map<String, ? extends List> map) {
        int size = 0;
        if (map != null) {
            for (List list : map.values()) {
                size += list == null ? 0 : list.size();
            }
        }
        return size;
    }
}
