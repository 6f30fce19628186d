/*
 * Empty interface with no methods, used as an intermediate cast type in ItemClickDispatcher.
 */
package app.ui2;

public interface ClickAction {
}
