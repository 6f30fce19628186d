package permission.ui;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the feature screens: a permission-checked screen with a toolbar that shows Up.
 */
public abstract class BaseActivity extends PermissionCheckActivity {

    public void setToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }
}
