/*
 * Declares an empty final class with no fields, methods or state.
 */
package shared.holders;

public final class Placeholder {}
