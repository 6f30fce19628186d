/*
 * Keeps the owner's scaleReached flag equal to whether its progress animator sits at fraction 1.
 * The drawable is invalidated only when the flag flips, so it redraws once per transition rather
 * than on every progress update.
 */
package ui.animation;

import progress.ProgressListener;

public final class ScaleCompletionListener implements ProgressListener
{
    public final ScaleAnimator owner;

    public ScaleCompletionListener(ScaleAnimator owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onProgressUpdated()
    {
        ScaleAnimator owner = this.owner;

        boolean complete = false;

        if (owner.progressAnimator.getAnimatedFraction() == 1.0f)
        {
            complete = true;
        }

        boolean reached = owner.scaleReached;

        if (complete != reached)
        {
            boolean newValue = !reached;
            owner.scaleReached = newValue;
            owner.drawable.invalidateSelf();
        }
    }
}
