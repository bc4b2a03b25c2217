/*
 * Parses a JSON array into a List of cls through the shared Gson, keeping the element type.
 */
package com.zenbevia.utils;

import com.google.gson.reflect.TypeToken;
import com.zenbevia.logic.TaskUtils;

import java.util.List;

public class GsonUtils {

    public static <T> List<T> getList(String json, Class<T> cls) {
        return TaskUtils.gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
