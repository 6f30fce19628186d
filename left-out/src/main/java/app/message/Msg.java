// First-commit code of src/main/java/app/message/Msg.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.message;

// imports of the moved blocks, as first written
import android.util.Log;
import com.samsung.accessory.hearablemgr.core.service.BudsLogManager;
import fota.app.Feature;
import fota.app.FeatureChecker;
import fota.app.FeatureResolver;
import helper.LogHelper;
import logging.AppLog;

                                                                        // parse, id 99 (version info): the other version's decoding into VersionInfoMessage (own code, a copy of the readable MsgVersionInfo, which parse builds in the build)
                                                                        final VersionInfoMessage versionInfoMessage = new VersionInfoMessage(rawBytes);
                                                                        /**
                                                                         * The reads below follow the payload layout in
                                                                         * order, one byte each: the left and right hardware
                                                                         * bytes, then info, date and revision for the left
                                                                         * bud, the same three for the right, then the two
                                                                         * touch bytes; reordering any get shifts every later
                                                                         * field, and a payload shorter than ten bytes throws
                                                                         * BufferUnderflowException.
                                                                         */
                                                                        final ByteBuffer buffer = versionInfoMessage.getPayloadBuffer();
                                                                        final byte hwLeft = buffer.get();
                                                                        /**
                                                                         * Each nibble becomes one upper-case hex digit: 0x23
                                                                         * gives "rev2.3", and 0xA5 gives "revA.5" because
                                                                         * masking with 0xF0 before the shift drops the sign
                                                                         * bits of the negative byte.
                                                                         */
                                                                        final String hwVersionLeft = String.format("rev%s.%s", String.format("%X", (hwLeft & 0xF0) >> 4), String.format("%X", hwLeft & 0xF));
                                                                        final byte hwRight = buffer.get();
                                                                        final String hwVersionRight = String.format("rev%s.%s", String.format("%X", (hwRight & 0xF0) >> 4), String.format("%X", hwRight & 0xF));
                                                                        final StringBuilder swLeft = new StringBuilder();
                                                                        final byte leftInfo = buffer.get();
                                                                        swLeft.append("R180XX");
                                                                        /**
                                                                         * Bit 0 is logged as the user flag; the type is "U"
                                                                         * only when bit 0 is set and bit 0x20 is clear, so
                                                                         * 0x01 gives "U" while both 0x21 and 0x00 give "E".
                                                                         */
                                                                        final int leftUserBuild = leftInfo & 0x1;
                                                                        String leftType;
                                                                        if (leftUserBuild != 0 && (leftInfo & 0x20) != 0x20) {
                                                                            leftType = "U";
                                                                        }
                                                                        else {
                                                                            leftType = "E";
                                                                        }
                                                                        swLeft.append(leftType);
                                                                        swLeft.append("0A");
                                                                        AppLog.info("IxsaVio_MsgVersionInfo", "DEBUG = ENG : USER = " + leftUserBuild);
                                                                        /**
                                                                         * Bit 4 is shifted down, so this logs 0 or 1.
                                                                         */
                                                                        AppLog.info("IxsaVio_MsgVersionInfo", "DEBUG = BASE : DM : ETC = " + ((leftInfo & 0x10) >> 4));
                                                                        final byte leftDate = buffer.get();
                                                                        final byte leftRevision = buffer.get();
                                                                        String leftRevisionText;
                                                                        /**
                                                                         * Revisions of 16 and up that fit the table map to
                                                                         * versionSuffixes, with 16 at index 0; the rest
                                                                         * print as hex, so 0x0B prints "B", and a negative
                                                                         * byte, also at most 15, prints as its unsigned
                                                                         * value, so -1 prints "FF".
                                                                         */
                                                                        if (leftRevision <= 15 || leftRevision - 16 >= VersionInfoMessage.versionSuffixes.length) {
                                                                            leftRevisionText = String.format("%X", leftRevision);
                                                                        }
                                                                        else {
                                                                            leftRevisionText = VersionInfoMessage.versionSuffixes[leftRevision - 16];
                                                                        }
                                                                        /**
                                                                         * The same date byte feeds buildCode twice, first
                                                                         * with true and then with false, and both results go
                                                                         * before the revision text.
                                                                         */
                                                                        swLeft.append(VersionInfoMessage.buildCode(leftDate, true));
                                                                        swLeft.append(VersionInfoMessage.buildCode(leftDate, false));
                                                                        swLeft.append(leftRevisionText);
                                                                        versionInfoMessage.swVersionLeft = swLeft.toString();
                                                                        /**
                                                                         * msgId 1 marks the left bud as primary and 0 marks
                                                                         * the right one, so at most one side gets
                                                                         * appendPrimaryInfo.
                                                                         */
                                                                        if (Application.deviceStatus.primaryEarbud.msgId == 1) {
                                                                            AppLog.info("IxsaVio_MsgVersionInfo", "primaryEarbuds is LEFT");
                                                                            VersionInfoMessage.appendPrimaryInfo(leftInfo, swLeft);
                                                                        }
                                                                        final StringBuilder swRight = new StringBuilder();
                                                                        /**
                                                                         * The right side repeats the left decoding on the
                                                                         * next three bytes, with the same rules for type,
                                                                         * date codes and revision.
                                                                         */
                                                                        final byte rightInfo = buffer.get();
                                                                        swRight.append("R180XX");
                                                                        final int rightUserBuild = rightInfo & 0x1;
                                                                        String rightType;
                                                                        if (rightUserBuild != 0 && (rightInfo & 0x20) != 0x20) {
                                                                            rightType = "U";
                                                                        }
                                                                        else {
                                                                            rightType = "E";
                                                                        }
                                                                        swRight.append(rightType);
                                                                        swRight.append("0A");
                                                                        AppLog.info("IxsaVio_MsgVersionInfo", "DEBUG = ENG : USER = " + rightUserBuild);
                                                                        AppLog.info("IxsaVio_MsgVersionInfo", "DEBUG = BASE : DM : ETC = " + ((rightInfo & 0x10) >> 4));
                                                                        final byte rightDate = buffer.get();
                                                                        final byte rightRevision = buffer.get();
                                                                        String rightRevisionText;
                                                                        if (rightRevision <= 15 || rightRevision - 16 >= VersionInfoMessage.versionSuffixes.length) {
                                                                            rightRevisionText = String.format("%X", rightRevision);
                                                                        }
                                                                        else {
                                                                            rightRevisionText = VersionInfoMessage.versionSuffixes[rightRevision - 16];
                                                                        }
                                                                        swRight.append(VersionInfoMessage.buildCode(rightDate, true));
                                                                        swRight.append(VersionInfoMessage.buildCode(rightDate, false));
                                                                        swRight.append(rightRevisionText);
                                                                        versionInfoMessage.swVersionRight = swRight.toString();
                                                                        if (Application.deviceStatus.primaryEarbud.msgId == 0) {
                                                                            AppLog.info("IxsaVio_MsgVersionInfo", "primaryEarbuds is RIGHT");
                                                                            VersionInfoMessage.appendPrimaryInfo(rightInfo, swRight);
                                                                        }
                                                                        /**
                                                                         * Touch versions use lower-case hex without padding,
                                                                         * so 0x0A prints "a" and 0x9F prints "9f".
                                                                         */
                                                                        final String touchVersionLeft = String.format("%x", buffer.get());
                                                                        final String touchVersionRight = String.format("%x", buffer.get());
                                                                        final StringBuilder summary = new StringBuilder("\nLEFT [HW version] :");
                                                                        summary.append(hwVersionLeft);
                                                                        summary.append("\nRIGHT [HW version] :");
                                                                        summary.append(hwVersionRight);
                                                                        summary.append("\nLEFT [SW version] :");
                                                                        LogHelper.appendAll(summary, versionInfoMessage.swVersionLeft, "\nRIGHT [SW version] :", versionInfoMessage.swVersionRight, "\nLEFT [TOUCH FW version] :");
                                                                        final String summaryText = summary.append(touchVersionLeft).append("\nRIGHT [TOUCH FW version] :").append(touchVersionRight).toString();
                                                                        AppLog.info("IxsaVio_MsgVersionInfo", summaryText);
                                                                        /**
                                                                         * The same summary text goes both to the app log and
                                                                         * to BudsLogManager.write.
                                                                         */
                                                                        BudsLogManager.write(6, summaryText);
                                                                        /**
                                                                         * The fully decoded message becomes the parse
                                                                         * result.
                                                                         */
                                                                        result = versionInfoMessage;

                        // parse, id 97 (extended status): the other version's decoding into VolumeActivity (own code, a copy of the readable MsgExtendedStatusUpdated, which parse builds in the build)
                        final VolumeActivity volumeActivity = new VolumeActivity(rawBytes);
                        final ByteBuffer buffer = volumeActivity.getPayloadBuffer();
                        /**
                         * The revision is kept on the message and also steers the feature update
                         * and the optional reads further down.
                         */
                        final byte revision = volumeActivity.revision = buffer.get();
                        final FeatureChecker featureChecker = FeatureChecker.getInstance();
                        /**
                         * The checker's feature set is updated from this revision under its lock,
                         * before the isSupported checks near the end run.
                         */
                        synchronized (featureChecker) {
                            ((FeatureResolver) featureChecker.resolver).update((HashSet) featureChecker.features, revision);
                        }
                        /**
                         * Iterating under the same lock keeps another thread from changing the
                         * HashSet mid-loop, which would make its iterator throw
                         * ConcurrentModificationException.
                         */
                        final FeatureChecker m2 = FeatureChecker.getInstance();
                        synchronized (m2) {
                            final Iterator iterator = ((HashSet<Feature>)m2.features).iterator();
                            while (iterator.hasNext()) {
                                Log.i("IxsaVio_FeatureManager", "feature: " + iterator.next());
                            }
                        }
                        /**
                         * This byte is not used, but it must be consumed to keep the following
                         * offsets.
                         */
                        buffer.get();
                        volumeActivity.batteryLeft = buffer.get();
                        volumeActivity.batteryRight = buffer.get();
                        /**
                         * Only the value 1 counts as coupled; every other byte means not coupled.
                         */
                        final boolean coupled = buffer.get() == 1;
                        volumeActivity.coupled = coupled;
                        volumeActivity.primaryEarbud = buffer.get();
                        final byte placement = buffer.get();
                        volumeActivity.placementLeft = ByteCodec.highNibble(placement);
                        /**
                         * Right placement is the low four bits and counts as placed only when it
                         * equals 1, so placement 0x12 gives right 2 and rightPlaced false.
                         */
                        volumeActivity.placementRight = (byte)(placement & 0xF);
                        volumeActivity.leftPlaced = (volumeActivity.placementLeft == 1);
                        volumeActivity.rightPlaced = (volumeActivity.placementRight == 1);
                        volumeActivity.batteryCase = buffer.get();
                        /**
                         * A raw case battery value of 101 is stored as -1.
                         */
                        if (volumeActivity.batteryCase == 101) {
                            volumeActivity.batteryCase = -1;
                        }
                        /**
                         * Each of these flags is true only for a byte of exactly 1; the option
                         * bits byte splits like placement, with its low four bits in optionLow.
                         */
                        volumeActivity.adjustSoundSync = (buffer.get() == 1);
                        volumeActivity.optionValue = buffer.get();
                        volumeActivity.optionEnabled = (buffer.get() == 1);
                        final byte optionBits = buffer.get();
                        volumeActivity.optionHigh = ByteCodec.highNibble(optionBits);
                        volumeActivity.optionLow = (byte)(optionBits & 0xF);
                        /**
                         * The legacy byte exists only below revision 1; from revision 1 on it is
                         * absent, and every later read moves up by one byte.
                         */
                        if (volumeActivity.revision < 1) {
                            volumeActivity.legacyFlag = (buffer.get() == 1);
                        }
                        volumeActivity.firstFlag = (buffer.get() == 1);
                        volumeActivity.secondFlag = (buffer.get() == 1);
                        /**
                         * Two 16-bit values follow, and which one is kept depends on the coupled
                         * flag and the primary bud.
                         */
                        final short firstValue = buffer.getShort();
                        final short secondValue = buffer.getShort();
                        /**
                         * When coupled, the second value wins unless it is zero, so first 40 and
                         * second 0 give 40, while first 40 and second 25 give 25; when not
                         * coupled, primaryEarbud 0 picks the second value and any other value
                         * picks the first, even when that value is zero.
                         */
                        if (coupled) {
                            int selected;
                            if (secondValue != 0) {
                                selected = secondValue;
                            }
                            else {
                                selected = firstValue;
                            }
                            volumeActivity.selectedValue = selected;
                        }
                        else {
                            int selected;
                            if (volumeActivity.primaryEarbud == 0) {
                                selected = secondValue;
                            }
                            else {
                                selected = firstValue;
                            }
                            volumeActivity.selectedValue = selected;
                        }
                        /**
                         * levelValue is read at every revision, right after the two 16-bit values.
                         */
                        volumeActivity.levelValue = buffer.get();
                        /**
                         * Trailing bytes grow with the revision: revision 3 adds one, revisions 4
                         * and 5 one more each, and revision 7 one more, so revisions 5 and 6 both
                         * read three bytes here.
                         */
                        if (volumeActivity.revision >= 3) {
                            // This flag is true when its byte is 0, the reverse of the flags
                            // above.
                            volumeActivity.rev3Flag = (buffer.get() == 0);
                        }
                        if (volumeActivity.revision >= 4) {
                            volumeActivity.rev4Value = buffer.get();
                        }
                        if (volumeActivity.revision >= 5) {
                            volumeActivity.rev5Flag = (buffer.get() == 1);
                        }
                        if (volumeActivity.revision >= 7) {
                            volumeActivity.rev7Value = buffer.get();
                        }
                        /**
                         * Both last fields are read only when their feature is supported after the
                         * update above, and in-ear detection is true when its byte is 0.
                         */
                        if (FeatureChecker.isSupported(Feature.IN_EAR_DETECTION)) {
                            volumeActivity.inEarDetection = (buffer.get() == 0);
                        }
                        /**
                         * Only the 360 audio read is guarded: if the buffer runs out there, the
                         * exception is logged, spatialAudio keeps the value it had, and the
                         * message is still returned; an underflow in any earlier read is not
                         * caught here.
                         */
                        try {
                            if (FeatureChecker.isSupported(Feature._360_AUDIO)) {
                                volumeActivity.spatialAudio = (buffer.get() == 1);
                            }
                        }
                        catch (Throwable e) {
                            Log.e("IxsaVio_MsgExtendedStatusUpdated", e.toString());
                        }
                        AppLog.info("IxsaVio_MsgExtendedStatusUpdated", "revision=" + volumeActivity.revision + ", batteryLeft=" + volumeActivity.batteryLeft + ", batteryRight=" + volumeActivity.batteryRight + ", batteryCase=" + volumeActivity.batteryCase + ", adjustSoundSync=" + volumeActivity.adjustSoundSync);
                        AppLog.info("IxsaVio_MsgExtendedStatusUpdated", "spatialAudio= " + volumeActivity.spatialAudio);
                        return volumeActivity;
