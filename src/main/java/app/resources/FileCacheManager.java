/*
 * Persists DataRecords as one file per record, in a folder per EventCallback, and loads them back
 * into per-callback sets sorted by key. Writes and queued deletions run on a single-thread
 * executor, one at a time in submission order. loadPending reads on the caller's thread and queues
 * deletion of files it can't verify. Each file holds an unwritten first byte, the CRC32 checksum
 * and the length as ints, then the data. lock and unlock pair one in-process mutex with an OS lock
 * on a per-callback lock file.
 */
package app.resources;

import app.log.Logger;

import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

public class FileCacheManager {

    public ExecutorService executor;
    /**
     * A ReentrantLock, so unlock must run on the thread that called lock; one mutex serves all
     * callbacks.
     */
    public Lock mutex = new ReentrantLock();
    /**
     * Per callback id: the lock file opened once in initLockFiles, and in fileLocks the OS lock
     * last taken on it.
     */
    public Map<Integer, RandomAccessFile> lockFiles;
    public Map<Integer, FileLock> fileLocks;

    public static final int MAX_SIZE_MB = 25; //MB
    public CRC32 crc;
    /**
     * The constructor builds a set for every callback, so get returns a set for any id from
     * EventCallback.all().
     */
    public HashMap<Integer, TreeSet<DataRecord>> pending;

    public static FileCacheManager instance;

    /**
     * The pending sets exist before any load or add, so addPending can index them.
     */
    public FileCacheManager() {

        initLockFiles();

        pending = new HashMap<>();

        for (EventCallback operation : EventCallback.all()) {
            pending.put(operation.getId(), new TreeSet<DataRecord>());
        }

        executor = Executors.newSingleThreadExecutor();
        crc = new CRC32();
    }

    public static FileCacheManager getInstance() {
        synchronized (FileCacheManager.class) {
            if (instance == null) {
                instance = new FileCacheManager();
            }
        }
        return instance;
    }

