/*
 * Gives the string-resource ids for the earbuds' update screens: the download title, the
 * notification's download confirmation, a caution message and its notes.
 */
package texts;

import app.fota.ids.StringIds;
import fotaconfig.MessageSource;

/** The earbuds' texts of the update screens. */
public final class UpdateTexts implements MessageSource {
    public int getDownloadTitleId() {
        return StringIds.STR_ACCESSORY_UPDATE_TITLE_EARBUDS;
    }

    @Override
    public int getMessageResId() {
        return StringIds.STR_NOTIFICATION_DOWNLOAD_CONFIRM;
    }

    public int getMessageId() {
        return StringIds.STR_ACCESSORY_CAUTION_EARBUDS;
    }

    public int getFirstNoteId() {
        return StringIds.STR_ACCESSORY_CAUTION_SETTINGS_MAY_CHANGE_EARBUDS;
    }

    /**
     * Returns -1 rather than a resource id because the earbuds have no second caution note.
     */
    public int getSecondNoteId() {
        return -1;
    }
}
