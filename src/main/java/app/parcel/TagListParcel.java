/*
 * Writes a label and a list of tag strings into a Parcel as numbered fields inside one object
 * header. CREATOR reads it back through a ResultSink built with 1.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.AppLog;

import parcelable.AbstractParcelable;

import java.util.ArrayList;
import java.util.List;

public final class TagListParcel extends AbstractParcelable {
    public static final Parcelable.Creator<TagListParcel> CREATOR = new ResultSink(1);
    public final List tags;
    public final String label;

    public TagListParcel(String label, ArrayList<String> tags) {
        this.tags = tags;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int startAt = AppLog.beginObjectHeader(parcel, 20293);
        List tagsToWrite = this.tags;
        // A null tag list writes no field 1 at all, so the reader sees the list as absent rather
        // than empty.
        if (tagsToWrite != null) {
            int listStart = AppLog.beginObjectHeader(parcel, 1);
            parcel.writeStringList(tagsToWrite);
            AppLog.finishObjectHeader(parcel, listStart);
        }
        // The label is written as field 2 whether or not the tag list was written.
        AppLog.writeString(parcel, 2, this.label);
        AppLog.finishObjectHeader(parcel, startAt);
    }
}
