package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import app.ui.handlers.MainMenuClickListener;

/**
 * One row of the settings main menu: init finds the row in the menu view and makes a tap on it run
 * MainMenuClickListener of the row's kind; updateUI refreshes the row's description.
 */
public abstract class MenuItemOfSettings {
    public final Fragment fragment;
    private final int kind;
    private final int rowId;
    private final int descriptionId;
    protected View row;
    protected TextView description;

    protected MenuItemOfSettings(Fragment fragment, int kind, int rowId, int descriptionId) {
        this.fragment = fragment;
        this.kind = kind;
        this.rowId = rowId;
        this.descriptionId = descriptionId;
    }

    public void init(View menuView) {
        this.row = menuView.findViewById(this.rowId);
        this.description = this.descriptionId == 0 ? null : (TextView) menuView.findViewById(this.descriptionId);
        this.row.setVisibility(isSupported() ? View.VISIBLE : View.GONE);
        this.row.setOnClickListener(new MainMenuClickListener(this.kind, this));
    }

    public void updateUI() {
        if (this.description != null) {
            this.description.setText(getDescription());
        }
    }

    protected boolean isSupported() {
        return true;
    }

    protected String getDescription() {
        return "";
    }

    /** "On" or "Off". */
    protected static String onOff(boolean on) {
        return Application.getContext().getString(on ? R.string.on : R.string.off);
    }
}
