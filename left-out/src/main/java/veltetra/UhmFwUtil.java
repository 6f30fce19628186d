// UhmFwUtil imports the built class no longer uses (most serve the blocks below)
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import dmcore.AccessoryEventListener;
import dmcore.EventType;
import dmcore.InitType;
import indicator.IndicatorState;
import indicator.NotificationId;
import kotlin.collections.ArrayAsCollection;
import logutil.LogHelper;
import analytics.Analytics;
import text.Strings;
import common.DebugLog;
import common.NotificationUtil;
import files.FileManager;
import history.ActivityHistory;
import compat.ServiceHelper;
import result.SyncResult;
import events.EventData;
import events.EventManager;
import applog.AppLog;
import fota.util.SmartThingsUtil;
import fota.DbException;
import fota.FotaState;
import fota.RegisterState;
import control.FotaController;
import com.welveza.ui.progress.XUIProgressActivity;

// UhmFwUtil class line: it implemented the firmware-update agent's dmcore.AccessoryEventListener; waits for that interface
public abstract class UhmFwUtil implements AccessoryEventListener {

// UhmFwUtil.buildOptionTrie(): Options trie builder (okio)
    // Writes one trie node for options[optionsFromIndex, optionsToIndex), which all share their first byteStringOffset bytes.
    public static void buildOptionTrie(long currentTriePosition, Buffer buffer, int byteStringOffset, ArrayList<ByteString> options, int optionsFromIndex, int optionsToIndex, ArrayList<Integer> indexes) {
        if (optionsFromIndex >= optionsToIndex) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        for (int i = optionsFromIndex; i < optionsToIndex; i++) {
            if (((ByteString) options.get(i)).size() < byteStringOffset) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        ByteString minOption = (ByteString) options.get(optionsFromIndex);
        ByteString maxOption = (ByteString) options.get(optionsToIndex - 1);
        int resultIndex;
        // Options are sorted, so an option ending exactly at this offset is the first in the
        // range. It becomes this node's own result and is left out of the children.
        if (byteStringOffset == minOption.size()) {
            resultIndex = ((Number) indexes.get(optionsFromIndex)).intValue();
            optionsFromIndex++;
            minOption = (ByteString) options.get(optionsFromIndex);
        } else {
            resultIndex = -1;
        }

        // Because the range is sorted, its first and last options differ at this byte exactly when
        // more than one byte value occurs here.
        if (minOption.getByte(byteStringOffset) != maxOption.getByte(byteStringOffset)) {
            // Select node: one branch per distinct byte at this offset.
            int selectChoiceCount = 1;
            for (int i = optionsFromIndex + 1; i < optionsToIndex; i++) {
                if (((ByteString) options.get(i - 1)).getByte(byteStringOffset) != ((ByteString) options.get(i)).getByte(byteStringOffset)) {
                    selectChoiceCount++;
                }
            }

            // Children are written after this node's header (2 words), its byte list and its
            // pointer list, so the first child word sits at this node's position plus 2 + 2 *
            // selectChoiceCount. Example: at position 0 with an empty buffer and 3 choices,
            // children start at word 8.
            long footerStart = buffer.size() / 4L + currentTriePosition + 2 + selectChoiceCount * 2;
            buffer.writeInt(selectChoiceCount);
            buffer.writeInt(resultIndex);

            for (int i = optionsFromIndex; i < optionsToIndex; i++) {
                byte rangeByte = ((ByteString) options.get(i)).getByte(byteStringOffset);
                if (i == optionsFromIndex || rangeByte != ((ByteString) options.get(i - 1)).getByte(byteStringOffset)) {
                    // Bytes are stored as 0..255; the & 0xff keeps values above 127 from becoming
                    // negative ints.
                    buffer.writeInt(rangeByte & 0xff);
                }
            }

            Buffer footer = new Buffer();

            int rangeEnd;
            for (int rangeStart = optionsFromIndex; rangeStart < optionsToIndex; rangeStart = rangeEnd) {
                byte rangeByte = ((ByteString) options.get(rangeStart)).getByte(byteStringOffset);
                rangeEnd = optionsToIndex;
                for (int j = rangeStart + 1; j < optionsToIndex; j++) {
                    if (rangeByte != ((ByteString) options.get(j)).getByte(byteStringOffset)) {
                        rangeEnd = j;
                        break;
                    }
                }

                // A range holding one option that ends right after this byte needs no child node,
                // so its non-negative index is stored directly.
                if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == ((ByteString) options.get(rangeStart)).size()) {
                    buffer.writeInt(((Number) indexes.get(rangeStart)).intValue());
                } else {
                    // A negative entry points to a child node by its absolute word position. The
                    // child is written into footer, so its position is footerStart plus the words
                    // footer already holds.
                    buffer.writeInt((int) (footer.size() / 4L + footerStart) * -1);
                    buildOptionTrie(footerStart, footer, byteStringOffset + 1, options, rangeStart, rangeEnd, indexes);
                }
            }

            buffer.writeAll(footer);
        } else {
            // Scan node: all options share a common run of bytes.
            int scanLimit = Math.min(minOption.size(), maxOption.size());
            int prefixLength = 0;

            // Comparing only the first and last options is enough, since every option between them
            // in sorted order shares their common bytes.
            for (int i = byteStringOffset; i < scanLimit && minOption.getByte(i) == maxOption.getByte(i); i++) {
                prefixLength++;
            }

            // The child follows the header (2 words), the prefixLength scanned bytes and the
            // single pointer word. Example: at position 10 with an empty buffer and a 3-byte run,
            // the child starts at word 16.
            long startPos = buffer.size() / 4L + currentTriePosition + 2 + prefixLength + 1L;
            // A negative count marks a scan node; a select node stores its positive choice count
            // in this slot.
            buffer.writeInt(-prefixLength);
            buffer.writeInt(resultIndex);

            int prefixEnd = prefixLength + byteStringOffset;
            for (int i = byteStringOffset; i < prefixEnd; i++) {
                buffer.writeInt(minOption.getByte(i) & 0xff);
            }

            // With one option left, the scan ran to its full length, so it must end at prefixEnd
            // and its index replaces the pointer.
            if (optionsFromIndex + 1 == optionsToIndex) {
                if (prefixEnd != ((ByteString) options.get(optionsFromIndex)).size()) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                buffer.writeInt(((Number) indexes.get(optionsFromIndex)).intValue());
            } else {
                Buffer prefix = new Buffer();
                buffer.writeInt((int) (prefix.size() / 4L + startPos) * -1);
                buildOptionTrie(startPos, prefix, prefixEnd, options, optionsFromIndex, optionsToIndex, indexes);
                buffer.writeAll(prefix);
            }
        }
    }

// UhmFwUtil.escapeBytes(): TextFormatEscaper (datastore-preferences' shaded protobuf; g_2 = ByteString)
    /**
     * Escapes bytes C-style: named escapes for quote, apostrophe, backslash and control codes
     * 7..13; printable ASCII as is; everything else as three octal digits.
     */
    public static String escapeBytes(androidx.datastore.preferences.protobuf.g_2 data) {
        StringBuilder builder = new StringBuilder(data.size());

        for (int i = 0; i < data.size(); i++) {
            byte byteVal = data.a(i);

            switch (byteVal) {
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                default:
                    // Java bytes are signed, so 0x80..0xFF arrive negative and fail this range,
                    // going to the octal branch.
                    if (byteVal >= 32 && byteVal <= 126) {
                        builder.append((char) byteVal);
                    } else {
                        // The digits come from the top 2, middle 3 and low 3 bits; the masks drop
                        // the sign-extended bits. 0xFF gives \377 and 0 gives \000.
                        builder.append('\\');

                        builder.append((char) ('0' + (byteVal >>> 6 & 3)));
                        builder.append((char) ('0' + (byteVal >>> 3 & 7)));
                        builder.append((char) ('0' + (byteVal & 7)));
                    }
            }
        }
        return builder.toString();
    }

// UhmFwUtil.handleBatteryRetry(): the firmware-update agent's low-battery retry; waits for fota.FotaState, files.FileManager, dmcore.InitType and the agent's work request
    public static void handleBatteryRetry() {
        Log2.debug("");
        Log2.debug("");
        // Only this exact combination clears files and resets state; state 2 with a nonzero retry
        // count enqueues a pull instead, and any other combination does nothing.
        if (FotaState.getState() == 0 && FotaState.getProgress() == 0 && FotaState.getDownloadMode() == 1) {
            FileManager.clearFiles();
            FileManager.clearDownloads();
            FotaState.setState(0);
        } else if (FotaState.getState() == 2 && FotaState.getRetryCount() != 0) {
            Log2.debug("Low Battery Retry - File check");
            com.bumptech.glide.e_2.k(InitType.INIT_TYPE_PULL).enqueue();
        }
    }

// UhmFwUtil.buildOptions(): Options.of (okio; its private constructor, kotlin's ArrayAsCollection)
    public static Options buildOptions(ByteString... byteStrings) {
        if (byteStrings.length == 0) {
            ByteString[] emptyByteStrings = new ByteString[0];
            // With no options the trie is one select node with zero choices and result -1, so
            // nothing ever matches.
            int[] emptyTrie = {0, -1};
            return new Options(emptyByteStrings, emptyTrie);
        }

        ArrayList<ByteString> byteStringList = new ArrayList<>(new ArrayAsCollection<>(byteStrings, false));
        if (byteStringList.size() > 1) {
            Collections.sort(byteStringList);
        }

        ArrayList<Integer> initialIndexes = new ArrayList<>(byteStrings.length);
        for (ByteString byteString : byteStrings) {
            initialIndexes.add(Integer.valueOf(-1));
        }
        Integer[] indexArray = initialIndexes.toArray(new Integer[0]);
        Object[] elements = Arrays.copyOf(indexArray, indexArray.length);
        ArrayList indexes;
        if (elements.length == 0) {
            indexes = new ArrayList();
        } else {
            indexes = new ArrayList(new ArrayAsCollection(elements, true));
        }

        // Record for each sorted option the position it had in the caller's array.
        int nextUnassignedIndex = 0;
        // Sorting loses the caller's order, so each caller string is binary-searched in the sorted
        // list and its slot gets the caller's array position. Example: for ("b", "a") the list
        // becomes ("a", "b") and indexes becomes (1, 0).
        for (int index = 0; index < byteStrings.length; index++) {
            ByteString sortKey = byteStrings[index];
            int toIndex = byteStringList.size();
            int listSize = byteStringList.size();
            if (toIndex < 0) {
                throw new IllegalArgumentException(Strings.concat(toIndex, "fromIndex (0) is greater than toIndex (", ")."));
            }
            if (toIndex > listSize) {
                throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + listSize + ").");
            }
            int high = toIndex - 1;
            int low = 0;
            int position;
            while (true) {
                if (low > high) {
                    position = -(low + 1);
                    break;
                }
                position = low + high >>> 1;
                Comparable midValue = (Comparable) byteStringList.get(position);
                int comparison;
                if (midValue == sortKey) {
                    comparison = 0;
                } else if (midValue == null) {
                    comparison = -1;
                } else if (sortKey == null) {
                    comparison = 1;
                } else {
                    comparison = midValue.compareTo(sortKey);
                }
                if (comparison < 0) {
                    low = position + 1;
                    continue;
                }
                if (comparison <= 0) {
                    break;
                }
                high = position - 1;
            }
            // nextUnassignedIndex always equals the loop index here, so the stored value is the
            // caller's position.
            indexes.set(position, nextUnassignedIndex);
            nextUnassignedIndex++;
        }

