package com.samsung.accessory.hearablemgr.core.searchable.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.samsung.accessory.fotaprovider.FotaProviderEventHandler;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.view.Navigator;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

/** Opens the screen a search result leads to. */
public class ActionUtil {
    private static final String TAG = "IxsaVio_ActionUtil";

    /** Rows act only while the earbuds are connected. */
    public static boolean canClickMainItem() {
        return Application.getCoreService().isConnected();
    }

    /**
     * Tips (menu type 1) open at any time; other rows need the earbuds connected, else a message
     * is shown. A row below the first level, and the reset and noise control rows, open the page
     * that holds them with the row highlighted; a tip page opens in the tips screen; any other row
     * opens its own screen.
     */
    public static void onSettingsItemClick(Context context, SettingsItem item) {
        SearchLog.d(TAG, "onSettingsItemClick inside");
        if (item.getMenuType() != 1 && !canClickMainItem()) {
            String message = context.getString(R.string.search_connect_earbuds);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        SearchLog.i(TAG, "item clicked : " + item.getFragment());
        int depth = Integer.parseInt(item.getDepth());
        String clickId = item.getClickId();
        try {
            if ("ambient_sound_level".equals(clickId)) {
                SearchLog.d(TAG, "click id is ambient_sound_level");
            } else if (!TextUtils.isEmpty(item.getFragment())) {
                Class<?> target = Class.forName(item.getFragment());
                if (depth != 0 || "layout_item_reset".equals(clickId) || "layout_anc".equals(clickId)) {
                    Navigator.startSearchActivityWithClickID(context, target, clickId);
                } else if (item.getMenuType() == 1 && item.getState() == 2) {
                    Navigator.startSearchFragment(context, target, null, !(context instanceof Activity));
                } else {
                    openItem(context, item, target);
                }
            }
        } catch (ClassNotFoundException e) {
            SearchLog.e(TAG, "ClassNotFoundException " + item.getFragment());
        }
    }

    private static void openItem(Context context, SettingsItem item, Class<?> target) {
        if (TextUtils.isEmpty(item.getClickId())) {
            SearchLog.i(TAG, "openItem: clickId is not present");
            return;
        }
        switch (item.getClickId()) {
            case "layout_item_software_update":
                FotaProviderEventHandler.softwareUpdate(Application.getContext());
                break;
            case "layout_item_diagnostics":
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("voc://view/main?tab=GETHELP&referer=BUDS_PLUGIN")));
                } catch (Exception e) {
                    SearchLog.e(TAG, "startDiagnostics: " + e.getMessage());
                }
                break;
            default:
                Navigator.startSearchActivity(context, target, null);
                break;
        }
    }
}
