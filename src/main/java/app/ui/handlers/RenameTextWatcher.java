/*
 * Text watcher for the rename field of AboutEarbudsActivity. On each change it enables the rename
 * button only when the text has a non-space character, and it clears the length warning once the
 * name is under maxNameLength. The limit is counted in default-charset bytes for fashion earbuds
 * and in chars otherwise. It never raises the warning itself; that is left to the input filters.
 */
package app.ui.handlers;

import android.bluetooth.BluetoothDevice;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;

import auth.DeviceFeatures;
import veltetra.UhmFwUtil;

import java.nio.charset.Charset;

/**
 * The index sets what target must be. For 0 it is AboutEarbudsActivity; a mismatch fails at the
 * cast. (Other indexes were TextInputLayout's own watcher, which waits in left-out/.)
 */
public final class RenameTextWatcher implements TextWatcher {
	public final int index;
	/**
	 * Typed as KeyEvent.Callback, which Activity implements; index 0 casts it to
	 * AboutEarbudsActivity.
	 */
	public final KeyEvent.Callback target;

	public RenameTextWatcher(KeyEvent.Callback target, int index_arg4) {
		this.index = index_arg4;
		this.target = target;
	}
	@Override
    public void afterTextChanged(Editable editable) {
    	switch(this.index) {
    	case 0:
    		break;

    	}

    	return;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 
    }

    @Override
    public void onTextChanged(final CharSequence bytes, int start, int before, int count) {
    	switch(this.index) {
    	case 0:
        	// The bonded-device lookup runs on every keystroke.
        	final String addr = UhmFwUtil.getLastBtAddress();
        		
    		BluetoothDevice device = BluetoothUtil.getBondedDevice(addr);
            boolean isFashionEarbuds;
            // With no bonded device for the address, the name is measured in characters.
            if(device == null) {
            	isFashionEarbuds = false;
            } else {
            	isFashionEarbuds = DeviceFeatures.isFashionEarbuds(device);
            }
            // Name length is counted in bytes for these devices, otherwise in characters
            if (isFashionEarbuds) {
	            AboutEarbudsActivity activity = (AboutEarbudsActivity)this.target;
	            // Only spaces are stripped, so "   " leaves the button disabled, while a name with
	            // any other char, tabs included, enables it.
	            activity.isInputFilter = !activity.nameEditText.getText().toString().replaceAll(" ","").isEmpty();
				activity.renameButton.setEnabled(activity.isInputFilter);
				// The check is strictly less than, so a name of exactly maxNameLength bytes keeps
				// any warning already shown.
				if (activity.nameEditText.getText().toString().getBytes(Charset.defaultCharset()).length < activity.maxNameLength) {
					activity.nameEditText.getBackground().clearColorFilter();
					activity.nameWarningText.setVisibility(View.INVISIBLE);
					// Restores the normal tint that the filters replaced with their warning color.
					activity.nameEditText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), 2131034277)));
				}
            } else {
            	AboutEarbudsActivity activity = (AboutEarbudsActivity)this.target;
            	activity.isInputFilter = !activity.nameEditText.getText().toString().replaceAll(" ","").isEmpty();
            	activity.renameButton.setEnabled(activity.isInputFilter);
            	// Example: with maxNameLength 10, a 9-char name clears the warning, but a 10-char
            	// name does not.
            	if (activity.nameEditText.getText().toString().length() < activity.maxNameLength) {
	                activity.nameEditText.getBackground().clearColorFilter();
	                activity.nameWarningText.setVisibility(View.INVISIBLE);
	                activity.nameEditText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), 2131034277)));
            	}
            }
       
            break;
    	}

    	return;
	}

}
