package binding;

import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of a download progress panel: the bar, the time left and the status line. */
public class ProgressBinding {
    public ProgressBar progressBar;
    public TextView timeLeftText;
    public TextView statusText;
}
