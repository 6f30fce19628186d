/*
 * Immutable record of six registry fields, each set once in the constructor; order and flags are
 * boxed Integers, so they can be null.
 */
package app.registry;

public final class RegistryEntry {
	public final String title;
	public final String summary;
	public final String type;
	public final String label;
	public final Integer order;
	public final Integer flags;

	public RegistryEntry(String title, String summary, String type, String label, Integer order, Integer flags) {
		this.title = title;
		this.summary = summary;
		this.type = type;
		this.label = label;
		this.order = order;
		this.flags = flags;
	}
}
