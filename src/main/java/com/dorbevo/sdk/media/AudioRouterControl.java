/*
 * Switches the phone's audio output among a Bluetooth headset over SCO, a wired headset and the
 * loudspeaker, and requests and abandons audio focus for media playback. changeFollowPriority
 * picks the route by priority: a connected Bluetooth headset first, then a wired headset, then the
 * speaker. A headset broadcast receiver, which the caller registers and unregisters, repeats that
 * choice when a headset connects, disconnects or is plugged or unplugged. Every route change sets
 * the AudioManager mode through setAudMode. On the devices matched by the PhoneUtil checks, mode 0
 * replaces MODE_IN_COMMUNICATION.
 */
package com.dorbevo.sdk.media;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.util.PhoneUtil;

import java.util.List;

public class AudioRouterControl {
	private static final String TAG = "AudioRouterControl";
	private BroadcastReceiver headsetBroadcastReceiver;
	private Context context;
	private AudioManager audioManager;
	private AudioFocusRequest mFocusRequest;
	private AudioAttributes mPlaybackAttributes;
	private boolean pressPlay = false;
	/**
	 * Snapshot of AudioManager.isMusicActive, taken each time requestFocus runs.
	 */
	private boolean isPlayingMusic = false;
	/**
	 * Handler given to the API 26+ focus request; it only logs message codes. The no-argument
	 * Handler constructor binds to the current thread's Looper, so this object must be built on a
	 * thread that has one.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (null != msg) {
				NLog.e(TAG, "--->>-->>>-->>handle message " + msg.what);
			}
		}
	};
	private AudioManager.AudioRecordingCallback audioRecordingCallback;

	/**
	 * Focus listener for the pre-API-26 calls. On permanent loss it gives focus back through
	 * abandonFocus; the other changes are only logged.
	 */
	private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				NLog.e(TAG, "--->>>is Playing onAudioFocusChange AUDIOFOCUS_GAIN");
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				NLog.e(TAG, "--->>>is Playing onAudioFocusChange AUDIOFOCUS_LOSS");
				abandonFocus();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				NLog.e(TAG, "--->>>is Playing onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT");
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				NLog.e(TAG, "--->>>is Playing onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				break;
			}
		}
	};

	public AudioRouterControl(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
		int apiVersion = Build.VERSION.SDK_INT;
		mPlaybackAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
				.build();
		// AudioFocusRequest exists only from API 26, so below that mFocusRequest stays null, and
		// requestFocus and abandonFocus use the listener-based calls instead.
		if (apiVersion >= 26) {
			// Asks for full gain, accepts a delayed grant and pauses rather than ducks. Its change
			// listener has an empty body, so focus changes on API 26+ take no action here.
			mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
					.setAudioAttributes(mPlaybackAttributes)
					.setAcceptsDelayedFocusGain(true)
					.setWillPauseWhenDucked(true)
					.setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
						@Override
						public void onAudioFocusChange(int focusChange) {
						}
					}, mHandler)
					.build();
		}

		// While any recording configuration is reported, it switches to MODE_IN_COMMUNICATION, or
		// to mode 0 on the listed devices. An empty or null list drops the mode back to 0. reset
		// removes this callback.
		audioRecordingCallback = new AudioManager.AudioRecordingCallback() {
			@Override
			public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
				super.onRecordingConfigChanged(configs);
				if (configs != null && configs.size() > 0) {
					if (PhoneUtil.isOnePlus7Android10() || PhoneUtil.isXM8Android10() || PhoneUtil.isSMS767Android9() || PhoneUtil.isSMG960Android10()) {
						setAudMode(0);
					} else {
						setAudMode(AudioManager.MODE_IN_COMMUNICATION);
					}
				} else {
					setAudMode(0);
				}
			}
		};
	}


	/**
	 * Sets the mode first, then starts the SCO link and turns the speaker off. Media playback
	 * always uses mode 0; voice uses MODE_IN_COMMUNICATION except on the PhoneUtil-listed devices.
	 */
	private void changeToBluetoothSco(boolean isMediaPlay){
		if (isMediaPlay) {
			setAudMode(0);
		}else {
			if (PhoneUtil.isOnePlus7Android10() || PhoneUtil.isXM8Android10() || PhoneUtil.isSMS767Android9() || PhoneUtil.isSMG960Android10()) {
				setAudMode(0);
			}else {
				setAudMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		}
		audioManager.startBluetoothSco();
		audioManager.setBluetoothScoOn(true);
		audioManager.setSpeakerphoneOn(false);
	}

	/**
	 * Same mode rule as the Bluetooth route, but it stops SCO before turning the speaker on, so
	 * audio does not stay on the headset link.
	 */
	private void changeToSpeaker(boolean isMediaPlay){
		if (isMediaPlay) {
			setAudMode(0);
		}else {
			if (PhoneUtil.isOnePlus7Android10() || PhoneUtil.isXM8Android10() || PhoneUtil.isSMS767Android9() || PhoneUtil.isSMG960Android10()) {
				setAudMode(0);
			}else {
				setAudMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		}

		audioManager.stopBluetoothSco();
		audioManager.setBluetoothScoOn(false);
		audioManager.setSpeakerphoneOn(true);
	}

	/**
	 * Earpiece route that turns the speaker off and forces MODE_IN_COMMUNICATION with no device
	 * exception and no SCO change.
	 */
	private void changeToEarpiece(){
		audioManager.setSpeakerphoneOn(false);
		setAudMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/**
	 * Same mode rule as the other routes, with both SCO and speaker off, which leaves output on
	 * the plugged headset.
	 */
	private void changeToWiredHeadset(boolean isMediaPlay){
		if (isMediaPlay) {
			setAudMode(0);
		}else {
			if (PhoneUtil.isOnePlus7Android10() || PhoneUtil.isXM8Android10() || PhoneUtil.isSMS767Android9() || PhoneUtil.isSMG960Android10()) {
				setAudMode(0);
			}else {
				setAudMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		}
		audioManager.stopBluetoothSco();
		audioManager.setBluetoothScoOn(false);
		audioManager.setSpeakerphoneOn(false);
	}

	/**
	 * Returns the mode to 0 (AudioManager.MODE_NORMAL) and removes the recording callback, so it
	 * can no longer change the mode.
	 */
	public void reset(){
		NLog.e(TAG,"reset");
		setAudMode(0);
		audioManager.unregisterAudioRecordingCallback(audioRecordingCallback);
	}

	/**
	 * Calling this again while a receiver already exists does nothing, so the receiver is never
	 * registered twice.
	 */
	public void registerHeadsetBroadcastReceiver(){
		NLog.e(TAG,"registerHeadsetBroadcastReceiver");
		if (headsetBroadcastReceiver == null){
			headsetBroadcastReceiver = new HeadsetBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.HEADSET_PLUG");
			filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
			// On API 33 and up, RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to
			// this receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(headsetBroadcastReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
			}else {
				context.registerReceiver(headsetBroadcastReceiver,filter);
			}
		}
	}

	/**
	 * Clears the field so a later register call creates a fresh receiver. It always ends with
	 * reset, even when no receiver was registered.
	 */
	public void unregisterHeadsetBroadcastReceiver(){
		NLog.e(TAG,"unregisterHeadsetBroadcastReceiver");
		if (headsetBroadcastReceiver != null){
			context.unregisterReceiver(headsetBroadcastReceiver);
			headsetBroadcastReceiver = null;
		}
		reset();
	}

	/**
	 * Uses mFocusRequest on API 26+ and the listener with STREAM_MUSIC below that. The granted or
	 * refused result is only logged, and pressPlay is cleared.
	 */
	public void requestFocus(){
		NLog.e(TAG,"requestFocus");
		isPlayingMusic = audioManager.isMusicActive();
		pressPlay = false;
		NLog.e(TAG,"requestFocus "+(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O?
					audioManager.requestAudioFocus(mFocusRequest):
					audioManager.requestAudioFocus(afChangeListener,
							AudioManager.STREAM_MUSIC,
							audioManager.AUDIOFOCUS_GAIN)));
	}

	/**
	 * Abandons through mFocusRequest on API 26 and up, and through the old listener below that.
	 */
	public void abandonFocus() {
		NLog.e(TAG, "abandonFocus");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			audioManager.abandonAudioFocusRequest(mFocusRequest);
		} else {
			audioManager.abandonAudioFocus(afChangeListener);
		}
	}

	/**
	 * Example: with a Bluetooth headset connected and a wired one plugged in, Bluetooth wins.
	 * Passing isMediaPlay true puts mode 0 on whichever route is chosen.
	 */
	public void changeFollowPriority(boolean isMediaPlay){
		NLog.e(TAG,"changeFollowPriority isMediaPlay "+(isMediaPlay?"true":"false"));
		if (isBluetoothHeadsetOn()){
			NLog.e(TAG,"-->>have bluetooth plug");
			changeToBluetoothSco(isMediaPlay);
		}else if (isWiredHeadsetOn()){
			NLog.e(TAG,"-->>have headset plug");
			changeToWiredHeadset(isMediaPlay);
		}else {
			NLog.e(TAG,"-->>have phone speaker");
			changeToSpeaker(isMediaPlay);
		}
	}

	private boolean isWiredHeadsetOn(){
		return audioManager.isWiredHeadsetOn();
	}

	private boolean isBluetoothHeadsetOn(){
		// getDefaultAdapter returns null on a device with no Bluetooth, which counts as no
		// headset.
		final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			return false;
		}
		int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);//可操控蓝牙设备，如带播放暂停功能的蓝牙耳机
		// Only STATE_CONNECTED counts, so a headset that is still connecting or disconnecting
		// reads as absent.
		return BluetoothProfile.STATE_CONNECTED == a2dp;
	}

	/**
	 * Calls setMode only when the mode differs from the current one. Callers pass 0 for
	 * AudioManager.MODE_NORMAL.
	 */
	private void setAudMode(int type){
		if (audioManager.getMode() != type){
			audioManager.setMode(type);
		}
	}

	/**
	 * The private constructor means only the outer class creates it, in
	 * registerHeadsetBroadcastReceiver.
	 */
	public class HeadsetBroadcastReceiver extends BroadcastReceiver {
		private HeadsetBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every reroute from this receiver passes false, so it applies the voice mode rule,
			// not the media one.
			NLog.e(TAG,"receive HeadsetBroadcastReceiver");
			String action = intent.getAction();
			if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
					.equals(action)) {
				// A missing EXTRA_STATE reads as -1 and matches no branch, so the route stays
				// unchanged.
				int btState = intent.getIntExtra(
						BluetoothHeadset.EXTRA_STATE, -1);
				// The values are the BluetoothProfile states: 2 connected, 1 connecting, 0
				// disconnected, 3 disconnecting. Only connected and disconnected change the route.
				if (btState == 2) {
					NLog.e(TAG, "bluetooth state:connected");
					changeToBluetoothSco(false);
				}
				else if (btState == 1) {
					NLog.e(TAG, "bluetooth state:connecting");
					//change after bluetooth is connected
				}
				else if (btState == 0) {
					// After Bluetooth drops, a wired headset is preferred over the speaker.
					NLog.e(TAG, "bluetooth state:disconnected");
					if (isWiredHeadsetOn()){
						changeToWiredHeadset(false);
					}else {
						changeToSpeaker(false);
					}
				}
				else if (btState == 3) {
					NLog.e(TAG, "bluetooth state:disconnecting");
				}
			}else if(Intent.ACTION_HEADSET_PLUG.equals(action)){
				// A missing state extra defaults to 0 and is treated as an unplug; any non-zero
				// value means plugged.
				int state = intent.getIntExtra("state", 0);
				NLog.e(TAG,"state:"+(state==0?"unplugged":"plugged"));
				String name = intent.getStringExtra("name");
				NLog.e(TAG,"name:"+name);
				int hasMicrophone = intent.getIntExtra("microphone", 0);
				NLog.e(TAG,"has microphone:"+(hasMicrophone==0? "No" : "Yes"));
				// Bluetooth keeps priority on both plug and unplug, so a plug event reaches the
				// wired route only when no Bluetooth headset is connected.
				if (state == 0){
					if (isBluetoothHeadsetOn()){
						changeToBluetoothSco(false);
					}else {
						changeToSpeaker(false);
					}
				}else {
					if (isBluetoothHeadsetOn()){
						changeToBluetoothSco(false);
					}else {
						changeToWiredHeadset(false);
					}
				}
			}
		}
	}
}
