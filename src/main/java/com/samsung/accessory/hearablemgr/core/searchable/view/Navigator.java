/*
 * Builds and fires explicit intents that open screens picked from search results. Most variants
 * store the target class name under the "class" extra, mark the launch with
 * FLAG_ACTIVITY_NO_USER_ACTION and may add FLAG_ACTIVITY_NEW_TASK. Callers can pass an
 * IntentHandler to add their own extras just before the launch. startSearchActivity(Context)
 * instead opens the result screen itself for a result.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

import seccompat.android.util.Log;

public abstract class Navigator {
    private static final String TAG = "IxsaVio_Navigator";

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * Request code 77 is what that activity receives back in onActivityResult.
     */
    public static void startSearchActivity(final Context context) {
        Intent mIntent = new Intent(context, SearchResultActivity.class);
        ((Activity) context).startActivityForResult(mIntent, 77);
    }

    /**
     * Called after the flags and the "class" extra are set, so an implementation can add extras or
     * overwrite "class".
     */
    public interface IntentHandler {
        void addDataToIntent(final Intent intent);
    }

    public static void startSearchFragment(Context context,
                                           Class fragment,
                                           IntentHandler intentHandler,
                                           boolean isInNewTask) {
        final Intent mIntent =
                getFragmentIntentHandler(context, fragment, intentHandler, isInNewTask);

        context.startActivity(mIntent);
    }

    /**
     * Always targets TipsAndUserManualActivity. The fragment to show travels only as its class
     * name under "class". A null intentHandler simply adds no extras.
     */
    private static Intent getFragmentIntentHandler(Context context,
                                                   Class fragment,
                                                   IntentHandler intentHandler,
                                                   boolean isInNewTask) {
        final Intent intent = new Intent(context, TipsAndUserManualActivity.class);
        intent.putExtra("class", fragment.getName());
        SearchLog.d(TAG, "fragmentClass.getName() : " + fragment.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        if (isInNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intentHandler != null) {
            intentHandler.addDataToIntent(intent);
        }
        return intent;
    }

    /**
     * Always starts in a new task, because true is passed for isInNewTask. The target is the given
     * activity class itself.
     */
    public static void startSearchActivity(Context context,
                                           Class activity,
                                           IntentHandler intentHandler) {
        context.startActivity(getActivityIntent(context, activity, intentHandler, true));
    }

    private static Intent getActivityIntent(Context context,
                                            Class activity,
                                            IntentHandler intentHandler,
                                            boolean isInNewTask) {
        Log.d(TAG, "getSecondLvlIntent");
        final Intent intent = new Intent(context, activity);
        intent.putExtra("class", activity.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        if (isInNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intentHandler != null) {
            intentHandler.addDataToIntent(intent);
        }
        return intent;
    }

    /**
     * The target gets launch_type_search set to true and the clicked item's id under click_id,
     * merged into its extras, and it always starts in a new task.
     */
    public static void startSearchActivityWithClickID(final Context context,
                                                      final Class mActivity,
                                                      final String mClickId) {
        final Intent search_intent = new Intent(context, mActivity);
        final Bundle args = new Bundle();
        args.putBoolean("launch_type_search", true);
        args.putString("click_id", mClickId);
        search_intent.putExtras(args);
        search_intent.putExtra("class", mActivity.getName());
        search_intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        search_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(search_intent);
    }
}
