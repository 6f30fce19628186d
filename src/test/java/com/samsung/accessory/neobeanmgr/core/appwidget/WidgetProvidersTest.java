/*
 * Places the app's home-screen widgets through ShadowAppWidgetManager, installs an empty package
 * under the name from veltetra.UhmFwUtil.getUhmPackageName2(), and then connects the earbuds. The
 * tests read each widget's inflated view. They check the battery texts and colour and the launch
 * that a tap makes, the quick-control noise toggle with both earbuds worn and with one idle
 * outside the ear, and that the opacity chosen on the configure screen reaches the placed widget.
 */
package com.samsung.accessory.neobeanmgr.core.appwidget;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.appwidget.WidgetSettingBatteryActivity;
import com.samsung.accessory.hearablemgr.module.LaunchActivity;
import com.samsung.accessory.neobeanmgr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import earbuds.PhoneWithEarbuds;

/**
 * The home-screen widgets as a launcher places them, with the earbuds stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {
    private PhoneWithEarbuds phone;
    /**
     * The shadow of the app's widget manager; it creates widget ids and gives back the view each
     * widget currently shows.
     */
    private ShadowAppWidgetManager mWidgets;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds();
        mWidgets = shadowOf(AppWidgetManager.getInstance(phone.app));
        PackageInfo manager = new PackageInfo();
        manager.packageName = veltetra.UhmFwUtil.getUhmPackageName2();
        shadowOf(phone.app.getPackageManager()).installPackage(manager);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryWidgetShowsTheEarbudsLevelsAndItsTapOpensTheApp() throws Exception {
        // The widget is placed before connect(), so its provider must update a widget that is
        // already on screen when the levels arrive.
        int id = mWidgets.createWidget(WidgetBatteryProvider.class, R.layout.widget_view_battery_port_v35);
        phone.earbuds.batteryCase = 5;
        phone.connect();
        // The view is looked up again on each round, so the wait reads whatever the widget shows
        // after its latest update.
        waitFor(() -> "L 80%".equals(text(mWidgets.getViewFor(id), R.id.text_widget_battery_left_2)));
        View widget = mWidgets.getViewFor(id);
        assertEquals("R 75%", text(widget, R.id.text_widget_battery_right_2));
        TextView caseText = widget.findViewById(R.id.text_widget_battery_case_2);
        assertEquals("5%", caseText.getText().toString());
        // A case level of 5 % is shown in the home screen's low-battery colour.
        assertEquals(phone.app.getColor(R.color.home_battery_low), caseText.getCurrentTextColor());

        widget.findViewById(R.id.layout_widget_battery).performClick();
        // Runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        // The launch intent names the earbuds by their address in the "deviceid" extra.
        assertEquals(PhoneWithEarbuds.ADDRESS, started.getStringExtra("deviceid"));
    }

    @Test
    public void quickControlNoiseToggleSwitchesTheEarbuds() throws Exception {
        int id = mWidgets.createWidget(WidgetMasterProvider.class, R.layout.widget_view_quick_control_port_v35);
        phone.connect();
        mWidgets.getViewFor(id).findViewById(R.id.quick_control_option_1).performClick();
        // The toggle turns noise reduction on and leaves the touchpad lock as it was.
        waitFor(() -> phone.earbuds.noiseReduction);
        assertFalse(phone.earbuds.touchpadLocked);
    }

    @Test
    public void withOneEarbudOutTheNoiseToggleIsRefusedWithItsMessage() throws Exception {
        int id = mWidgets.createWidget(WidgetMasterProvider.class, R.layout.widget_view_quick_control_port_v35);
        // the right earbud lies idle outside the ear
        phone.earbuds.placementRight = 2;
        phone.connect();
        mWidgets.getViewFor(id).findViewById(R.id.quick_control_option_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is reported with the widget's "wear both earbuds" text as a toast.
        assertEquals(phone.app.getString(R.string.widget_wear_both_earbuds), ShadowToast.getTextOfLatestToast());
        // The sleep gives any command that might have been sent time to reach the earbuds before
        // the test checks that nothing changed.
        Thread.sleep(300);
        assertFalse(phone.earbuds.noiseReduction);
        // The app's own copy of the earbuds' state is unchanged too.
        assertFalse(Application.getCoreService().getEarBudsInfo().noiseReduction);
    }

    @Test
    public void theSettingsScreensOpacityReachesThePlacedWidget() {
        int id = mWidgets.createWidget(WidgetBatteryProvider.class, R.layout.widget_view_battery_port_v35);
        // The configure intent carries the placed widget's id, so the settings screen knows which
        // widget to update.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetSettingBatteryActivity screen = Robolectric.buildActivity(WidgetSettingBatteryActivity.class, configure).setup().get();
        ((SeekBar) screen.findViewById(R.id.widget_setting_opacity)).setProgress(40);
        // the preview follows at once
        assertEquals(102, ((ImageView) screen.previewContainer.findViewById(R.id.widget_background)).getImageAlpha());
        // Progress 40 shows as image alpha 102, which is 40 % of 255. Saving writes that alpha to
        // the placed widget and finishes the screen.
        screen.findViewById(R.id.widget_setting_save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(102, ((ImageView) mWidgets.getViewFor(id).findViewById(R.id.widget_background)).getImageAlpha());
    }
}
