/*
 * Static helpers that each forward one platform call with some arguments fixed. Several wrap calls
 * that exist only from API level 29, such as the Trace async sections,
 * getRecommendedTimeoutMillis, SSLSockets and the three-argument startForeground. The Trace
 * helpers come as begin and end pairs for three sections, and callers must match each begin with
 * its end.
 */
package auth;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.os.Trace;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.viewpager2.widget.ViewPager2;

import service.ForegroundService;

import javax.net.ssl.SSLSocket;

import o.h1_2;

public abstract class CompatUtils {
    /**
     * Trace matches async sections by name and cookie, so these must stay identical to those in
     * beginConstructorTrace.
     */
    public static void endConstructorTrace() {
        Trace.endAsyncSection("Tracker Constructor SingleThreadExecutor", -757204973);
    }

    public static void beginSettingPrefTrace() {
        // Closed by endSettingPrefTrace, which uses the same name and cookie.
        Trace.beginAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
    }

    public static void endSettingPrefTrace() {
        Trace.endAsyncSection("Tracker registerSettingPref SingleThreadExecutor", 499562429);
    }

    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager, int i) {
        // Passes a fixed content flag value. The parameter i is the caller's original timeout in
        // milliseconds, which the platform may lengthen to suit the user's accessibility settings.
        return accessibilityManager.getRecommendedTimeoutMillis(i, 3);
    }

    public static void beginSendLogTrace() {
        Trace.beginAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
    }

    public static void saveProgressBarAttributes(
            SeslProgressBar seslProgressBar,
            Context context,
            int[] iArr,
            AttributeSet attributeSet,
            TypedArray typedArray,
            int i) {
        // Records attribute data for the layout inspector. Here i is the default style attribute,
        // and the default style resource is always 0.
        seslProgressBar.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, 0);
    }

    public static void saveSeekBarAttributes(
            SeslSeekBar seslSeekBar,
            Context context,
            int[] iArr,
            AttributeSet attributeSet,
            TypedArray typedArray,
            int i) {
        seslSeekBar.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, 0);
    }

    public static void saveViewPagerAttributes(
            ViewPager2 viewPager2,
            Context context,
            int[] iArr,
            AttributeSet attributeSet,
            TypedArray typedArray) {
        // Unlike the other save helpers, this one passes 0 for both the default style attribute
        // and the default style resource.
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, 0);
    }

    public static void startForegroundCompat(ForegroundService foregroundService, int i, Notification notification) {
        // The three-argument form also declares a fixed foreground service type alongside the
        // notification id.
        foregroundService.startForeground(i, notification, 16);
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        // Enables TLS session tickets on this socket so later handshakes with the same server can
        // resume a session.
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }

    public static void saveTextViewAttributes(
            h1_2 textView,
            Context context,
            int[] iArr,
            AttributeSet attributeSet,
            TypedArray typedArray) {
        // Uses the platform textViewStyle as the default style attribute, with no default style
        // resource.
        textView.saveAttributeDataForStyleable(
                context, iArr, attributeSet, typedArray, android.R.attr.textViewStyle, 0);
    }

    public static void endSendLogTrace() {
        // Pairs with beginSendLogTrace; the name and cookie must match.
        Trace.endAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
    }

    public static void beginConstructorTrace() {
        Trace.beginAsyncSection("Tracker Constructor SingleThreadExecutor", -757204973);
    }
}
