/*
 * Runs the phone's side of a firmware transfer, keeping its state on the shared
 * FotaTransferManager. onSppMessage dispatches by message id. The open answer starts the transfer,
 * each data request sends one segment read from the binary file, and the result message ends it.
 * inProgress gates data and result handling, while packetIndex, totalPackets and fotaStatus track
 * progress. Every ending, whether success, refusal or read error, goes through finish, which
 * clears inProgress, resets the manager's status and broadcasts the outcome.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.CRC32;

import app.message.WFotaUpdatedMessage;
import autoupdate.AutoUpdateState;
import fotabinary.FotaBinaryEntry;
import fotabinary.FotaBinaryFile;
import seccompat.android.util.Log;

/**
 * The FOTA transmission listener: FotaTransferManager registers it for the earbuds' messages.
 * The earbuds answer the binary info (-69) with 0 to take the update; the file's own crc32 is then
 * checked before anything is sent. They ask for the segments they want (-67: image id, offset,
 * size), each answered with that part of the image, and report the result (-66), which ends the
 * transfer and goes out as FOTA_PROGRESS_COPY_RESULT (fota_result 1 = done).
 */
public final class ConnectionListener implements CoreService.OnSppMessageListener {
    private static final String TAG = "IxsaVio_FotaTransferManager";
    /**
     * The message ids are signed bytes, so -69, -67 and -66 are 0xBB, 0xBD and 0xBE on the wire.
     */
    public static final byte FOTA_OPEN = (byte) -69;
    public static final byte FOTA_DATA = (byte) -67;
    public static final byte FOTA_RESULT = (byte) -66;
    public static final String ACTION_FOTA_PROGRESS_COPY_RESULT = "com.samsung.accessory.service.action.FOTA_PROGRESS_COPY_RESULT";
    public final FotaTransferManager transferManager;

    public ConnectionListener(FotaTransferManager transferManager) {
        this.transferManager = transferManager;
    }

    @Override
    public void onSppMessage(Msg msg) {
        switch (msg.id) {
            case FOTA_OPEN:
                // Only the first byte of the answer is read, and it is signed, so any value above
                // 127 arrives negative but still counts as a refusal.
                onOpenAnswered(msg.getRecvDataByteBuffer().get());
                break;
            case FOTA_DATA:
                // Data requests that arrive before the open answer is accepted, or after finish,
                // are ignored.
                if (transferManager.inProgress) {
                    ByteBuffer request = msg.getRecvDataByteBuffer();
                    // The masks read the id and size as unsigned, 0 to 255 and 0 to 65535; the
                    // offset is a plain 4-byte int.
                    sendSegment(request.get() & 0xFF, request.getInt(), request.getShort() & 0xFFFF);
                }
                break;
            case FOTA_RESULT:
                if (transferManager.inProgress) {
                    WFotaUpdatedMessage result = new WFotaUpdatedMessage(msg.bufRecvFrame);
                    // The result is acknowledged to the earbuds before finish runs, so the
                    // acknowledgement goes out even for a failed update.
                    transferManager.coreService.sendSppMessage(new WFotaUpdatedMessage(FOTA_RESULT, true));
                    // An updateId of 0 takes firstValue as the status and any other updateId takes
                    // secondValue; a status of 0 means success.
                    finish((result.updateId == 0 ? result.firstValue : result.secondValue) == 0);
                }
                break;
        }
    }

    private void onOpenAnswered(int status) {
        // Removes the watchdog entry keyed -69, the open message's id, before the answer is
        // judged.
        transferManager.fotaWatchdog.remove(-69);
        FotaBinaryFile file = transferManager.fotaInfo;
        // A refusal, missing file info or a crc mismatch ends the transfer as failed before any
        // data is sent.
        if (status != 0 || file == null || !isFileCrcValid(file)) {
            Log.e(TAG, "FOTA refused : status " + status);
            finish(false);
            return;
        }
        Log.i(TAG, "FOTA binary info answered");
        // From here on, sendSegment and the result handler act on incoming messages.
        transferManager.inProgress = true;
        transferManager.startTime = System.currentTimeMillis();
        AutoUpdateState.fotaInProgress = true;
    }

