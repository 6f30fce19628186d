package feature;

import android.content.Intent;

/** Stand-in for the finder app SDK's action of a result item: the intent that opens it. */
public class FeatureType {
    public final int kind;
    public final Intent intent;

    public FeatureType(int kind, Intent intent) {
        this.kind = kind;
        this.intent = intent;
    }
}
