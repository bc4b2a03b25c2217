package com.zenbevia.acaide.hospital;

import com.zenbevia.server.HttpHelper;
import com.zenbevia.server.RequestInterface;

public class HospitalServer {

    /** The request code every question-type answer comes under. */
    public static final int QUESTION_TYPE_XH = 7829367;

    /**
     * The problem types; the reply's data is a JobListVo list.
     */
    public static void getQuestionTypeXHData(RequestInterface requestInterface) {
        HttpHelper.get("questionTypes", null, requestInterface, QUESTION_TYPE_XH);
    }
}
