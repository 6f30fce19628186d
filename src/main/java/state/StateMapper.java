package state;

/**
 * The screens' step states are numbered from 1; a step's handler message "what" and its branch
 * index are its number less 1.
 */
public class StateMapper {

    /** The index of state s (1 → 0). */
    public static int ordinal(int state) {
        return state - 1;
    }

    /** The states 1..count in order, so table[what] is the state of message what. */
    public static int[] getStateTable(int count) {
        int[] table = new int[count];
        for (int i = 0; i < count; i++) {
            table[i] = i + 1;
        }
        return table;
    }
}
