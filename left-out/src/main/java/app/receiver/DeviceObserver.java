// First-commit code of src/main/java/app/receiver/DeviceObserver.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.receiver;

// imports of the moved blocks, as first written
import adapter.CursorHolder;
import android.database.Cursor;

    // constructor DeviceObserver(CursorHolder), kind 1: AndroidX cursoradapter's CursorAdapter.ChangeObserver (library internal; no app code creates kind 1)
    /**
     * Creates the Handler on the calling thread, so that thread must have a Looper.
     */
    public DeviceObserver(CursorHolder holder) {
        super(new Handler());
        this.kind = 1;
        this.target = holder;
    }

            // onChange, kind 1: CursorAdapter.ChangeObserver's requery (AndroidX cursoradapter library internal)
            case 1:
                CursorHolder observer = (CursorHolder)this.target;
                // No requery happens when it is disabled or the cursor is null or closed. In that
                // case requeryResult keeps its previous value.
                if (observer.requeryEnabled) {
                    Cursor cursor = observer.cursor;
                    if (cursor != null && !cursor.isClosed()) {
                        observer.requeryResult = observer.cursor.requery();
                        return;
                    }
                }
                return;
