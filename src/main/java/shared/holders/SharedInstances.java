/*
 * Holds one Placeholder, created once when the class initializes.
 */
package shared.holders;

public final class SharedInstances{
    public static final Placeholder instance;
    static{
        instance = new Placeholder();
    }
}
