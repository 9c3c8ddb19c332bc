/*
 * Wraps a single SoundPool for the game's sound effects and groups the clips so each group loads
 * and unloads together. The constructor picks a SoundPool construction path by SDK level.
 * loadSounds has to run for a group before its ID fields hold real sound ids. playSound returns a
 * stream id, which pauseSound, resumeSound, stopSound and setVolume take. Playing and resuming
 * depend on the DataSource sound setting, while pause, stop and volume changes do not.
 */
package com.pelvoFen.bridgeTheWall;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.pelvoFen.bridgeTheWall.data.DataSource;

//Handles the sounds. Makes sure that the correct files
//are in memory for each state
public class SoundManager {
	private static final String TAG = "SoundManager";

	/**
	 * Group codes for loadSounds and unloadSounds; any other value matches no case and does
	 * nothing.
	 */
	public static final int SOUND_GROUP_COMMON =0;
	public static final int SOUND_GROUP_PLAY =1;

	/**
	 * Caps simultaneous streams; the shorter playSound overloads also pass this value, 5, as the
	 * priority.
	 */
	private static final int SOUND_POOL_MAX_STREAMS = 5;

	private Context context;
	private DataSource dataSource;
	private SoundPool soundPool;

	//Sound ids
	public int buttonSoundID = -1;
	/**
	 * -1 marks a sound that is not loaded; playSound skips that id and returns -1.
	 */
	public int carRunningSoundID = -1;
	public int bridgeJointAddedSoundID = -1;
	public int bridgeCreatedSoundID = -1;

	public SoundManager(Context context, DataSource dataSource){
		this.context = context;
		this.dataSource = dataSource;
		//SoundPool.Builder is only available from Lollipop on
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			createNewSoundPool();
		else
			createOldSoundPool();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void createNewSoundPool(){
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPool = new SoundPool.Builder()
				.setAudioAttributes(attributes)
				.setMaxStreams(SOUND_POOL_MAX_STREAMS)
				.build();
	}

	@SuppressWarnings("deprecation")
	protected void createOldSoundPool(){
		// The older constructor takes the stream type directly instead of AudioAttributes.
		soundPool = new SoundPool(SOUND_POOL_MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	public void loadSounds(int soundGroupToLoad){
		switch(soundGroupToLoad){
		case SOUND_GROUP_COMMON:
			// load returns a sound id at once, but decoding finishes asynchronously, so playing
			// immediately after loading may produce no sound.
			buttonSoundID = soundPool.load(this.context, R.raw.button_sound, 1);
			break;
		case SOUND_GROUP_PLAY: 
			carRunningSoundID = soundPool.load(this.context, R.raw.car_running, 1);
			bridgeJointAddedSoundID = soundPool.load(this.context, R.raw.bridge_joint_added, 1);
			bridgeCreatedSoundID = soundPool.load(this.context, R.raw.bridge_created_sound, 1);
			break;
		}
	}

	public void unloadSounds(int soundGroupToUnload){
		switch(soundGroupToUnload){
		case SOUND_GROUP_COMMON:
			// Unloads using the ids stored by the matching loadSounds call.
			soundPool.unload(buttonSoundID);
			break;
		case SOUND_GROUP_PLAY: 
			soundPool.unload(carRunningSoundID);
			soundPool.unload(bridgeJointAddedSoundID);
			soundPool.unload(bridgeCreatedSoundID);
			break;
		}
	}

	//Looping disabled by default
	public int playSound(int soundID){
		// Plays once at full volume with the default priority.
		return playSound(soundID, 1.0f, SOUND_POOL_MAX_STREAMS, false);
	}
	public int playSound(int soundID, float volume){
		return playSound(soundID, volume, SOUND_POOL_MAX_STREAMS, false);
	}
	public int playSound(int soundID, float volume, boolean isLooping){
		return playSound(soundID, volume, SOUND_POOL_MAX_STREAMS, isLooping);
	}
	//Volume is between 0.0 and 1.0
	//Higher priority means this sound will be picked before others
	//Returns the streamID, useful for pausing, resuming and stopping
	public int playSound(int soundID, float volume, int priority, boolean isLooping){
		int streamID = -1;
		if(soundID != -1){
			// Example: a volume of 1.5 becomes 1.0; the same value is used for the left and right
			// channels.
			if(volume > 1.0f)
				volume = 1.0f;
			if(dataSource.getIsObjectSoundOn()){//Only if sound is on
				if(isLooping){
					// A loop count of -1 repeats until stopSound, 0 plays once, and a rate of 1.0
					// is normal speed.
					streamID = soundPool.play(soundID, volume, volume, priority, -1, 1.0f);
				}
				else{
					streamID = soundPool.play(soundID, volume, volume, priority, 0, 1.0f);	
				}
			}
		}
		// -1 when the id is unset or sound is off; SoundPool.play itself returns 0 when it cannot
		// start the stream.
		return streamID;
	}


	public void pauseSound(int streamID){
		soundPool.pause(streamID);
	}
	public void resumeSound(int streamID){
		// Only resuming is gated on the setting, so streams can still be paused or stopped after
		// sound is turned off.
		if(dataSource.getIsObjectSoundOn()){//Only if sound is on
			soundPool.resume(streamID);
		}
	}

	public void stopSound(int streamID){
		soundPool.stop(streamID);
	}
	public void setVolume(int streamID, float volume){
		soundPool.setVolume(streamID, volume, volume);
	}
}
