package ixsavio.notify;

import java.io.Serializable;

/**
 * One thing to read aloud, as the "vn_extra_msg" extra of the voice-notification event: its kind
 * (4864 an alarm, 4866 an incoming call, 4869 a notification or a missed call), the key of the app
 * or entry it comes from, the app name, the text (null in summary mode), a further text and the
 * time it was posted.
 */
public final class AlarmMessage implements Serializable {
    public final int code;
    public final String key;
    public final String appName;
    public final String text;
    public final String extra;
    public final long time;
    /** The alarm's set time as read aloud, once prepare() made it. */
    public String timeText;

    public AlarmMessage(int code, String key, String appName, String text, String extra, long time) {
        this.code = code;
        this.key = key;
        this.appName = appName;
        this.text = text;
        this.extra = extra;
        this.time = time;
    }

    /** An alarm found in the clock's list is read with its set time (HHMM, 0 in summary mode). */
    public void prepare() {
        timeText = time > 0 ? String.format(java.util.Locale.US, "%d:%02d", time / 100, time % 100) : null;
    }

    /** What is spoken: the app name, the text, the further text and the alarm's time, those that are given. */
    public String getSpeech() {
        StringBuilder speech = new StringBuilder();
        for (String part : new String[] {appName, text, extra, timeText}) {
            if (part != null && !part.trim().isEmpty()) {
                speech.append(speech.length() > 0 ? ". " : "").append(part.trim());
            }
        }
        return speech.toString();
    }

    @Override
    public String toString() {
        return "AlarmMessage{" + code + ", " + key + ", " + appName + ", " + time + "}";
    }
}
