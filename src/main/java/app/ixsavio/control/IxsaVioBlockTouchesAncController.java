/*
 * Drives one of two boolean headset settings, chosen once by the constructor's mode, through
 * shared service state. getData2 reads the selected flag from Application.service.state. doAction2
 * writes the flag, sends a SettingUpdatedMessage through the service and then triggers the
 * registered UI updater. setOnUiUpdate must be called before doAction2.
 */
package app.ixsavio.control;

import app.wrapper.StateUpdater;

import app.message.SettingUpdatedMessage;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.GaltetoService;

import log.Logger;

import util.LogHelper;

public final class IxsaVioBlockTouchesAncController implements IxsaVioController {
    /** 0 selects block touches; any other value selects active noise canceling. */
    public final int mode;
    @Override
    public void setOnUiUpdate(StateUpdater updater) {
        // Both branches store the same updater and differ only in the log tag, so the mode affects
        // logging here and nothing else.
        switch (mode) {
            case 0:
                Logger.d("IxsaVio_BlockTouchesController", "setOnUIUpdate()");
                onUiUpdate = updater;
                break;
            default:
                Logger.d("IxsaVio_ActiveNoiseCancelingController", "setOnUIUpdate()");
                onUiUpdate = updater;
                break;
        }

    }

    /**
     * doAction2 calls update() on this outside its try block, so it must be registered first or
     * the action throws after the state has changed.
     */
    public StateUpdater onUiUpdate;

    public IxsaVioBlockTouchesAncController(int mode) {
        this.mode = mode;
    }

    @Override
    public Boolean getData2() {
        switch (mode) {
            case 0:
                Logger.d("IxsaVio_BlockTouchesController", "getData()");
                // The value comes from the service's live state, not a local copy, so it reflects
                // writes from doAction2 and from any other code sharing that state.
                return Application.service.state.blockTouches;
            default:
                Logger.d("IxsaVio_ActiveNoiseCancelingController", "getData()");
                return Application.service.state.activeNoiseCanceling;
        }
    }

    @Override
    public void doAction2(Boolean value, int index) {
        switch (mode) {
            case 0:
                Logger.d("IxsaVio_BlockTouchesController", "doAction() value : " + value + ", index : " + index);
                try {
                    GaltetoService service = Application.service;
                    service.state.blockTouches = value;
                    // The first constructor argument tells the two settings apart: 0 in this
                    // branch, 1 in the other. The index parameter is only logged.
                    service.sendMessage(new SettingUpdatedMessage(0, value));
                } catch (Throwable e) {
                    LogHelper.logError("doAction() : Exception : ", "IxsaVio_BlockTouchesController", e);
                }
                // Runs even when the send failed, so the UI re-reads whatever state the try block
                // managed to set.
                this.onUiUpdate.update();
                break;
            default:
                Logger.d("IxsaVio_ActiveNoiseCancelingController", "doAction() value : " + value + ", index : " + index);
                try {
                    GaltetoService service = Application.service;
                    service.state.activeNoiseCanceling = value;
                    service.sendMessage(new SettingUpdatedMessage(1, value));
                } catch (Throwable e) {
                    LogHelper.logError("doAction() : Exception : ", "IxsaVio_ActiveNoiseCancelingController", e);
                }
                this.onUiUpdate.update();
                break;
        }
    }
}
