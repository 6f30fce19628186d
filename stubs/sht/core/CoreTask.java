package sht.core;

import galvovo.SpatialAudioState;

/**
 * Stand-in for the maker's head-tracking library: the core's posted tasks. Kind 0 starts the
 * 10 ms attitude tick (core message 11); kind 1 re-evaluates whether tracking should run.
 */
public final class CoreTask implements Runnable {
    public final SpatialAudioState core;
    public final int kind;

    public CoreTask(SpatialAudioState core, int kind) {
        this.core = core;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (core.handler == null) {
            return;
        }
        if (kind == 0) {
            core.handler.obtainMessage(11).sendToTarget();
        } else {
            core.updateState();
        }
    }
}
