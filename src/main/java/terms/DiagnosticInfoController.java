package terms;

import switches.SwitchViewHolder;

/**
 * The "report diagnostic info" row of a consent screen; ActionRunnable kind 25 sets its switch
 * from the stored setting.
 */
public final class DiagnosticInfoController {
    public SwitchViewHolder switchHolder;

    public DiagnosticInfoController(SwitchViewHolder switchHolder) {
        this.switchHolder = switchHolder;
    }
}
