/*
 * Turns a resource string with positional markers into a SpannableStringBuilder. The constructor
 * strips the markers and records each link's range; addLinkSpan then styles or wires those ranges,
 * and toCharSequence returns the built text.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A text with links: link i stands between the markers %(2i+1)$s and %(2i+2)$s, and "<br>" is a
 * line break. addLinkSpan puts a span on a link; a click listener becomes a clickable span.
 */
public class LinkString {
    private final String mText;
    private final int[] mStarts;
    private final int[] mEnds;
    private final SpannableStringBuilder mBuilder;

    public LinkString(String textWithMarkers, int linkCount) {
        String text = textWithMarkers.replace("<br>", "\n");
        mStarts = new int[linkCount];
        mEnds = new int[linkCount];
        for (int i = 0; i < linkCount; i++) {
            String open = "%" + (2 * i + 1) + "$s";
            String close = "%" + (2 * i + 2) + "$s";
            int start = text.indexOf(open);
            if (start >= 0) {
                text = text.substring(0, start) + text.substring(start + open.length());
            }
            // The close marker is searched for after the open marker is cut out, so its index
            // already counts in the shortened text. For example, "Read %1$sterms%2$s." gives start
            // 5; after the cut the text is "Read terms%2$s.", so end is 10 and the range is
            // "terms".
            int end = text.indexOf(close);
            if (end >= 0) {
                text = text.substring(0, end) + text.substring(end + close.length());
            }
            // A missing open marker starts the link at 0, and a missing or earlier close marker
            // runs it to the end of the text.
            mStarts[i] = Math.max(start, 0);
            mEnds[i] = end >= mStarts[i] ? end : text.length();
        }
        mText = text;
        mBuilder = new SpannableStringBuilder(text);
    }

    public void addLinkSpan(int index, Object span) {
        // A click listener is wrapped in a ClickableSpan; any other object, such as a StyleSpan,
        // is set as it is.
        if (span instanceof View.OnClickListener) {
            final View.OnClickListener listener = (View.OnClickListener) span;
            span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }
            };
        }
        mBuilder.setSpan(span, mStarts[index], mEnds[index], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public String getLinkSpanString(int index) {
        return mText.substring(mStarts[index], mEnds[index]);
    }

    public CharSequence toCharSequence() {
        return mBuilder;
    }
}
