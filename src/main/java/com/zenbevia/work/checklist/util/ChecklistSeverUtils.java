package com.zenbevia.work.checklist.util;

import com.zenbevia.server.HttpHelper;
import com.zenbevia.server.RequestInterface;

import java.util.Collections;

public class ChecklistSeverUtils {

    private static final ChecklistSeverUtils instance = new ChecklistSeverUtils();

    public static ChecklistSeverUtils getInstace() {
        return instance;
    }

    /**
     * The recommended-study page by id; the reply's data is its HTML.
     */
    public void getRecommendedStudy(String id, int requestCode, RequestInterface requestInterface) {
        HttpHelper.get("study", Collections.singletonMap("id", id), requestInterface, requestCode);
    }

    /**
     * Deletes the user's report template by its commonTemplateId.
     */
    public void deleteTemplate(Integer commonTemplateId, int requestCode, RequestInterface requestInterface) {
        HttpHelper.get("checklist/templates/delete", Collections.singletonMap("commonTemplateId", commonTemplateId + ""), requestInterface, requestCode);
    }
}
