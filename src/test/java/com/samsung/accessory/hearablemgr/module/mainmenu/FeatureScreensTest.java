package com.samsung.accessory.hearablemgr.module.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import earbuds.EarbudsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The sound and control screens of the earbuds settings, each started as its menu item, card or
 * row starts it, against the earbuds stand-in connected over the app's own link.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private android.app.Application app;
    private EarbudsStandIn earbuds;

    /** Runs the main looper, its clock in step, until the condition holds; the link and the stand-in run on threads of their own. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("bt_id", ADDRESS);
        values.put("device_name", "Earbuds");
        values.put("package_name", app.getPackageName());
        values.put("last_launch", 1);
        values.put("connected", 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
        Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        earbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        await(() -> Application.getUhmDatabase().getDevice(ADDRESS) != null);
        // the core service listens to the headset once it has taken the Bluetooth ready news on its worker
        await(() -> shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver.getClass().getName().startsWith(CoreService.class.getName())
                && r.intentFilter.hasAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)));
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        await(() -> Application.getCoreService().isConnected());
        earbuds.start();
        await(() -> Application.getCoreService().isExtendedStatusReady());
    }

    /** The profile proxies are process statics: a new process starts without them. */
    @After
    public void tearDown() {
        earbuds.stop();
        Application.getCoreService().onDestroy();
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    /** Starts a screen as its menu item, card or row does: an explicit intent to it. */
    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void choosingAnEqualizerPresetSetsTheEarbudsPreset() throws Exception {
        EqualizerActivity screen = open(EqualizerActivity.class);
        RadioButton normal = screen.presetContainer.getChildAt(0).findViewById(R.id.preset_title_radio_button);
        assertTrue(normal.isChecked());
        screen.presetContainer.getChildAt(3).performClick();
        await(() -> earbuds.equalizerType == 3);
        assertFalse(normal.isChecked());
        assertTrue(((RadioButton) screen.presetContainer.getChildAt(3).findViewById(R.id.preset_title_radio_button)).isChecked());
    }

    @Test
    public void blockingTouchesLocksTheEarbudsAndTheScreenFollowsTheirLockUpdates() throws Exception {
        TouchpadActivity screen = open(TouchpadActivity.class);
        SwitchCompat block = screen.findViewById(R.id.lock_touchpad_switch);
        screen.findViewById(R.id.layout_lock_touchpad_).performClick();
        await(() -> earbuds.touchpadLocked);
        assertTrue(block.isChecked());
        assertFalse(screen.findViewById(R.id.layout_touch_and_hold_left).isEnabled());
        // unlocked on the earbuds themselves: their update turns the switch off, and nothing goes back
        int sent = earbuds.requests.size();
        earbuds.touchpadLocked = false;
        earbuds.send(EarbudsStandIn.TOUCH_UPDATED, (byte) 0);
        await(() -> !block.isChecked());
        assertEquals(sent, earbuds.requests.size());
    }

    @Test
    public void volumeOnOneEarbudPutsBothOnVolume() throws Exception {
        TouchpadActivity screen = open(TouchpadActivity.class);
        screen.findViewById(R.id.layout_touch_and_hold_left).performClick();
        ListView options = (ListView) screen.optionPopup.popupWindow.getContentView();
        options.performItemClick(null, 2, 2);
        await(() -> earbuds.touchpadOptionLeft == 3 && earbuds.touchpadOptionRight == 3);
        assertEquals("Volume down", screen.leftSummary.getText().toString());
        assertEquals("Volume up", screen.rightSummary.getText().toString());
        assertNull(screen.optionPopup);
    }

    @Test
    public void inEarDetectionShowsTheEarbudsSettingAndItsSwitchTurnsItOff() throws Exception {
        InEarDetectionActivity screen = open(InEarDetectionActivity.class);
        assertTrue(screen.inEarSwitchBar.isChecked());
        screen.inEarSwitchBar.performClick();
        await(() -> !earbuds.inEarDetection);
        assertFalse(Application.getCoreService().getEarBudsInfo().callPathControl);
    }

    @Test
    public void quickBalanceMovesReachTheEarbudsOnce() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(3000, 0));
        HearingEnhancementsActivity screen = open(HearingEnhancementsActivity.class);
        assertEquals(16, screen.volumeSeekBar.getProgress());
        for (int i = 0; i < 3; i++) {
            screen.volumeSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        int balance = screen.volumeSeekBar.getProgress();
        await(() -> earbuds.hearingEnhancement == balance);
        assertTrue(balance > 16);
        assertEquals(1, Collections.frequency(earbuds.requests, EarbudsStandIn.HEARING_ENHANCEMENT));
    }

    @Test
    public void theTonePreviewPlaysOnTouchAndPausesWhenFocusIsLost() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(3000, 0));
        HearingEnhancementsActivity screen = open(HearingEnhancementsActivity.class);
        SeslSeekBar bar = screen.volumeSeekBar;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        assertTrue(screen.ringtonePlayer.isPlaying());
        screen.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(screen.ringtonePlayer.isPlaying());
    }

    @Test
    public void voiceWakeUpWithoutTheAssistantOpensTheAssistantAndStaysOff() {
        WelnetixVoiceWakeUpActivity screen = open(WelnetixVoiceWakeUpActivity.class);
        screen.switchBar.performClick();
        Intent assistant = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, assistant.getAction());
        assertEquals("bixbyvoice", assistant.getData().getScheme());
        assertFalse(screen.switchBar.isChecked());
        assertFalse(Application.getCoreService().getEarBudsInfo().voiceWakeUp);
    }
}
