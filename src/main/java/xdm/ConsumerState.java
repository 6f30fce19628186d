package xdm;

import events.InitType;

/** What started the current session. */
public final class ConsumerState {
    public static final ConsumerState INSTANCE = new ConsumerState();
    public volatile InitType initType = InitType.INIT_TYPE_USER;
}
