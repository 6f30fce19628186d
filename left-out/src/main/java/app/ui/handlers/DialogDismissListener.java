// Imports of the block below (first-commit lines of src/main/java/app/ui/handlers/DialogDismissListener.java).
import android.app.Dialog;
import androidx.fragment.app.DialogFragment;

// onDismiss index 1: DialogFragment's own dismiss listener of AndroidX Fragment (androidx.fragment.app, reads the obfuscated mDialog n0); no app code creates index 1.
		case 1:{
			DialogFragment dialogFragment = (DialogFragment)this.target;
			Dialog dialog2 = dialogFragment.n0;
            // Forwards the dismissal only when the fragment holds a dialog, so a null one is
            // skipped.
            if(dialog2 != null) {
            	dialogFragment.onDismiss(dialog2);
            }
			break;
		}
