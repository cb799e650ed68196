/*
 * Runs one request on a background thread: doInBackground fetches a session id, passes it to
 * subclass hooks, retries on network disconnection, and returns the shared TaskParams, whose error
 * and t fields onPostExecute turns into a listener callback. Subclasses override onSessionSucceed
 * and request to do the work and set error and t; the base versions do nothing.
 */
package com.albevia.learningteaching.http.web;

import android.content.Context;

import com.albevia.learningteaching.http.async.PlusAsyncTask;
import com.albevia.learningteaching.http.providers.ProviderFactory;
import com.albevia.learningteaching.http.providers.SessionProvider;
import com.albevia.learningteaching.http.web.exception.NetworkDisconnectedExecption;

import java.util.HashMap;

public abstract class RequestTask extends PlusAsyncTask {

    /**
     * Upper bound on attempts; after three straight disconnections the reported error is
     * NET_DISCONNECT.
     */
    private static final int MAX_TRYCOUNT = 3;

    @Override
    public Object doInBackground(Object... params) {
        TaskParams<?> taskParams = (TaskParams<?>) params[0];

        // Another attempt follows only when tryPost set isRetry, which happens only on
        // NetworkDisconnectedExecption.
        for (int i = 0; i < MAX_TRYCOUNT; i ++) {
            tryPost(taskParams);

            if (!taskParams.isRetry) {
                break;
            }
        }

        return taskParams;
    }

    private <T> void tryPost(TaskParams<T> taskParams) {
        Context context = taskParams.context;
        int action = taskParams.action;
        HashMap<String, Object> args = taskParams.nameValueMap;
        OnReceiveListener<T> receiveListener = taskParams.listener;
        // Cleared on each attempt so a retry flag from an earlier attempt can't cause another
        // loop.
        taskParams.isRetry = false;

        String sessionId;
        try {
            sessionId = ProviderFactory.getSessionProvider().getSessionId(context);
            onSessionSucceed(sessionId, taskParams);

            request(context, sessionId, taskParams, args, action, receiveListener);
        } catch (NetworkDisconnectedExecption e) {
            taskParams.error = ErrorEnum.NET_DISCONNECT;
            taskParams.isRetry = true;
        } catch (SessionProvider.SessionException e) {
            // Session failures map their error code through ErrorEnum and are not retried; any
            // other exception becomes UNKNOWN.
            taskParams.error = ErrorEnum.getInstance(e.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            taskParams.error = ErrorEnum.UNKNOWN;
        }
    }

    protected <T> void onSessionSucceed(String sessionId, TaskParams<T> taskParams) {

    }

    protected <T> void request(Context context, String sessionId, TaskParams<T> taskParams,
                               HashMap<String, Object> args, int action,
                               OnReceiveListener<T> receiveListener) {

    }

    /**
     * result is the TaskParams returned by doInBackground; with a null listener no callback is
     * made.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result, String errorMessage) {
        TaskParams<?> taskParams = (TaskParams<?>) result;
        OnReceiveListener<?> listener = taskParams.listener;
        if (listener != null) {
            if (taskParams.error == ErrorEnum.SUCCEED) {
                ((OnReceiveListener<Object>) listener).onSucceed(taskParams.t);
            } else {
                ((OnReceiveListener<Object>) listener).onError(taskParams.error);
            }
        }
    }
}