    /**
     * Reads at most maxSize of the names File.list returns into the callback's pending set, and
     * returns that shared set, not a copy. With 40 files and maxSize 10, only the first 10 names
     * are tried, even if some are skipped. Empty files and files locked by another process are
     * skipped. A checksum mismatch or any read error queues the file for deletion.
     */
    public synchronized TreeSet<DataRecord> loadPending(final EventCallback operation, final int maxSize, String appFolder) {

        File appFolderDir = ConfirmDialog.context.getFilesDir();
        if (appFolder != null) {
            appFolderDir = new File(appFolderDir, appFolder);

        }

        final File pendingFolder = new File(appFolderDir, operation.getFolder());
        if (!pendingFolder.exists()) {
            Logger.warn("operationFolder is not exists: " + pendingFolder);
        } else {
            final String[] files = pendingFolder.list();
            if (files != null && files.length > 0) {
                final int length = Math.min(files.length, maxSize);
                File eventFile;
                RandomAccessFile storage = null;
                DataRecord pendingEvent = null;
                FileLock lock = null;

                for (int i = 0; i < length; i++) {
                    try {
                        eventFile = new File(pendingFolder, files[i]);
                        if (eventFile.length() == 0) {
                            continue;
                        }

                        pendingEvent = new DataRecord(files[i]);
                        storage = new RandomAccessFile(eventFile, "rw");
                        // tryLock returns null at once when another process holds the lock,
                        // leaving that file for a later load.
                        lock = storage.getChannel().tryLock();
                        if (lock == null) {
                            continue;
                        }
                        // layout: 1 skipped byte, checksum, data length, data
                        storage.seek(1);
                        final int chk = storage.readInt();
                        // The length comes from the file. readFully throws if fewer bytes remain,
                        // and the catch below handles it.
                        final byte[] data = new byte[storage.readInt()];
                        storage.readFully(data);
                        crc.reset();
                        crc.update(data);
                        if (chk != (int) crc.getValue()) {
                            // Deletion goes on the executor, in order with queued writes, instead
                            // of happening here.
                            executor.execute(new FileDeleteTask(pendingEvent, operation, appFolder));
                        } else {
                            pendingEvent.setData(data);
                            addPending(pendingEvent, operation);
                        }

                    } catch (Throwable t) {
                        executor.execute(new FileDeleteTask(pendingEvent, operation, appFolder));
                    } finally {
                        // Resetting to null stops the next iteration's finally from releasing or
                        // closing them again.
                        try {
                            if (lock != null) {
                                lock.release();
                                lock = null;
                            }
                            if (storage != null) {
                                storage.close();
                                storage = null;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }

        return pending != null ? pending.get(operation.getId()) : null;
    }

    /**
     * Deletes a plain file; for a directory, descends into its first file by name.
     */
    public final void deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                final List<File> listFiles = listSortedFiles(file);
                deleteRecursively(listFiles.get(0));
            } else {
                file.delete();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Builds the folder path the same way loadPending does, so the file it deletes is the one the
     * record was read from; the delete runs later on the executor.
     */
    public class FileDeleteTask implements Runnable {
        public final DataRecord record;
        public final String path;

        public FileDeleteTask(DataRecord record, EventCallback operation, String appFolder) {

            final String mainPath = ConfirmDialog.context.getFilesDir().getAbsolutePath();
            String dynamicPath;
            if (!TextUtils.isEmpty(appFolder)) {
                dynamicPath = (mainPath + File.separator + appFolder);
            } else {
                dynamicPath = mainPath;
            }

            path = dynamicPath + File.separator + operation.getFolder();

            this.record = record;
        }

        @Override
        public void run() {
            try {
                final String filepath = path + File.separator + record.getKey();
                final File file = new File(filepath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * The policy from getPolicy() decides the case: 2 acts once the folder has 10 or more entries,
     * 1 once folderSizeMb exceeds MAX_SIZE_MB, and 3 on every call. deleteRecursively removes at
     * most one file, the first by name, on each triggered call. Under policy 1, a folder of 25.9
     * MB rounds down to 25 and is kept, while 26 triggers a deletion.
     */
    public final void applyRetentionPolicy(File operationFolder, EventCallback operation) {
        try {

            switch (operation.getPolicy()) {

                case 2:

                    if (operationFolder.listFiles().length >= 10) {
                        deleteRecursively(operationFolder);
                    }
                    break;

                case 1:
                    if (folderSizeMb(operationFolder) > MAX_SIZE_MB) {
                        deleteRecursively(operationFolder);
                    }
                    break;
                case 3:
                    deleteRecursively(operationFolder);
                    break;
                default: //no policy - do nothing
                    break;

            }

        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Uses the same monitor as loadPending. A record whose key is already in the set is not added,
     * and an unknown id ends up in the catch.
     */
    public final synchronized void addPending(DataRecord pendingTransferEventPayload, EventCallback operation) {
        try {
            if (operation != null && pendingTransferEventPayload != null) {
                pending.get(operation.getId()).add(pendingTransferEventPayload);
            }

        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * Writes one record into parentFolder/folder under the files directory, named by the record
     * key, then tells the event's listener the outcome.
     */
    public class FileWriteTask implements Runnable {

        public final FileCacheManager manager;
        public final DataRecord record;
        public String path;
        public CompletionListener listener;
        public EventCallback operation;

        public FileWriteTask(DataRecord record, EventData eventData, FileCacheManager manager) {
            final File directory = ConfirmDialog.context.getFilesDir();
            this.manager = manager;
            this.path = directory.toString() + File.separator + eventData.callback.getFolder();
            this.path = directory.toString()
                    + File.separator
                    + eventData.callback.getParentFolder()
                    + File.separator
                    + eventData.callback.getFolder();

            this.record = record;
            listener = eventData.listener;
            operation = eventData.callback;
        }

        @Override
        public void run() {

            RandomAccessFile storage = null;
            FileLock lock = null;

            try {
                // The manager's monitor keeps this write from overlapping loadPending and
                // addPending.
                synchronized (manager) {
                    final File directory = new File(path);
                    // Fails only when the path doesn't exist and mkdirs fails. Otherwise the
                    // retention policy runs first and may delete a file before this one is added.
                    if (!directory.exists() && !directory.isDirectory() && !directory.mkdirs()) {
                        // The listener is told of the failure on this path.
                        if (listener != null) {
                            listener.onFailure();
                            listener = null;
                        }
                        return;
                    } else {
                        applyRetentionPolicy(directory, operation);
                    }

                    final String filePath = path + File.separator + record.getKey();
                    final File file = new File(filePath);
                    // An existing file with the same key is rewritten from offset 1. Leftover
                    // trailing bytes are not read, because loadPending reads only length bytes.
                    if (file.exists() || file.createNewFile()) {

                        storage = new RandomAccessFile(file, "rw");
                        // lock() blocks until another process releases the file, unlike the
                        // tryLock used when loading.
                        lock = storage.getChannel().lock();
                        //write additional parameters
                        storage.seek(1);
                        storage.writeInt(record.getChecksum());
                        storage.writeInt(record.getLength());
                        storage.write(record.getData());
                        // Forces the bytes to storage before success is reported.
                        storage.getFD().sync();

                    }
                }
            } catch (Throwable error) {
                if (listener != null) {
                    listener.onFailure();
                    listener = null;
                }
                ErrorReporter.report(error);
            } finally {
                try {
                    if (lock != null) {
                        lock.release();
                    }
                    // Success is reported only if the file was opened and no failure cleared the
                    // listener. If createNewFile returns false, the listener hears nothing.
                    if (storage != null) {
                        storage.close();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                } catch (Throwable ignored) {
                }
            }

        }

    }

    /**
     * Returns at once; the write runs later on the executor, after any earlier queued tasks.
     */
    public synchronized void saveAsync(DataRecord event, EventData eventData) {
        executor.execute(new FileWriteTask(event, eventData, this));
    }

    /**
     * Drains one callback's pending set in key order. For each record it deletes the file from
     * both the top-level folder and the parent-qualified folder, where they exist. The set is the
     * manager's own, so the manager's pending records are emptied too.
     */
    public class PendingCleanupTask implements Runnable {
        public final TreeSet<DataRecord> pending;
        public final String folderPath;
        public final String altFolderPath;

        public PendingCleanupTask(EventCallback operation) {

            folderPath = ConfirmDialog.context.getFilesDir() + File.separator + operation.getFolder();
            altFolderPath = ConfirmDialog.context.getFilesDir() + File.separator + operation.getParentFolder()
                            + File.separator + operation.getFolder();

            pending = FileCacheManager.this.pending.get(operation.getId());
        }

        @Override
        public void run() {
            try {
                if (pending != null) {
                    pending.isEmpty();
                    while (!pending.isEmpty()) {
                        final DataRecord event = pending.pollFirst();
                        if (event != null) {
                            File folder = new File(folderPath);
                            if (folder.exists()) {
                                deleteRecord(folder.getAbsolutePath(), event);
                            }
                            folder = new File(altFolderPath);
                            if (folder.exists()) {
                                deleteRecord(folder.getAbsolutePath(), event);
                            }
                        }
                    }
                    pending.clear();
                }
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }

        public final void deleteRecord(String parentFolder, DataRecord event) {
            final String filepath = parentFolder + File.separator + event.getKey();
            final File file = new File(filepath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Return the size of a directory in mega bytes
     *
     * @param dir directory
     * @return size int MB
     */
    public final int folderSizeMb(File dir) {
        if (dir == null) {
            return 0;
        }
        try {
            if (!dir.isDirectory()) {
                return 0;
            }

            final File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return 0;
            }

            long size = 0;
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                }
            }

            // Integer division rounds down: 26,214,399 bytes, one short of 25 MiB, gives 24. Only
            // files directly inside dir are counted.
            return (int) (size / 1048576); // divide by 1024 * 1024 to convert bytes into mega bytes;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return 0;
    }

    /**
     * Deletes the files directly inside each callback's folder, both at the files root and under
     * its parent folder. The folders remain, and pending sets in memory are left as they are.
     */
    public void clearAll() {
        final File rootFolder = ConfirmDialog.context.getFilesDir();
        try {
            File dir;
            List<File> files;
            for (EventCallback operationCallbacks : EventCallback.all()) {
                dir = new File(rootFolder, operationCallbacks.getFolder());
                if (dir.exists()) {
                    files = listSortedFiles(dir);
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
            for (EventCallback operationCallbacks : EventCallback.all()) {
                final File dircheck = new File(rootFolder, operationCallbacks.getParentFolder());
                dir = new File(dircheck, operationCallbacks.getFolder());
                if (dir.exists()) {
                    files = listSortedFiles(dir);
                    for (File file : files) {
                        file.delete();
                    }
                }
            }

        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Returns root's entries sorted by name, or an empty list if root can't be listed.
     * Arrays.asList makes the list fixed-size.
     */
    public final List<File> listSortedFiles(File root) {
        List<File> result = new ArrayList<>();
        final File[] files = root.listFiles();
        if (files != null) {
            try {
                result = Arrays.asList(files);

                Collections.sort(result, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
            } catch (Throwable ignored) {
            }

        }
        return result;
    }

    /**
     * Creates each callback's parent/folder directories and opens a lock file in the parent
     * folder, named "Lock" plus the id, for example "Lock3". If a directory can't be created, the
     * method returns there and later callbacks get no entry in lockFiles.
     */
    public final void initLockFiles() {
        lockFiles = new HashMap<>();
        fileLocks = new HashMap<>();

        try {

            for (EventCallback operation : EventCallback.all()) {
                final File directory = ConfirmDialog.context.getFilesDir();
                final File parentOperation = new File(directory, operation.getParentFolder());
                File operationDir = new File(parentOperation, operation.getFolder());
                if (!operationDir.exists()) {
                    if (!operationDir.mkdirs()) {
                        return;
                    }
                }
                File lockFile = new File(parentOperation, "Lock" + operation.getId());
                lockFiles.put(operation.getId(), new RandomAccessFile(lockFile, "rw"));
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Clears the in-memory set only, so the files stay on disk. Errors, such as an unknown id, are
     * ignored.
     */
    public void clearPending(EventCallback operation) {
        try {
            pending.get(operation.getId()).clear();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs on the calling thread rather than the executor, so the files are gone when this
     * returns.
     */
    public void cleanup(EventCallback operation) {
        new PendingCleanupTask(operation).run();
    }

    /**
     * Blocks on the mutex, then on the OS lock of this callback's lock file, which also waits for
     * other processes. If taking the file lock fails, the entry is removed and the mutex released,
     * so the caller holds neither.
     */
    public void lock(EventCallback operation) {
        mutex.lock();
        try {
            fileLocks.put(operation.getId(), lockFiles.get(operation.getId()).getChannel().lock());
        } catch (Throwable ignored) {
            fileLocks.remove(operation.getId());
            mutex.unlock();
        }

    }

    /**
     * Releases the mutex only when an OS lock is recorded for this callback, matching lock(),
     * which already released it on failure. Must run on the same thread as lock.
     */
    public void unlock(EventCallback operation) {
        try {
            if (fileLocks.get(operation.getId()) != null) {
                fileLocks.get(operation.getId()).release();
                mutex.unlock();
            }
        } catch (Throwable ignored) {

        }
    }
}
