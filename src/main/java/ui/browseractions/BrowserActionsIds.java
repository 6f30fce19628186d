/*
 * Integer resource ids for the browser-actions context menu's maximum width and minimum padding.
 */
package ui.browseractions;

public abstract class BrowserActionsIds {
   public static final int browser_actions_context_menu_max_width = 2131099688;
   public static final int browser_actions_context_menu_min_padding = 2131099689;
}
