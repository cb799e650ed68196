/*
 * Fetches the current session id asynchronously and hands it to the listener as the success value.
 */
package com.albevia.learningteaching.http.web;

import android.content.Context;

public class SessionApi {

    public static void initSession(Context context, OnReceiveListener<String> listener) {
        TaskParams<String> taskParams = new TaskParams<String>();
        taskParams.context = context;
        taskParams.listener = listener;
        taskParams.encryptMethod = 0;

        new SessionRequester().execute(null, taskParams);
    }

    private static class SessionRequester extends RequestTask {

        /**
         * The session id itself is the result, so no request hook is needed; the unchecked cast
         * relies on T being String as in initSession.
         */
        @Override
        protected <T> void onSessionSucceed(String sessionId, TaskParams<T> taskParams) {
            taskParams.error = ErrorEnum.SUCCEED;
            taskParams.t = (T) sessionId;
        }
    }
}
