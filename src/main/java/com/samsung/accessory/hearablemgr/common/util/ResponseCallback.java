package com.samsung.accessory.hearablemgr.common.util;

/** The answer of an asynchronous request: a failure reason or null, and the object it produced. */
public abstract class ResponseCallback {
    private Object mExtraObject;

    public abstract void onResponse(String failureReason);

    public Object getExtraObject() {
        return mExtraObject;
    }

    public void setExtraObject(Object extraObject) {
        mExtraObject = extraObject;
    }
}
