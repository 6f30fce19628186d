/*
 * A ColorIndex subtype that only forwards its index to the superclass.
 */
package ui.theme;

import palette.ColorIndex;

public final class ColorIndexPrimary extends ColorIndex
{
    public ColorIndexPrimary(int index)
    {
        super(index);
    }
}
