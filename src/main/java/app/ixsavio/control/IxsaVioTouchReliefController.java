/*
 * Drives one of two boolean headset settings, chosen by the constructor's mode, through shared
 * Application.service state. doAction2 writes the flag, sends an EqualizerMessage carrying the
 * value as 0 or 1, reports analytics and then calls the registered updater. getData2 reads the
 * same flag back. setOnUiUpdate must be called before doAction2.
 */
package app.ixsavio.control;

import app.wrapper.StateUpdater;

import app.message.EqualizerMessage;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.GaltetoService;

import log.Logger;

import util.LogHelper;

import analytics.Analytics;

public final class IxsaVioTouchReliefController implements IxsaVioController {
    public StateUpdater onUiUpdate;
    /** 0 selects touch control; any other value selects pressure relief with ambient sound. */
    public final int mode;

    public IxsaVioTouchReliefController(int Mode) {
        this.mode = Mode;
    }

    @Override
    public Boolean getData2() {
        switch (mode) {
            case 0:
                Logger.d("IxsaVio_TouchController", "getData() : " + Application.service.state.touchControl);
                return Application.service.state.touchControl;
            default:
                Logger.d("IxsaVio_RelievePressureWithAmbientSoundController", "getData()");
                return Application.service.state.relievePressureWithAmbientSound;
        }

    }

    @Override
    public void doAction2(Boolean z, int i) {
        // Holds the setting as 0 or 1 so one value can both set the boolean state and serve as the
        // message byte.
        int booleanValue;
        switch (mode) {
            case 0:
                Logger.d("IxsaVio_TouchController", "doAction() value : " + z + ", index : " + i);
                try {
                    // Unboxing happens inside the try, so a null argument throws there, is caught
                    // and logged, and the UI update still runs with no state change.
                    booleanValue = z?1:0;
                    GaltetoService service = Application.service;
                    service.state.touchControl = booleanValue != 0;
                    // The first byte picks the setting (-107 here, -97 in the other branch) and
                    // the second carries the 0/1 value. Both branches pass 3.
                    service.sendMessage(new EqualizerMessage((byte) -107, (byte) booleanValue, 3));
                    // Analytics reads the flag back from service state after the write, so true
                    // sends "b" here and "1" below, and false sends "a" and "0".
                    Analytics.sendEvent("2348", "264", null, Application.service.state.touchControl ? "b" : "a");
                    Analytics.sendStatus("2349", Application.service.state.touchControl ? "1" : "0");
                } catch (Throwable e) {
                    LogHelper.logError("doAction() : Exception : ", "IxsaVio_TouchController", e);
                }
                this.onUiUpdate.update();
                break;
            default:
                Logger.d("IxsaVio_RelievePressureWithAmbientSoundController", "doAction() value : " + z + ", index : " + i);
                try {
                    booleanValue = z?1:0;
                    GaltetoService service = Application.service;
                    service.state.relievePressureWithAmbientSound = booleanValue != 0;
                    service.sendMessage(new EqualizerMessage((byte) -97, (byte) booleanValue, 3));
                    // Only this branch reports the raw 0/1 integer rather than mapped strings.
                    Analytics.sendStatusValue(booleanValue, "2367");
                } catch (Throwable e) {
                    LogHelper.logError("doAction() : Exception : ", "IxsaVio_RelievePressureWithAmbientSoundController", e);
                }
                // Outside the try, so it runs even after a failed send and fails if no updater was
                // registered.
                this.onUiUpdate.update();
                break;
        }
    }

    @Override // app.ixsavio.control.IxsaVioController
    public void setOnUiUpdate(StateUpdater stateUpdater) {
        // Both branches store the same updater. The mode only chooses the log tag.
        switch (mode) {
            case 0:
                Logger.d("IxsaVio_TouchController", "setOnUIUpdate()");
                this.onUiUpdate = stateUpdater;
                return;
            default:
                Logger.d("IxsaVio_RelievePressureWithAmbientSoundController", "setOnUIUpdate()");
                this.onUiUpdate = stateUpdater;
                return;
        }
    }

}
