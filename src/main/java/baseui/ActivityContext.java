package baseui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Root of the app's screens: an AppCompatActivity with the toolbar and Up helpers its subclasses
 * call.
 */
public abstract class ActivityContext extends AppCompatActivity {

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public ActionBar getActionBarHelper() {
        return getSupportActionBar();
    }

    /** Up goes through handleNavigateUp, so a subclass may override either. */
    @Override
    public boolean onSupportNavigateUp() {
        return handleNavigateUp();
    }

    public boolean handleNavigateUp() {
        return super.onSupportNavigateUp();
    }
}
