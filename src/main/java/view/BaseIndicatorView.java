/*
 * Abstract View base exposing only the four-argument constructor, so each subclass must supply
 * context, attributes, default style attribute and style resource.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseIndicatorView extends View {
    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
