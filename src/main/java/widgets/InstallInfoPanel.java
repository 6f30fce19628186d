package widgets;

import android.view.ViewStub;

import panels.UpdateInfoPanel;

/** The info panel of the install screen; its message view holds the cautions. */
public final class InstallInfoPanel extends UpdateInfoPanel {
    public InstallInfoPanel(ViewStub stub) {
        super(stub);
    }
}
