package ui.animation;

/** Takes the progress of an animation as it runs (ActionRunnable kind 21). */
public interface StateCallback {
    void setProgress(float progress);
}
