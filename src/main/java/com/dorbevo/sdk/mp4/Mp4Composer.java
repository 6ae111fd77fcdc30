/*
 * Single process-wide entry point for MP4 recording. start builds an MP4Muxer on the parameters'
 * video path, writeAudio and writeVideo pass frames to that muxer, and stop shuts it down and
 * drops it. While no muxer exists, the writes return -1, isRunning is false, getThumbnail returns
 * null and getRecState returns 2.
 */
package com.dorbevo.sdk.mp4;

import android.os.Build;

import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.mp4.bean.MP4Parameters;
import com.dorbevo.sdk.mp4.muxer.MP4Muxer;

public class Mp4Composer {
	private static String TAG = Mp4Composer.class.getName();
	/**
	 * Created eagerly; with the constructor private, getInstance is the only way to reach it.
	 */
	private static Mp4Composer recorder = new Mp4Composer();

	public int getRecState() {
		if (mp4Muxer != null) {
			return mp4Muxer.getRecState();
		}

		return 2;
	}

	public byte[] getThumbnail() {
		if (mp4Muxer != null) {
			return mp4Muxer.getThumbnail();
		}

		return null;
	}

	private MP4Muxer mp4Muxer;

	private Mp4Composer() {
	}

	public static Mp4Composer getInstance() {
		return recorder;
	}

	public boolean isRunning() {
		return mp4Muxer != null && mp4Muxer.isRunning();
	}

	/**
	 * Returns -1 on null parameters, else builds a new muxer for the video path and returns 0; an
	 * existing muxer is stopped and released before being replaced.
	 */
	public int start(MP4Parameters enc_params) {
		if (enc_params == null) {
			NLog.e(TAG, "EncoderParams can not be null,need call setEncodeParams method!");
			return -1;
		}

		if (!supportMediaCodec()) {
			NLog.e(TAG, "API " + Build.VERSION.SDK_INT + " not support media codec");
			return -1;
		}
		// Stopping first means a second start stops and releases the earlier muxer before the
		// field is replaced.
		stop();
		mp4Muxer = new MP4Muxer(enc_params.getVideoPath());
		mp4Muxer.start(enc_params);
		return 0;
	}

	public int stop() {
		if (mp4Muxer != null) {
			mp4Muxer.stop();
			mp4Muxer.release();
			mp4Muxer = null;
		}
		return 0;
	}

	public int writeAudio(byte[] data, long pts,  long duration) {
		if(mp4Muxer != null) {
		     return	mp4Muxer.writeAudio(data,pts,duration);
		}
		return -1;
	}

	public int writeVideo(byte[] data, long pts, long duration) {
		if(mp4Muxer != null) {
			return mp4Muxer.writeVideo(data,pts,duration);
		}
		return -1;
	}

	public boolean supportMediaCodec() {
		return true;
	}
}
