/*
 * Wraps a native audio file recorder that is reached through a handle. The constructor creates the
 * native object; initialize, startRecord, stopRecord and deInitialize then pass that handle on
 * with their arguments, and destroy frees it. Each of these methods holds the same lock around its
 * native call, so calls on one instance never run at once. Every method returns 0 when the handle
 * is 0 or when the native call throws, so a result of 0 alone does not show success.
 */
package com.calverex.smart.audiofilerecorder;

import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;
import com.calverex.smart.audiofilerecorder.jni.ThingAudioFileRecorderJni;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioFileRecorder implements ThingAudioFileRecorderInterface {

    /**
     * Zero means no native recorder. It is set in the constructor and cleared by destroy, so
     * calls after destroy just return 0.
     */
    public long nativeHandle = 0;

    /**
     * Reentrant, so a thread that already holds it can still call these methods without blocking
     * itself.
     */
    public Lock lock = new ReentrantLock();

    /**
     * Creation goes through LockGuard in a try-with-resources block; if create throws, the trace
     * is printed and nativeHandle stays 0, so every later call does nothing.
     */
    public AudioFileRecorder() {
        try (LockGuard lockGuard = new LockGuard(lock)) {
            nativeHandle = ThingAudioFileRecorderJni.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initialize(String recordConfig) {
        try {
            // lock() sits before the inner try so that the unlock in finally runs only once the
            // lock is actually held.
            lock.lock();
            try {
                if (nativeHandle != 0) {
                    return ThingAudioFileRecorderJni.initialize(nativeHandle, recordConfig);
                }
            } finally {
                lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int destroy() {
        try {
            lock.lock();
            try {
                if (nativeHandle != 0) {
                    // nativeHandle is cleared only after the native destroy returns; if destroy
                    // throws, the handle stays set and the method returns 0.
                    int ret = ThingAudioFileRecorderJni.destroy(nativeHandle);
                    nativeHandle = 0;
                    return ret;
                }
            } finally {
                lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int startRecord(String filePath) {
        try {
            lock.lock();
            try {
                if (nativeHandle != 0) {
                    return ThingAudioFileRecorderJni.startRecord(nativeHandle, filePath);
                }
            } finally {
                lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int stopRecord() {
        try {
            lock.lock();
            try {
                if (nativeHandle != 0) {
                    return ThingAudioFileRecorderJni.stopRecord(nativeHandle);
                }
            } finally {
                lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int deInitialize() {
        try {
            lock.lock();
            try {
                if (nativeHandle != 0) {
                    // Unlike destroy, this keeps nativeHandle, so the native object stays live
                    // until destroy is called.
                    return ThingAudioFileRecorderJni.deInitialize(nativeHandle);
                }
            } finally {
                lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
