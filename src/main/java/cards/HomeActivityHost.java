package cards;

/** Marks the activity that hosts the home cards (HomeActivity). */
public interface HomeActivityHost {
}
