/*
 * Supplies a new Integer array of the requested length, as an IntFunction array generator.
 */
package audio.spatial;

import java.util.function.IntFunction;

public final class IntegerArrayFactory implements IntFunction
{
    @Override
    public final Object apply(int resultCount)
    {
        return new Integer[resultCount];
    }
}
