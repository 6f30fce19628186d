/*
 * Holds one notification's title, text and flags; text and speakable are fixed at construction,
 * while type and pending start as 0 and false.
 */
package ixsavio.notify;

public final class NotificationData
{
    public boolean silent;
    public String title;
    public final String text;
    public final boolean speakable;
    public int type;
    public boolean pending;

    public NotificationData(String title, String text, boolean silent, boolean speakable) {
        this.silent = silent;
        this.title = title;
        this.text = text;
        this.speakable = speakable;
    }
}
