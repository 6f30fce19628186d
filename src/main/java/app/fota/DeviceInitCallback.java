/*
 * Reports how device-info initialization ended to the registration flow, passing on the
 * RegisterType given at construction. On success it merges the returned info, reloads
 * FotaHelper.type and sets init status 2, then asks the registration service for the next state.
 * On failure it sets init status 0 and reports DEVICE_INITIALIZATION_FAILED.
 */
package app.fota;

import callback.PollingTimer;
import com.samsung.accessory.hearablemgr.core.service.MultiCallback;
import com.samsung.android.fotaagent.FotaRegisterJobIntentService;
import fota.FotaHelper;
import logging.Log2;
import register.RegisterState;
import register.RegisterType;
import response.ErrorCode;
import response.InitResult;
import state.FotaState;

public final class DeviceInitCallback extends PollingTimer {
    public final FotaRegisterJobIntentService service;
    public final RegisterType source;

    public DeviceInitCallback(FotaRegisterJobIntentService service, RegisterType source) {
        this.service = service;
        this.source = source;
    }

    @Override
    public void onSuccess(InitResult result) {
        final RegisterType source = this.source;
        Log2.d("initializeDeviceInfo : succeeded by " + source);
        new MultiCallback(16);
        MultiCallback.mergeResult(result.info);

        FotaHelper.type = FotaHelper.loadType();
        Log2.d("reloaded type: " + FotaHelper.type);

        // The status is set before handleState, so the next registration state already sees the
        // new init status.
        FotaState.setInitStatus(2);
        FotaRegisterJobIntentService.handleState(source, RegisterState.CHECK_NEXT_STATE);
    }

    @Override
    public void onFailure(ErrorCode error) {
        final RegisterType source = this.source;
        Log2.d("initializeDeviceInfo : failed by " + source);

        FotaState.setInitStatus(0);
        FotaRegisterJobIntentService.handleState(source, RegisterState.DEVICE_INITIALIZATION_FAILED);
    }
}
