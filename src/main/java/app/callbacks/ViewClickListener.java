package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.view.View;

import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;

import seccompat.android.util.Log;

/**
 * The voice button of the search screen. With the maker's voice input it asks that input for a
 * query (the result sets the search text); otherwise it starts the phone's speech recogniser.
 */
public final class ViewClickListener implements View.OnClickListener {
    private static final String TAG = "IxsaVio_SearchResultActivity";
    public final SearchResultActivity activity;
    public final boolean sviEnabled;

    public ViewClickListener(SearchResultActivity activity, boolean sviEnabled) {
        this.activity = activity;
        this.sviEnabled = sviEnabled;
    }

    @Override
    public void onClick(View view) {
        try {
            if (sviEnabled) {
                // The maker's voice input action changed with API level 33.
                activity.activityLauncher.launch(new Intent(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        ? "samsung.svoiceime.action.RECOGNIZE_SPEECH"
                        : "samsung.honeyboard.honeyvoice.action.RECOGNIZE_SPEECH"));
            } else {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                activity.secondLauncher.launch(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no voice input: " + e);
        }
    }
}
