package drawable;

import java.util.ArrayList;
import java.util.List;

/** A load and the listeners that ActionRunnable kind 22 tells of its result. */
public final class ResultTask {
    public final List<ResultListener> successListeners = new ArrayList<>();
    public final List<ResultListener> failureListeners = new ArrayList<>();
    public volatile TaskResult result;
}
