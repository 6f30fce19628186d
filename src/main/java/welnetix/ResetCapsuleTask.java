/*
 * Timer task whose only effect when it fires is setting the shared static flag CapsuleProvider.o
 * back to false.
 */
package welnetix;

import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

import java.util.TimerTask;

public final class ResetCapsuleTask extends TimerTask {
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        CapsuleProvider.o = false;
    }
}
