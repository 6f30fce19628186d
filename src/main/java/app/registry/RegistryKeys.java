/*
 * Holds the two key names in a fixed order; final fixes the array reference but not its elements.
 */
package app.registry;

public interface RegistryKeys {
	public static final String[] keyNames = new String[]{"keyField", "keyValue"};
}
