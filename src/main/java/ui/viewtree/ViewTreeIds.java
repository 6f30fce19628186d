/*
 * Holds the integer resource id named for the view-tree lifecycle owner.
 */
package ui.viewtree;

public abstract class ViewTreeIds {
   public static final int view_tree_lifecycle_owner = 2131232047;
}
