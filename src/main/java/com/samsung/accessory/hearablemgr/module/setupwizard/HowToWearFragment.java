/*
 * Shows one setup page by inflating a shared layout and, once the view exists, filling its
 * description text with two string resources.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.R;

/**
 * This class implements a fragment to notify the user about how to wear IxsaVio.
 */
public class HowToWearFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment host.
        return inflater.inflate(R.layout.layout_more_useful_features_01, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView descTextView = view.findViewById(R.id.text_description);
        // The two strings are joined with a blank line so they read as two paragraphs in one
        // TextView.
        descTextView.setText(getString(R.string.make_sure_you_put_ixsavio) + "\n\n" +
                getString(R.string.a_correct_fit_will_give_you_ixsavio));
    }
}
