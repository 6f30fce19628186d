package resultitem;

import android.net.Uri;

import feature.FeatureType;

/** Stand-in for the finder app SDK's result item: id, icon, title, second line and its action. */
public class SearchResultItem {
    public final String id;
    public final Uri icon;
    public final String title;
    public final String text;
    public final FeatureType action;

    public SearchResultItem(String id, Uri icon, String title, String text, FeatureType action) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.action = action;
    }
}
