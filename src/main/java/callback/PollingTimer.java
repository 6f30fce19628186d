package callback;

import response.ErrorCode;
import response.InitResult;

/** Takes the result of reading the earbuds' identity (the device initialization). */
public abstract class PollingTimer {
    public abstract void onSuccess(InitResult result);

    public abstract void onFailure(ErrorCode error);
}
