/*
 * A concrete ContextBase that only hands its Context to the superclass.
 */
package ui.base;

import widget.ContextBase;

import android.content.Context;

public final class ContextWidget extends ContextBase
{
    public ContextWidget(Context context)
    {
        super(context);
    }
}
