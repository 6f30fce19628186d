package progress;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.CheckHowToTapEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.HearingEnhancementsActivity;

/**
 * Delayed work of several screens; kind picks the job. 6: the About screen of the wearable manager
 * re-reads the update state after its request; 8: the balance slider's held-back position is sent
 * to the earbuds (message 0x8F).
 */
public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ProgressRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                AboutGalaxyWearableActivity.updateVersionInfo((AboutGalaxyWearableActivity) target);
                return;
            case 7:
                // 15 s after a tap test result, the result gives way to the waiting text
                ((CheckHowToTapEarbudsActivity) target).showWaitingText();
                return;
            case 8:
                // as on the thumb's release, only a changed balance is sent and kept
                int balance = ((HearingEnhancementsActivity) target).pendingProgress;
                if (balance != Application.getCoreService().getEarBudsInfo().balance) {
                    Application.getCoreService().sendSppMessage(new MsgSimple((byte) 0x8F, (byte) balance));
                    Application.getCoreService().getEarBudsInfo().balance = balance;
                }
                return;
            default:
        }
    }
}
