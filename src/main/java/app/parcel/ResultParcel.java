/*
 * Writes a status code, a result payload and a transfer manager into a Parcel as numbered fields
 * inside one object header. CREATOR reads it back through a ResultSink built with 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import common.AppLog;

import parcelable.AbstractParcelable;

import result.ResultPayload;

import transfer.FotaTransferManager;

public final class ResultParcel extends AbstractParcelable {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultSink(2);
    public final int code;
    public final ResultPayload payload;
    public final FotaTransferManager extra;

    public ResultParcel(int code, ResultPayload payload, FotaTransferManager extra) {
        this.code = code;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here is passed to finishObjectHeader after all fields, so
        // every field write must come between the two calls.
        int startPos = AppLog.beginObjectHeader(parcel, 20293);
        // Field 1 is the int code: a header declaring 4 bytes, then the value itself.
        AppLog.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        AppLog.writeParcelable(parcel, 2, this.payload, flags);
        AppLog.writeParcelable(parcel, 3, this.extra, flags);
        AppLog.finishObjectHeader(parcel, startPos);
    }
}
