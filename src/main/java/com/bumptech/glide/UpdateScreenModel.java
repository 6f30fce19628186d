/*
 * Gives the update screens the offered firmware's version text and the network state. The mobile
 * and Wi-Fi checks both go through isActiveNetworkType with a ConnectivityManager type and log
 * their answer, while roaming is read for the default data subscription. Each network check
 * answers false instead of failing when a service or the network is absent.
 */
package com.bumptech.glide;

import logging.Log2;

import app.fota.ids.StringIds;

import toast.ToastUtils;

import state.FotaState;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.Locale;

/**
 * The base of the update screens' models (not part of the image library): the offered version's
 * and size's texts, and the network checks the update agent makes.
 */
public abstract class UpdateScreenModel {

    public static boolean isEditable(EditText et) {
        // Input type 0 is InputType.TYPE_NULL, a field that accepts no typing.
        return et.getInputType() != 0;
    }

    public static boolean isMobileConnected(Context context) {
        // Type 0 is ConnectivityManager.TYPE_MOBILE.
        boolean connected = isActiveNetworkType(context, 0);
        StringBuilder sb = new StringBuilder();
        sb.append("Mobile Network is ");
        sb.append(connected ? "connected" : "disconnected");
        Log2.debug(sb.toString());
        return connected;
    }

    public static boolean isActiveNetworkType(Context context, int i) {
        // A null context, connectivity service or active network each give false, so with no
        // network both the mobile and Wi-Fi checks report disconnected.
        if (context == null) {
            Log2.warn("Context is null");
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log2.warn("ConnectivityManager is null");
            return false;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            Log2.warn("ActiveNetworkInfo is null");
            return false;
        }

        // Only the active network counts: with Wi-Fi active and mobile data also up, the type-0
        // check is false.
        return activeNetworkInfo.getType() == i;
    }

    public static boolean isRoaming(Context context) {
        boolean isNetworkRoaming = false;
        try {
            // Any exception thrown while reading the subscription is logged and leaves the answer
            // false.
            int defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager != null && subscriptionManager.isNetworkRoaming(defaultDataSubscriptionId)) {
                isNetworkRoaming = true;
            }
        } catch (Exception e) {
            Log2.warn(e.toString());
        }
        return isNetworkRoaming;
    }

    public static boolean isWifiConnected(Context context) {
        // Type 1 is ConnectivityManager.TYPE_WIFI.
        boolean connected = isActiveNetworkType(context, 1);
        StringBuilder sb = new StringBuilder();
        sb.append("WiFi Network is ");
        sb.append(connected ? "connected" : "disconnected");
        Log2.debug(sb.toString());
        return connected;
    }

    public String getSizeText() {

        return String.format(ToastUtils.appContext.getString(StringIds.STR_ACCESSORY_UPDATE_SIZE_MB), String.format(Locale.getDefault(), "", Double.valueOf(FotaState.getUpdateSize() / 1048576.0d)));

    }

    public String getVersionText() {

        String version = FotaState.getUpdateVersion();

        // A null or empty version gives null rather than a text with an empty version.
        if (!TextUtils.isEmpty(version)) {

            return String.format(ToastUtils.appContext.getString(StringIds.STR_ACCESSORY_UPDATE_VERSION), version);

        }

        return null;

    }

}
