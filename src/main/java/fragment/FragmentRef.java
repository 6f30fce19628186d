package fragment;

/** The search screen as its result rows see it: a row was chosen, or the user touched the list. */
public interface FragmentRef {
    /** Saves the query that led to the chosen row. */
    void onItemClicked(String query);

    /** Any touch on the list (the keyboard is hidden). */
    void onUserInteraction();
}
