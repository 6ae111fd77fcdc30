/*
 * Encodes raw PCM into AAC with an Android MediaCodec on its own thread and hands the encoded
 * frames to an MP4Muxer. setTmpuMuxer supplies the muxer and the parameters, and run starts the
 * codec after a 200 ms pause. encoderData then queues input from the caller's thread, while run's
 * loop drains the output. That loop adds the audio track to the muxer when the output format
 * arrives and pumps each non-empty frame into the muxer. The loop ends on exit, on end of stream
 * or on an output-buffer error, and the codec is then stopped and released.
 */
package com.dorbevo.sdk.mp4.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.mp4.bean.MP4Parameters;
import com.dorbevo.sdk.mp4.muxer.MP4Muxer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class AACEncodeWorker extends Thread {

	private final static String TAG = "AACEncodeWorker";
	private final static String MIME_TYPE = "audio/mp4a-latm";
	private final static int AUDIO_BUFFER_SIZE = 1024;
	private final static int BUFFER_SIZE = 1600;
	private final static int ACC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
	/**
	 * MediaCodec dequeue timeouts are in microseconds, so each wait lasts at most 10 ms.
	 */
	private final static int TIMES_OUT = 10_000;
	public static final int ENCODING_PCM_16BIT = 2;  //为PCM编码格式
	public static final int DEFAULT_SAMPLE_RATE = 8000;
	public static final int DEFAULT_BIT_RATE = 16000;
	private MediaCodec mAudioEncoder;
	/**
	 * Set to true only after configure and start succeed. It gates both encoderData and run's
	 * drain loop, and it is volatile because those two run on different threads.
	 */
	private volatile boolean isEncoderStart = false;
	/**
	 * Cleared by exit. The drain loop checks it after each dequeue returns.
	 */
	private volatile boolean isRunning = false;
	private MediaFormat newFormat;
	/**
	 * Held weakly: if the muxer has been collected, encoded frames are still drained and released
	 * but are not written.
	 */
	private WeakReference<MP4Muxer> mMuxerRef;
	private WeakReference<MP4Parameters> mParamsRef;
	private long startTimes = 0;
	private long enc_dur_pts_usec = 0; //编码计算
	long millisPerframe = 1000 / 20; //20 means fps

	long lastPush = 0;
	private long getPTSUs() {
		return (System.nanoTime() - startTimes) / 1000L;
	}

	/**
	 * Waits up to 10 ms for a free input buffer; if none frees up, the chunk is dropped. The pts
	 * argument is ignored, and each buffer is stamped with enc_dur_pts_usec, the running sum of
	 * earlier durations.
	 */
	private void feedMediaCodecData(byte[] data, long pts, long dur) {
		ByteBuffer[] inputBuffers = mAudioEncoder.getInputBuffers();
		int inputBufferIndex = mAudioEncoder.dequeueInputBuffer(TIMES_OUT);
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer;
			if (!isLollipop()) {
				inputBuffer = inputBuffers[inputBufferIndex];
			}else {
				 inputBuffer = mAudioEncoder.getInputBuffer(inputBufferIndex);
			}
			inputBuffer.clear();
			if (data != null) inputBuffer.put(data);
			inputBuffer.clear();
			// Null or empty data marks end of stream. An empty buffer is queued with END_OF_STREAM
			// at the current accumulated time, and run's loop exits when that flag comes out.
			if(data==null || data.length<=0) {
				mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, 0, enc_dur_pts_usec, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

			}else {
				inputBuffer.clear();
				inputBuffer.put(data);
				mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, data.length, enc_dur_pts_usec, 0);
				// Durations arrive in milliseconds. For example, three 128 ms chunks are stamped
				// 0, 128000 and 256000 microseconds.
				long lTmp = dur*1000;
				enc_dur_pts_usec = enc_dur_pts_usec + lTmp; //按帧时长(毫秒)累加为微秒
			}
		}
	}

	/**
	 * Returns the first encoder, in MediaCodecList order, that lists the MIME type (ignoring
	 * case), or null if none does.
	 */
	private MediaCodecInfo selectSupportCodec(String mine) {
		int numCodec = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodec; i++) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			if (codecInfo.isEncoder()) {
				String[] types = codecInfo.getSupportedTypes();
				for (int j = 0; j < types.length; j++) {
					if (types[j].equalsIgnoreCase(mine)) {
						return codecInfo;
					}
				}
			}
		}
		return null;
	}

	private void startCodec() {
		// isRunning is set by run before its sleep; run's loop still requires the codec to have
		// started.
		enc_dur_pts_usec = 0;
		MediaCodecInfo audioCodecInfo = selectSupportCodec(MIME_TYPE);
		// After any early return isEncoderStart stays false, so run skips its loop and goes
		// straight to stopCodec.
		if (audioCodecInfo == null) {
			return;
		}

		if (mParamsRef == null) {
			return;
		}

		// A creation failure is only logged. mAudioEncoder is not assigned, and the configure step
		// below is skipped.
		try {
			mAudioEncoder = MediaCodec.createByCodecName(audioCodecInfo.getName());
		} catch (IOException e) {
			NLog.e(TAG, "创建编码器失败" + e.getMessage());
			e.printStackTrace();
		}
		MP4Parameters params = mParamsRef.get();
		if (params == null) {
			return;
		}
		MediaFormat mediaFormat = new MediaFormat();
		mediaFormat.setString(MediaFormat.KEY_MIME, MIME_TYPE);
		mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, params.getAudioBitrate());
		mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, params.getAudioSampleRate());
		mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, ACC_PROFILE);
		mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, params.getAudioChannelCount());
		mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, BUFFER_SIZE);
		if (mAudioEncoder != null) {
			startTimes = System.nanoTime();
			mAudioEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mAudioEncoder.start();
			isEncoderStart = true;
			NLog.d(TAG, "config audio codec") ;
		}

	}
	private boolean isKITKAT(){
		return false;
	}
	private boolean isLollipop() {
		return true;
	}
	/**
	 * Resetting the timestamp sum makes a restarted codec stamp from zero. If flush or stop throws
	 * IllegalStateException, the finally block still releases the codec and clears the started
	 * flag.
	 */
	private void stopCodec(){
		enc_dur_pts_usec = 0;
		try {
			if(mAudioEncoder!=null) {
				mAudioEncoder.flush();
				mAudioEncoder.stop();
				mAudioEncoder.release();
				mAudioEncoder = null;
				isEncoderStart = false;
				NLog.d(TAG, "stop audio codec");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			if (mAudioEncoder != null) {
				mAudioEncoder.release();
				mAudioEncoder = null;
				isEncoderStart = false;
			}
		}

	}

	/**
	 * Drops input silently until the codec has started and setTmpuMuxer has been called. It runs
	 * on the caller's thread while run drains the output.
	 */
	public void encoderData(byte[] encodeData,long pts,long duration){
		if (!isEncoderStart) {
			return;
		}
		if (mParamsRef == null) {
			return;
		}

		feedMediaCodecData(encodeData,pts,duration);
	}
	/**
	 * Only requests the stop. The worker thread finishes its current dequeue and then releases the
	 * codec in stopCodec.
	 */
	public void exit(){
		isRunning = false;
	}


	@Override
	public void run() {
		isRunning = true;
		ByteBuffer[] encodeOutputBuffers;
		// setTmpuMuxer must have been called by the end of this 200 ms pause. Otherwise startCodec
		// finds no parameters and the loop never runs.
		if(!isEncoderStart) {
			try {
				sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			startCodec();
		}

		while (isRunning && isEncoderStart) {
			try {
				encodeOutputBuffers = mAudioEncoder.getOutputBuffers();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				break;
			}
			MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
			// Blocks for up to 10 ms. A timeout loops back, so isRunning is checked again.
			int outputBufferIndex = mAudioEncoder.dequeueOutputBuffer(mBufferInfo, TIMES_OUT);
			if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
				continue;
			} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				if (!isLollipop()) {
					encodeOutputBuffers = mAudioEncoder.getOutputBuffers();
				}
			} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				NLog.e(TAG, "encoder output buffer format changed, add audio tack to muxer");
				// Locks the same monitor as setTmpuMuxer, so the muxer reference is not read while
				// it is being replaced.
				synchronized(AACEncodeWorker.this) {
					newFormat = mAudioEncoder.getOutputFormat();
					if (this.mMuxerRef != null) {
						MP4Muxer muxer = this.mMuxerRef.get();
						if (muxer != null) {
							muxer.addTrack(newFormat, false);
						}
					}
				}
			}else{
				// Codec config data is not written as a frame. Zeroing its size skips the pump
				// below, but the buffer is still released.
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
					NLog.d(TAG, "codec frame be consume");
					mBufferInfo.size = 0;
				}
				// The loop exits before this buffer is released. The stopCodec call after the loop
				// then releases the whole codec.
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					NLog.d(TAG, "end of audio stream exit");
					break;
				}
				ByteBuffer encodecOutputBuffer;
				if (!isLollipop()) {
					encodecOutputBuffer = encodeOutputBuffers[outputBufferIndex];
				}else{
					encodecOutputBuffer = mAudioEncoder.getOutputBuffer(outputBufferIndex);
				}
				if (mBufferInfo.size != 0) {
					if (encodecOutputBuffer == null) {
						throw new RuntimeException("encodecOutputBuffer" + outputBufferIndex + "was null");
					}
					if(isKITKAT()) {
						encodecOutputBuffer.position(mBufferInfo.offset);
						encodecOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
					}

					if (mMuxerRef != null) {
						MP4Muxer muxer = mMuxerRef.get();
						if (muxer != null) {
							NLog.d(TAG, "------AAC normal frame: " + mBufferInfo.size);
							// The muxer gets the codec's own buffer, which goes back to the codec
							// through releaseOutputBuffer right after this call.
							muxer.pumpStream(encodecOutputBuffer, mBufferInfo, false);
						}
					}
				}
				mAudioEncoder.releaseOutputBuffer(outputBufferIndex, false);
			}
		}
		// Reached on exit, on end of stream, or when getOutputBuffers throws
		// IllegalStateException.
		stopCodec();
		return;
	}

	/**
	 * Both values are held weakly. Parameters given after startCodec has run are not used, while a
	 * new muxer is used for all output produced from then on.
	 */
	public synchronized void setTmpuMuxer(MP4Muxer mp4v2Muxer, MP4Parameters params) {
		this.mMuxerRef = new WeakReference<>(mp4v2Muxer);
		this.mParamsRef = new WeakReference<>(params);
	}

}