        // After sorting, the shortest option is first, so checking element 0 rejects an empty
        // string anywhere in the input.
        if (((ByteString) byteStringList.get(0)).size() <= 0) {
            String message = "the empty byte string is not a supported option".toString();
            throw new IllegalArgumentException(message);
        }

        // Drop options that can never match because an earlier-listed prefix always wins.
        int nextIndex;
        for (int prefixIndex = 0; prefixIndex < byteStringList.size(); prefixIndex = nextIndex) {
            ByteString prefix = (ByteString) byteStringList.get(prefixIndex);
            int candidateIndex = prefixIndex + 1;
            nextIndex = candidateIndex;

            while (candidateIndex < byteStringList.size()) {
                ByteString possibleExtension = (ByteString) byteStringList.get(candidateIndex);
                // Options starting with prefix sit directly after it in sorted order, so the scan
                // stops at the first one that does not.
                if (!possibleExtension.m(0, prefix, prefix.size())) {
                    break;
                }

                // Matching all of prefix at the same size means the same option was given twice.
                if (possibleExtension.size() == prefix.size()) {
                    String message = ("duplicate option: " + possibleExtension).toString();
                    throw new IllegalArgumentException(message);
                }

                // Only an extension the caller listed after its prefix is removed; one listed
                // before it stays and can still match the longer input. No increment follows a
                // removal, because the next candidate has moved into this slot.
                if (((Number) indexes.get(candidateIndex)).intValue() > ((Number) indexes.get(prefixIndex)).intValue()) {
                    byteStringList.remove(candidateIndex);
                    indexes.remove(candidateIndex);
                    continue;
                }
                candidateIndex++;
            }
        }

