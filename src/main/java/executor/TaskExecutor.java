package executor;

import java.util.concurrent.Executor;

/** The executor of background work that a scheduler hands its tasks to (ActionRunnable kind 14). */
public interface TaskExecutor extends Executor {
}
