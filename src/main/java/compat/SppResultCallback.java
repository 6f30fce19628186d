package compat;

import android.content.ClipData;
import android.view.ContentInfo;

/** A piece of content handed to a view (pasted or dropped): its clip, source and flags. */
public interface SppResultCallback {
    ClipData getClip2();

    int getFlags2();

    int getSource2();

    ContentInfo getContentInfo();

    int getDefaultFlags();
}
