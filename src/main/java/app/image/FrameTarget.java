/*
 * Receives one decoded Bitmap at original size and then schedules itself on a Handler. The request
 * layer calls getSize, which answers at once with Integer.MIN_VALUE for both sides.
 * onResourceReady then stores the bitmap and sends message 1, carrying this target, for delivery
 * at targetTime. onLoadCleared drops the stored bitmap; the other lifecycle callbacks do nothing.
 */
package app.image;

import util.Util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import target.Target;
import target.SizeReadyCallback;
import request.Request;
import request.RequestImpl;

public final class FrameTarget implements Target {
    public final Handler handler;
    public final int height;
    public final long targetTime;
    public final int what;
    public Bitmap resource;
    public Request request;
    public final int width;

    /**
     * The check uses constant dimensions, so it decides the same way on every construction; width
     * and height never come from the caller.
     */
    public FrameTarget(Handler handler, int what, long targetTime) {
        // Integer.MIN_VALUE requests the original size.
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.handler = handler;
        this.what = what;
        this.targetTime = targetTime;
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final void getSize(SizeReadyCallback sizeReadyCallback) {
        ((RequestImpl) sizeReadyCallback).onSizeReady(this.width, this.height);
    }

    @Override
    public final void removeCallback(SizeReadyCallback sizeReadyCallback) {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Clears the stored bitmap, so anything that reads resource from this target afterwards
        // sees null.
        this.resource = null;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj) {
        this.resource = (Bitmap) obj;
        Handler handler = this.handler;
        // The message code is always 1 and obj is this target. sendMessageAtTime treats targetTime
        // as uptime in milliseconds, so delivery happens no earlier than that moment.
        Message obtainMessage = handler.obtainMessage(1, this);
        long j = this.targetTime;
        handler.sendMessageAtTime(obtainMessage, j);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
