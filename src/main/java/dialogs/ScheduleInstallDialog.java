/*
 * Schedule-install time picker. It opens at the current hour and minute in the phone's 12- or
 * 24-hour style. When a time is set, it finds the next moment with that time, hands it to the
 * current InstallSession, shows it in a toast and finishes the hosting activity.
 */
package dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import app.fota.ids.StringIds;
import installview.InstallSession;
import toast.ToastUtils;

/**
 * The install-confirm screen's "Schedule install": a time picker; the update installs at the
 * next such time (today, or tomorrow where it has passed), and the screen closes.
 */
public final class ScheduleInstallDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(requireContext(), this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(requireContext()));
        dialog.setTitle(StringIds.STR_ACCESSORY_INSTALL_CONFIRM_SCHEDULED_TIMEPICKER_TITLE);
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are zeroed, so a pick in the current minute already counts as
        // passed. At 14:30:20, picking 14:30 gives 14:30:00, which is not after now, so it moves
        // to 14:30 tomorrow; picking 15:00 stays today.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        InstallSession.current.schedule(time.getTimeInMillis());
        ToastUtils.show(0, requireContext(), getString(StringIds.STR_ACCESSORY_INSTALL_CONFIRM_SCHEDULED_TIMEPICKER_SET_TIME_TOAST_TEXT,
                DateFormat.getTimeFormat(requireContext()).format(time.getTime())));
        requireActivity().finish();
    }
}
