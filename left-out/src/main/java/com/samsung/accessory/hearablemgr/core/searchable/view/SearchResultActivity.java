// SearchResultActivity imports of the block below: the other version's presenter and settings section (first-commit lines).
import app.callbacks.SearchResultPresenter;
import app.menu.MenuSearchView;
import app.menu.SettingItemsAdapter;

// onResume: own code, an inlined copy of the readable SearchResultPresenter.reRenderSettingsView (the screen now calls that) for the other version's presenter and MenuSearchView, which are not built.
        MenuSearchView settingsView = this.presenter.settingsView;
        if (settingsView != null) {
            SettingItemsAdapter settingsAdapter = (SettingItemsAdapter) settingsView.adapter;
            if (settingsAdapter != null) {
                settingsAdapter.refresh();
                BrowserUtils.info("IxsaVio_SettingsView", "refreshSettingsView ");
            }
            BrowserUtils.info("IxsaVio_SearchResultPresenter", "reRenderSettingsView ");

        }
