package com.samsung.android.sdk.bixby2.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the voice assistant SDK's capsule provider, the content provider through which the
 * assistant app has the app run an action. The assistant calls it with the method
 * "execute_action", the action name as the argument and the action's parameters as string extras;
 * the provider hands the app the parameters as the SDK does (a "params" map of name to values)
 * and returns the app's JSON answer under "result", or no answer when the app gives none in time.
 */
public abstract class CapsuleProvider extends ContentProvider {
    public static final String METHOD_EXECUTE_ACTION = "execute_action";
    private static final long ANSWER_TIMEOUT_SECONDS = 10;

    /** Runs the action and completes the callback with its answer. */
    protected abstract void executeAction(String actionName, Bundle params, ResponseCallback callback);

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!METHOD_EXECUTE_ACTION.equals(method) || arg == null) {
            return null;
        }
        HashMap<String, ArrayList<String>> params = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, new ArrayList<>(Collections.singletonList(String.valueOf(extras.get(key)))));
            }
        }
        Bundle request = new Bundle();
        request.putSerializable("params", params);
        String[] answer = new String[1];
        CountDownLatch answered = new CountDownLatch(1);
        executeAction(arg, request, result -> {
            answer[0] = result;
            answered.countDown();
        });
        try {
            answered.await(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (answer[0] == null) {
            return null;
        }
        Bundle reply = new Bundle();
        reply.putString("result", answer[0]);
        return reply;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
