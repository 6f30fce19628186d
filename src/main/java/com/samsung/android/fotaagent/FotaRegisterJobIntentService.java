package com.samsung.android.fotaagent;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import app.fota.DeviceInitCallback;
import callback.PollingTimer;
import controller.AppExecutors;
import db.DbConnection;
import fota.DbException;
import logging.Log2;
import receiver.ResultSink;
import register.RegisterState;
import register.RegisterType;
import response.ErrorCode;
import response.InitResult;
import state.FotaAction;
import state.FotaState;
import toast.ToastUtils;
import veltetra.UhmFwUtil;

/**
 * The update agent's registration of the earbuds, step by step as queued work: it reads the
 * earbuds' identity from the core service (DeviceInitCallback keeps it in the agent's record),
 * then marks them registered in the agent's register record; from then on the polling alarm
 * checks the update server for them, and the first check runs at once. Where the earbuds are
 * not ready yet, their readiness starts the registration again.
 */
public class FotaRegisterJobIntentService extends JobIntentService {
    /** Queues the step for the registration the type started. */
    public static void handleState(RegisterType type, RegisterState state) {
        Intent intent = new Intent(ToastUtils.appContext, FotaRegisterJobIntentService.class);
        intent.putExtra("registerType", type);
        intent.putExtra("registerState", state);
        JobIntentService.enqueueWork(ToastUtils.appContext, FotaRegisterJobIntentService.class, ResultSink.FOTA_REGISTER.jobId, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        RegisterType type = (RegisterType) intent.getSerializableExtra("registerType");
        RegisterState state = (RegisterState) intent.getSerializableExtra("registerState");
        Log2.info("handleState : " + type + " " + state);
        if (state == RegisterState.DEVICE_INITIALIZATION_FAILED) {
            Log2.warn("Device is not ready yet");
        } else if (FotaState.getInitStatus() == 0) {
            FotaState.setInitStatus(1);
            initializeDeviceInfo(new DeviceInitCallback(this, type));
        } else if (FotaState.getInitStatus() == 2) {
            onDeviceRegistered();
        } else {
            Log2.debug("the earbuds' identity is being read");
        }
    }

    /** Reads the earbuds' identity where the core service keeps it (the main thread). */
    private static void initializeDeviceInfo(PollingTimer callback) {
        AppExecutors.controller.stateHandler.post(() -> {
            CoreService coreService = Application.getCoreService();
            if (!coreService.isConnected()) {
                callback.onFailure(ErrorCode.ACCESSORY_NOT_CONNECTED);
                return;
            }
            EarBudsInfo info = coreService.getEarBudsInfo();
            if (TextUtils.isEmpty(info.deviceSWVer) || coreService.getEarBudsFotaInfo().deviceId == null) {
                callback.onFailure(ErrorCode.ACCESSORY_INFO_MISSING);
                return;
            }
            DbConnection device = new DbConnection();
            device.deviceId = coreService.getEarBudsFotaInfo().deviceId;
            device.model = info.sku_left;
            device.cc = coreService.getEarBudsFotaInfo().salesCode;
            device.fwv = info.deviceSWVer;
            device.serial = coreService.getEarBudsFotaInfo().serialNumber;
            callback.onSuccess(new InitResult(device));
        });
    }

    private static void onDeviceRegistered() {
        try {
            fota.RegisterState registered = UhmFwUtil.loadRegisterState();
            if (registered != null && (registered.register != 1 || registered.push != 1)) {
                registered.register = 1;
                registered.push = 1;
                UhmFwUtil.saveRegisterState(registered);
            }
        } catch (DbException e) {
            Log2.exception(e);
            e.recover();
            return;
        }
        Log2.debug("Device is registered, so start polling");
        polling.PollingTimer.init(ToastUtils.appContext);
        if (polling.PollingTimer.isPollingTimePassed()) {
            FotaUpdateJobIntentService.postAction(FotaAction.INITIALIZE_POLLING);
        }
    }
}