        Buffer trieBuffer = new Buffer();
        buildOptionTrie(0L, trieBuffer, 0, byteStringList, 0, byteStringList.size(), indexes);
        // writeInt stores each word as 4 big-endian bytes, so size / 4 is the word count and
        // readInt returns each value unchanged.
        int[] trie = new int[(int) (trieBuffer.size() / 4)];
        int trieIndex = 0;
        while (!trieBuffer.exhausted()) {
            trie[trieIndex] = trieBuffer.readInt();
            trieIndex++;
        }
        // The Options keep the caller's order, which is the order the stored indexes refer to.
        ByteString[] copyOfByteStrings = (ByteString[]) Arrays.copyOf(byteStrings, byteStrings.length);
        return new Options(copyOfByteStrings, trie);
    }

// UhmFwUtil.showDownloadProgress(): the firmware-update agent's download progress; waits for XUIProgressActivity, ActivityHistory, FotaState, EventManager, indicator.*, the badge
    public static void showDownloadProgress() {
        Log2.debug("");
        ActivityHistory.instance.add(XUIProgressActivity.class.getName());
        // At progress 10 or below the state is reset and an abort event is sent; notifications and
        // the badge are left as they are.
        if (FotaState.getProgress() <= 10) {
            FotaState.setState(0);

            EventData abortEvent = EventManager.createEvent(241);
            EventManager.sendEvent(EventType.XEVENT_DM_ABORT, abortEvent);
            return;
        }
        SmartThingsUtil.setBadgeCount(0);
        // Slot 1 stays NONE unless the saved accessory type is 1.
        IndicatorState[] xuiIndicatorState = new IndicatorState[]{IndicatorState.XUI_INDICATOR_DOWNLOAD_PROGRESS, IndicatorState.XUI_INDICATOR_NONE};

        if (SmartThingsUtil.getSavedAccessoryType(ToastUtils.application) == 1) {
            xuiIndicatorState[1] = IndicatorState.XUI_INDICATOR_COPY_FAILED;
        }
        Log2.debug("");
        Log2.debug("");
        // Cancel every notification that does not belong to one of the kept indicator states.
        for (NotificationId notificationId : NotificationId.values()) {
            // Notifications whose indicator matches either slot are kept; while slot 1 is NONE,
            // those with a NONE indicator are kept too.
            if (notificationId != NotificationId.XDM_NOTIFICATION_ID_NONE && xuiIndicatorState[0] != notificationId.getIndicator() && xuiIndicatorState[1] != notificationId.getIndicator()) {
                NotificationUtil.cancel(notificationId);
            }
        }
    }

// UhmFwUtil.getSynchronousResult(): ActivityResultContract (androidx.activity; g_2 = ComponentActivity)
    public SyncResult getSynchronousResult(androidx.activity.g_2 activity, Object callerToken) {
        return null;
    }

// UhmFwUtil.createIntent/parseResult(): ActivityResultContract (androidx.activity)
    public abstract Intent createIntent(androidx.activity.g_2 activity, Object callerToken);

    public abstract Object parseResult(Intent data, int callerToken);
