/*
 * Serializes work between processes by holding an exclusive OS lock on a file, through one shared
 * instance. Callers set the lock file path first. They then pair Lock, which blocks until the lock
 * is granted, with Release, which frees the lock and closes the channel. The stream, channel and
 * lock are kept in fields, so the lock belongs to the instance rather than to the thread that
 * called Lock.
 */
package com.soldevel.library.lock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FLock {
    public String mLockFile;
    private File mFile;
    private FileOutputStream mFis;
    private FileChannel mChannel = null;
    private FileLock mLock;

    private static volatile FLock instance;

    public static FLock getInstance() {
        if (FLock.instance == null)
            synchronized (FLock.class) {
                if (FLock.instance == null)
                    FLock.instance = new FLock();
                return FLock.instance;
            }

        return FLock.instance;
    }

    public void SetLockFile(String val) {
        mLockFile = val;
        mFile = new File(mLockFile);
        // The file is marked for deletion when the JVM exits normally; it only serves as a lock
        // target.
        mFile.deleteOnExit();

        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void Lock() {
        try {
            // Opening a FileOutputStream truncates the file, which does no harm because only the
            // channel lock is used.
            mFis = new FileOutputStream(mFile);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // On the first call, a failed open leaves mFis null, so no lock is taken and Release later
        // finds nothing to free.
        if (mFis != null) {
            try {
                mChannel = mFis.getChannel();
                // lock() blocks until no other process holds a lock on the whole file.
                mLock = mChannel.lock();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void Release() {
        // The channel is closed only when a lock is held, so calling Release without a prior
        // successful Lock does nothing.
        if (mLock != null) {
            try {
                mLock.release();
                mLock = null;
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                mChannel.close();
                mChannel = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