    /** The last 4 bytes of the file hold the crc32 of all bytes before them. */
    private static boolean isFileCrcValid(FotaBinaryFile file) {
        CRC32 crc = new CRC32();
        try (InputStream in = Files.newInputStream(file.binaryFile.toPath())) {
            // left excludes the trailing 4 bytes, so a file of 4 bytes or less hashes nothing.
            long left = file.binaryFile.length() - 4;
            byte[] buffer = new byte[4096];
            // Each read is capped at min(4096, left) and the loop also stops at end of stream. For
            // a 10000-byte file, 9996 bytes are hashed in reads of 4096, 4096 and 1804.
            for (int n; left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0; left -= n) {
                crc.update(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "isFileCrcValid() : " + e);
            return false;
        }
        return crc.getValue() == file.crc32;
    }

    private void sendSegment(int entryId, int offset, int size) {
        FotaTransferManager manager = transferManager;
        FotaBinaryEntry entry = null;
        long total = 0;
        // One pass finds the requested entry and also sums the packet count of every entry at this
        // request's size.
        for (FotaBinaryEntry e : manager.fotaInfo.entries) {
            if (e.id == entryId) {
                entry = e;
            }
            // Ceiling division: a 1000-byte entry with size 256 gives (1000 + 255) / 256 = 4
            // packets. Math.max keeps a size of 0 from dividing by zero.
            total += (e.size + size - 1) / Math.max(size, 1);
        }
        // Unknown entries, offsets outside the entry and empty requests are logged, and no reply
        // is sent.
        if (entry == null || offset < 0 || offset >= entry.size || size == 0) {
            Log.e(TAG, "sendSegment() : no such segment " + entryId + "/" + offset);
            return;
        }
        // The total is fixed from the first valid request's size and stays until it is reset to 0.
        if (manager.totalPackets == 0) {
            manager.totalPackets = (int) total;
        }
        // The last segment of an entry is shorter: for a 1000-byte entry, offset 768 with size 256
        // reads 232 bytes.
        byte[] data = new byte[(int) Math.min(size, entry.size - offset)];
        try (RandomAccessFile in = new RandomAccessFile(manager.fotaInfo.binaryFile, "r")) {
            // Request offsets are relative to the entry, which itself starts at entry.offset in
            // the binary file.
            in.seek(entry.offset + offset);
            in.readFully(data);
        } catch (IOException e) {
            Log.e(TAG, "sendSegment() : " + e);
            finish(false);
            return;
        }
        // The reply is laid out as a 1-byte entry id, a 4-byte little-endian offset, then the
        // data.
        byte[] payload = ByteBuffer.allocate(5 + data.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) entryId).putInt(offset).put(data).array();
        manager.coreService.sendSppMessage(new Msg(FOTA_DATA) {
            @Override
            public byte[] getData() {
                return payload;
            }
        });
        manager.packetIndex++;
        // Integer percent capped at 100; for example, packet 3 of 4 gives 75.
        manager.fotaStatus = Math.min(100, manager.packetIndex * 100 / manager.totalPackets);
        Log.d(TAG, "segment " + entryId + "/" + offset + " : " + manager.fotaStatus + "%");
    }

    /** Ends the transfer: state 3 on failure, and tells the app the copy result either way. */
    private void finish(boolean success) {
        Log.i(TAG, "FOTA finished : " + success);
        transferManager.inProgress = false;
        // Success only clears AutoUpdateState.fotaInProgress; on failure, setState(3) takes over.
        if (success) {
            AutoUpdateState.fotaInProgress = false;
        } else {
            AutoUpdateState.setState(3);
        }
        transferManager.resetFotaStatus();
        // The broadcast is limited to this app's own package.
        Application.getContext().sendBroadcast(new Intent(ACTION_FOTA_PROGRESS_COPY_RESULT)
                .setPackage(Application.getContext().getPackageName()).putExtra("fota_result", success ? 1 : 0));
    }
}
