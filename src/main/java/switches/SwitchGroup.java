package switches;

import java.util.HashSet;

/** Switch rows under one master row: the master's tap sets them all (ClickHandler kind 13). */
public class SwitchGroup {
    public SwitchViewHolder masterHolder;
    public final HashSet<SwitchViewHolder> holders = new HashSet<>();
}
