/*
 * Inflates the update-screen header layout from a ViewStub and keeps its two text views, so later
 * setTitle and setDescription calls write straight into them.
 */
package views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatTextView;

import com.samsung.accessory.hearablemgr.R;

/** The header of an update screen: a title and a description under it (hidden when empty). */
public final class FragmentRef {
    public final AppCompatTextView titleView;
    public final AppCompatTextView descriptionView;

    /**
     * The layout is set before inflate so that inflate uses it. A ViewStub can be inflated only
     * once, so each stub yields one header.
     */
    public FragmentRef(ViewStub stub) {
        stub.setLayoutResource(R.layout.xui_header);
        View view = stub.inflate();
        titleView = view.findViewById(R.id.xui_header_title);
        descriptionView = view.findViewById(R.id.xui_header_description);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
        // Null or empty text hides the view with GONE, so it takes no space. Any other text shows
        // it again.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }
}
