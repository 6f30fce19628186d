package widgets;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.samsung.accessory.hearablemgr.R;

/** The two buttons at the bottom of an update screen: negative (left) and positive (right). */
public final class BottomButtons {
    public final Button negativeButton;
    public final Button positiveButton;

    public BottomButtons(ViewStub stub) {
        stub.setLayoutResource(R.layout.xui_bottom_buttons);
        View view = stub.inflate();
        negativeButton = view.findViewById(R.id.xui_button_negative);
        positiveButton = view.findViewById(R.id.xui_button_positive);
    }
}
