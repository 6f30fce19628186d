package app.buffer;

import android.content.BroadcastReceiver;

import java.util.HashSet;

/**
 * Shares one registration for the dual-play and audio-cast broadcasts: ActionReceiver type 8
 * hands each of them to every receiver in receivers.
 */
public final class MaxBuffer {
    public final HashSet<BroadcastReceiver> receivers = new HashSet<>();
}
