/*
 * Hosts the tips pages in a ViewPager2, with a page-text indicator and an overflow menu item that
 * opens the user manual. onCreate wires the adapter, indicator and page-change listener, then
 * picks the start page from the "currentItem" extra; a "class" extra naming a fragment class
 * overrides it. Choosing the manual item sends an analytics event. If
 * DeviceFeatures.getModelIndex() is non-negative, it then opens a web manual URL chosen by the
 * "ro.csc.sales_code" property; otherwise it shows a not-available dialog. All analytics calls use
 * the view category "263".
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import permission.ui.PermissionCheckActivity;

import app.listeners.DialogActionListener;

import paging.PageChangeListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import seccompat.android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.ui.PageTextIndicatorView;
import com.samsung.accessory.hearablemgr.core.service.ServiceHandle;

import java.util.ArrayList;


import androidx.appcompat.app.AlertDialog;


import app.ui.DialogClickListener;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import auth.DeviceFeatures;

import sysprop.PropertyReader;



public class TipsAndUserManualActivity extends PermissionCheckActivity {
    private static final String TAG = "IxsaVio_TipsAndUserManualActivity";
    private static final String VIEW_CATEGORY = "263";
    public static final int INITIAL_VALUE = 0;

    public String targetClassName;

    public TipsAdapter pagerAdapter;
    public ViewPager2 pager;
    public PageTextIndicatorView pageIndicator;

    public MenuItem manualMenuItem;

    /**
     * Held in a field so that onDestroy unregisters the same instance that onCreate registers.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        // Passing null rather than the saved bundle means the superclass gets no saved state.
        // onRestoreInstanceState below is also left empty.
        super.onCreate(null);
        this.setContentView(R.layout.activity_tips_manual);

        Toolbar toolbar = this.findViewById(R.id.common_toolbar_id);
        this.setSupportActionBar(toolbar);

        this.pagerAdapter = new TipsAdapter(this);

        this.pager = this.findViewById(R.id.pager_id);
        // ViewPager2 keeps two pages built on each side of the current one.
        this.pager.setOffscreenPageLimit(2);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.registerOnPageChangeCallback(this.pageChangeListener);
        this.pageIndicator = this.findViewById(R.id.fragment_layout_indicator_id);
        // The page count is read from the adapter once, here.
        this.pageIndicator.setMaxPage(this.pagerAdapter.getItemCount());
        this.pageIndicator.setOnClickListener(new ServiceHandle((Object) this));

        // The start page defaults to 0 when the extra is absent. Passing false to setCurrentItem
        // jumps without a scroll animation.
        int currentItem = this.getIntent().getIntExtra("currentItem", INITIAL_VALUE);
        this.pager.setCurrentItem(currentItem, false);

        this.targetClassName = this.getIntent().getStringExtra("class");

        // A "class" extra overrides "currentItem". For example, the fully qualified name of
        // TipsPairingFragment moves to the page whose fragment has that class. A name that matches
        // no page falls back to page 0, not to "currentItem".
        if (this.targetClassName != null) {
            Log.i(TAG, "search//classname : " + this.targetClassName);
            // page whose class name matches, or the first page
            int index = 0;
            for (int i = 0; i < this.pagerAdapter.getItemCount(); i++) {
                // createFragment is called for each index so its runtime class's fully qualified
                // name can be compared; a simple class name never matches.
                if (this.targetClassName.equals(this.pagerAdapter.createFragment(i).getClass().getName())) {
                    index = i;
                    break;
                }
            }
            this.pager.setCurrentItem(index, false);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // saved state is not restored
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Clearing before adding keeps exactly one manual item each time the menu is built.
        menu.clear();
        this.manualMenuItem = menu.add(R.string.device_info_user_manual);
        this.manualMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // manualMenuItem stays null until onCreateOptionsMenu runs. Every item, the manual one
        // included, still reaches super at the end of this method.
        if (this.manualMenuItem != null) {
            if (item.getItemId() == this.manualMenuItem.getItemId()) {
                SamsungAnalyticsUtil.sendEvent("2342", VIEW_CATEGORY);
                Log.i(TAG, "startUserManual()");

                // A negative model index skips the browser and shows the manual-not-available
                // dialog instead.
                if (DeviceFeatures.getModelIndex() >= 0) {
                    String salesCode = PropertyReader.get("ro.csc.sales_code");
                    Log.i(TAG, "salesCode = " + salesCode);
                    String strURL = null;

                    // Matching ignores case. A code in this first list gets the modus URL. A code
                    // in the second list, for example "xac", gets the modca URL. Any other code
                    // gets the mod URL.
                    if (!salesCode.equalsIgnoreCase("ATT") &&
                            !salesCode.equalsIgnoreCase("VZW") &&
                            !salesCode.equalsIgnoreCase("SPR") &&
                            !salesCode.equalsIgnoreCase("TMB") &&
                            !salesCode.equalsIgnoreCase("USC") &&
                            !salesCode.equalsIgnoreCase("XAS") &&
                            !salesCode.equalsIgnoreCase("VMU") &&
                            !salesCode.equalsIgnoreCase("MTR") &&
                            !salesCode.equalsIgnoreCase("CRI") &&
                            !salesCode.equalsIgnoreCase("XAR") &&
                            !salesCode.equalsIgnoreCase("CSP") &&
                            !salesCode.equalsIgnoreCase("LRA") &&
                            !salesCode.equalsIgnoreCase("AIO") &&
                            !salesCode.equalsIgnoreCase("TFN") &&
                            !salesCode.equalsIgnoreCase("BST") &&
                            !salesCode.equalsIgnoreCase("ACG") &&
                            !salesCode.equalsIgnoreCase("CCT") &&
                            !salesCode.equalsIgnoreCase("XAA")) {
                        if (salesCode.equalsIgnoreCase("XAC") ||
                                salesCode.equalsIgnoreCase("BMC") ||
                                salesCode.equalsIgnoreCase("BWA") ||
                                salesCode.equalsIgnoreCase("ESK") ||
                                salesCode.equalsIgnoreCase("GLW") ||
                                salesCode.equalsIgnoreCase("RWC") ||
                                salesCode.equalsIgnoreCase("TLS") ||
                                salesCode.equalsIgnoreCase("VTR")) {
                            strURL = "http://www.vendor.example/m-manual/modca/SM-R180/nos";
                        } else {
                            strURL = "http://www.vendor.example/m-manual/mod/SM-R180/nos";
                        }
                    } else {
                        strURL = "http://www.vendor.example/m-manual/modus/SM-R180/nos";
                    }

                    Log.e("IxsaVio_UiUtil", "startWebBrowser() : " + strURL);

                    // If no app can handle the ACTION_VIEW intent, startActivity throws
                    // ActivityNotFoundException, and an OK dialog is shown instead.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                        this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("IxsaVio_UiUtil", "startWebBrowser() : ActivityNotFoundException");
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.accessibility_common_internet_required_dialog_description);
                        builder.setPositiveButton(this.getString(R.string.button_ok), new DialogClickListener(10));
                        builder.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    {
                        String title = this.getString(R.string.main_acc_dialog_title_manual_not_available);
                        builder.setTitle(title);
                        builder.setMessage(this.getString(DeviceFeatures.useAltManualMessage() ? R.string.main_acc_dialog_desc_manual_not_available_mca : R.string.main_acc_dialog_desc_manual_not_available));
                        builder.setPositiveButton(getString(R.string.button_ok), new DialogActionListener(8));
                        builder.show();
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The page view is reported on every resume, not only on first creation.
        SamsungAnalyticsUtil.sendPage(VIEW_CATEGORY);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        Log.i(TAG, "onMenuOpened()");
        SamsungAnalyticsUtil.sendEvent("TPS004", VIEW_CATEGORY);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", VIEW_CATEGORY);
        // Returning true after onBackPressed means up-navigation acts like back and skips the
        // superclass's handling.
        this.onBackPressed();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the callback that onCreate registered on the pager.
        this.pager.unregisterOnPageChangeCallback(this.pageChangeListener);
    }
}
