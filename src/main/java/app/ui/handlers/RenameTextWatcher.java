package app.ui.handlers;

import android.bluetooth.BluetoothDevice;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.e_2;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;

import auth.BluetoothDeviceLookup;
import color.ColorResolver;
import veltetra.UhmFwUtil;

import java.nio.charset.Charset;

/**
 * The index sets what target must be. For 0 it is AboutEarbudsActivity, otherwise it is
 * TextInputLayout. A mismatch fails at the cast.
 */
public final class RenameTextWatcher implements TextWatcher {
	public final int index;
	public final KeyEvent.Callback target;

	public RenameTextWatcher(KeyEvent.Callback target, int index_arg4) {
		this.index = index_arg4;
		this.target = target;
	}
	@Override
    public void afterTextChanged(Editable editable) {
    	// Index 0 needs no work after the change. The name field is handled in onTextChanged.
    	switch(this.index) {
    	case 0:
    		break;
    	default:
			TextInputLayout textInputLayout = (TextInputLayout)this.target;
            textInputLayout.s(!textInputLayout.F0, false);
            if (textInputLayout.s) {
                textInputLayout.m(editable);
            }

            if (textInputLayout.A) {
                textInputLayout.t(editable);
            }
            break;

    	}

    	return;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 
    }

    @Override
    public void onTextChanged(final CharSequence bytes, int start, int before, int count) {
    	// Only index 0 reacts here. Other indexes do nothing on this callback.
    	switch(this.index) {
    	case 0:
        	final String addr = UhmFwUtil.getLastBtAddress();
        		
    		BluetoothDevice device = BluetoothDeviceLookup.getDevice(addr);
            boolean isFashionEarbuds;
            // With no device found for the last address, the character count is used.
            if(device == null) {
            	isFashionEarbuds = false;
            } else {
            	isFashionEarbuds = e_2.A(device);
            }
            // Name length is counted in bytes for these devices, otherwise in characters
            if (isFashionEarbuds) {
	            AboutEarbudsActivity activity = (AboutEarbudsActivity)this.target;
	            // Only plain spaces are stripped, so a name of spaces alone keeps the rename
	            // button disabled.
	            activity.isInputFilter = !activity.nameEditText.getText().toString().replaceAll(" ","").isEmpty();
				activity.renameButton.setEnabled(activity.isInputFilter);
				// Bytes use the default charset, so "é" counts as 2 bytes but 1 character. The
				// warning is cleared only below the limit. At or above it, any warning stays.
				if (activity.nameEditText.getText().toString().getBytes(Charset.defaultCharset()).length < activity.maxNameLength) {
					activity.nameEditText.getBackground().clearColorFilter();
					activity.nameWarningText.setVisibility(View.INVISIBLE);
					activity.nameEditText.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(activity.getApplicationContext(), 2131034277)));
				}
            } else {
            	AboutEarbudsActivity activity = (AboutEarbudsActivity)this.target;
            	activity.isInputFilter = !activity.nameEditText.getText().toString().replaceAll(" ","").isEmpty();
            	activity.renameButton.setEnabled(activity.isInputFilter);
            	if (activity.nameEditText.getText().toString().length() < activity.maxNameLength) {
	                activity.nameEditText.getBackground().clearColorFilter();
	                activity.nameWarningText.setVisibility(View.INVISIBLE);
	                activity.nameEditText.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(activity.getApplicationContext(), 2131034277)));
            	}
            }
       
            break;
    	}

    	return;
	}

}
