/*
 * Logs the new checked state and nothing else; the switch and any controller are left unchanged.
 */
package viewholder;

import android.widget.CompoundButton;

import image.ImageResolver;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ImageResolver.log("IxsaVio_MainSwitchControlItemViewHolder", "Checked Listener: " + isChecked);
    }
}
