package panels;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.samsung.accessory.hearablemgr.R;

/** The update's facts on a screen: its version, its size and what is new (each hidden when empty). */
public class UpdateInfoPanel {
    public final AppCompatTextView versionView;
    public final AppCompatTextView sizeView;
    public final AppCompatTextView detailsView;
    public final AppCompatTextView messageView;

    public UpdateInfoPanel(ViewStub stub) {
        stub.setLayoutResource(R.layout.xui_info_panel);
        View view = stub.inflate();
        versionView = view.findViewById(R.id.xui_info_version);
        sizeView = view.findViewById(R.id.xui_info_size);
        detailsView = view.findViewById(R.id.xui_info_details);
        messageView = view.findViewById(R.id.xui_info_message);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setVersionInfo(String version, String size) {
        show(versionView, version);
        show(sizeView, size);
    }

    public void setDetails(String details) {
        show(detailsView, details);
    }

    /** Text of several lines, each line a paragraph of its own. */
    public static CharSequence formatMultiline(TextView view, String text) {
        return text.replace("\n", "\n\n");
    }
}
