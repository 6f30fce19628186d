/*
 * Holds the routines title, read from app resources once when the class loads.
 */
package app.routine.ui;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

public abstract class RoutineConstants {
    public static final String routineTitle = Application.getContext().getResources().getString(R.string.routines);
}
