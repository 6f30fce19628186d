/*
 * Gives setup screens a shared portrait layout with a toolbar, an optional icon, a title and a
 * subtitle. onCreate reads the subclass getters once to fill activity_base_setup, and the
 * toolbar's up arrow acts like the back button.
 */
package app.setupwizard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.R;
import seccompat.android.util.Log;
import permission.ui.PortraitActivity;

public abstract class BaseSetupActivity extends PortraitActivity
{
    public abstract String getScreenName();

    public abstract String getTitleText();

    public abstract String getSubtitle();

    /**
     * Returning null leaves the icon view untouched, so it keeps whatever visibility the layout
     * gives it.
     */
    public Integer getIconResId() { return null; }

    @Override
    public final boolean onSupportNavigateUp()
    {
        this.onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        Log.d(this.getScreenName(), "onCreate()");
        super.onCreate(bundle);

        // This runs before setContentView so that the inflated layout uses the swapped theme; the
        // style is looked up by name at runtime.
        if (this.getIntent().getBooleanExtra("extra.app_theme", false)) {
            this.setTheme(this.getResources().getIdentifier("AppTheme.NoActionBar", "style", this.getPackageName()));
        }

        this.setContentView(R.layout.activity_base_setup);

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle(this.getTitleText());

        if (this.getIconResId() != null) {
            ImageView icon = (ImageView)this.findViewById(R.id.icon);
            icon.setImageResource(this.getIconResId());
            icon.setVisibility(View.VISIBLE);
        }

        TextView textView2 = (TextView)this.findViewById(R.id.title);
        textView2.setText(this.getTitleText());
        TextView textView3 = (TextView)this.findViewById(R.id.subtitle);
        textView3.setText(this.getSubtitle());

    }
}
