/*
 * Builds a SoundManager on the application context with the common sound group loaded, and watches
 * its SoundPool through Robolectric's shadow.
 */
package com.pelvoFen.bridgeTheWall;

import android.app.Application;
import android.media.SoundPool;

import com.pelvoFen.bridgeTheWall.data.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void soundOffPlaysNothingAndVolumeIsClampedToOne() {
		Application context = RuntimeEnvironment.getApplication();
		DataSource dataSource = new DataSource(context);
		SoundManager soundManager = new SoundManager(context, dataSource);
		soundManager.loadSounds(SoundManager.SOUND_GROUP_COMMON);
		ShadowSoundPool pool = shadowOf((SoundPool) GameDriver.get(soundManager, "soundPool"));

		// A requested volume of 1.5 is played at 1.0, and a played sound returns a stream id other
		// than -1.
		assertNotEquals(-1, soundManager.playSound(soundManager.buttonSoundID, 1.5f));
		assertEquals(1.0f, pool.getResourcePlaybacks(R.raw.button_sound).get(0).leftVolume, 0f);

		pool.clearPlayed();
		// With object sound off in DataSource, both playSound calls below return -1 and play
		// nothing. A new DataSource reads the setting back as off.
		dataSource.setIsObjectSoundOn(false);
		assertEquals(-1, soundManager.playSound(soundManager.buttonSoundID));
		assertEquals(-1, soundManager.playSound(soundManager.buttonSoundID, 1.0f, true));
		assertFalse(pool.wasResourcePlayed(R.raw.button_sound));
		assertFalse(new DataSource(context).getIsObjectSoundOn());
	}
}
