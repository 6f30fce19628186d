package countdown;

/**
 * The countdown of the firmware install-confirm screen. Each tick (ActionRunnable kind 7, posted
 * once a second) shows the seconds left on the view; at zero it asks the model to install and
 * stops.
 */
public final class InstallCountdown {
    /** What the screen shows while counting. */
    public interface View {
        void onCountdown(int secondsLeft);
    }

    /** What runs when the countdown reaches zero. */
    public interface Model {
        void install();
    }

    public int remainingTime;
    public boolean running;
    public View viewReference;
    public Model modelReference;

    public synchronized void start(View view, Model model, int seconds) {
        viewReference = view;
        modelReference = model;
        remainingTime = seconds;
        running = true;
    }

    public synchronized void stop() {
        running = false;
        viewReference = null;
        modelReference = null;
    }

    public void install() {
        modelReference.install();
    }

    public void onTick(int secondsLeft) {
        viewReference.onCountdown(secondsLeft);
    }
}
