/*
 * A ColorIndex subtype that just forwards its index to the superclass constructor.
 */
package ui.theme;

import palette.ColorIndex;

public final class ColorIndexSecondary extends ColorIndex
{
    public ColorIndexSecondary(int index)
    {
        super(index);
    }
}
