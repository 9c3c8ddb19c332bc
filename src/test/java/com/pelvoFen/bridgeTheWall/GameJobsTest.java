/*
 * Each test starts a GameDriver: GameActivity is set up and focused, and one frame is drawn on a
 * 1920x1080 surface. The test then drives it with taps in 960x540 game units, back presses, focus
 * and lifecycle changes, or broadcasts. Results are read from private renderer and PlayScreen
 * fields by reflection, from Robolectric's ShadowSoundPool, from shared preferences and from
 * started intents.
 */
package com.pelvoFen.bridgeTheWall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.pelvoFen.bridgeTheWall.component.play.Cart;
import com.pelvoFen.bridgeTheWall.component.play.Wall;
import com.pelvoFen.bridgeTheWall.component.screen.OnOffButton;
import com.pelvoFen.bridgeTheWall.screen.PlayScreen;
import com.pelvoFen.bridgeTheWall.utils.DecoratedCharacterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

import static com.pelvoFen.bridgeTheWall.GameDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job, with the game driven through GameActivity as Android drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * The SoundPool is private to the renderer's soundManager. Its shadow records each playback by
	 * resource.
	 */
	private static ShadowSoundPool sounds(GameDriver game) {
		return shadowOf((SoundPool) get(game.renderer.soundManager, "soundPool"));
	}

	private static PlayScreen play(GameDriver game) {
		return (PlayScreen) game.playScreen();
	}

	private static boolean paused(GameDriver game) {
		return (Boolean) get(game.playScreen(), "paused");
	}

	@Test
	public void startShowsThePlayScreenPausedBehindTheStartPopup() {
		GameDriver game = new GameDriver();

		// The window is fullscreen and the banner is visible from the first frame.
		assertNotEquals(0, game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(View.VISIBLE, game.activity.findViewById(R.id.adView).getVisibility());
		// The run waits behind the START popup, with the play screen paused and disabled, until
		// play is tapped.
		assertEquals(START, game.popup());
		assertTrue(paused(game));
		assertFalse(play(game).getEnabled());
		assertNotNull(get(game.renderer, "onOffButton"));
	}

	@Test
	public void playStartsTheRun() {
		GameDriver game = new GameDriver();
		Cart cart = (Cart) get(game.playScreen(), "cart");
		float startX = cart.getX();

		// (480,281) is the start popup's play button. Ten frames let the cart move and the engine
		// sound start.
		game.tap(480, 281);
		game.frames(10);

		assertEquals(NO_POPUP, game.popup());
		assertFalse(paused(game));
		assertTrue(play(game).getEnabled());
		assertTrue(cart.getX() > startX);
		assertTrue(sounds(game).wasResourcePlayed(R.raw.car_running));
	}

	@Test
	public void helpAnimatesAndGoesBackToTheStartPopup() {
		GameDriver game = new GameDriver();

		// (480,344) opens help. The loop draws frames until the help animation's frameIndex leaves
		// 0, bounded by one second of wall time rather than by a frame count.
		game.tap(480, 344);
		assertEquals(HELP, game.popup());
		Object animation = get(get(game.renderer, "helpPopup"), "animation");
		long end = System.currentTimeMillis() + 1000;
		while ((Integer) get(animation, "frameIndex") == 0 && System.currentTimeMillis() < end) {
			game.frames(1);
		}
		assertEquals(1, get(animation, "frameIndex"));

		// (815,467) closes help. Back pressed on help also returns to START rather than asking to
		// quit.
		game.tap(815, 467);
		assertEquals(START, game.popup());
		game.tap(480, 344);
		game.back();
		assertEquals(START, game.popup());
	}

	@Test
	public void privacyPolicyOpensThePageAndFailureKeepsThePopup() {
		GameDriver game = new GameDriver();

		// (480,394) starts an ACTION_VIEW intent for the privacy page.
		game.tap(480, 394);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://games.example/privacy.html", intent.getDataString());

		// With activity checking on, startActivity fails when nothing can handle the intent. The
		// tap then leaves no started activity and the popup stays on START.
		shadowOf(game.activity.getApplication()).checkActivities(true);
		game.tap(480, 394);
		game.frames(1);
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		assertEquals(START, game.popup());
	}

	@Test
	public void backOnTheStartPopupAsksToQuit() {
		GameDriver game = new GameDriver();

		// Back on START opens QUIT. (618,330) cancels it, and a second back on QUIT also closes
		// it. Only (348,330) finishes the activity.
		game.back();
		assertEquals(QUIT, game.popup());
		game.tap(618, 330);
		assertEquals(START, game.popup());
		game.back();
		game.back();
		assertEquals(START, game.popup());
		assertFalse(game.activity.isFinishing());

		game.back();
		game.tap(348, 330);
		assertTrue(game.activity.isFinishing());
	}

	/**
	 * The walls list read by reflection needs an unchecked cast.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void jointsOnFacingEdgesBuildABridgeThatTheCartCrosses() {
		GameDriver game = new GameDriver();
		game.tap(480, 281);
		PlayScreen play = play(game);
		List<Wall> walls = (List<Wall>) get(play, "walls");
		Wall first = walls.get(0), second = walls.get(1);

		// Adding box2DWorldAxis turns a wall's world corner into game units. The two taps hit the
		// first wall's top-right and the second wall's top-left, the edges that face each other.
		PointF axis = (PointF) get(play, "box2DWorldAxis");
		game.tap(first.getX() + first.getWidth() + axis.x, first.getY() + axis.y);
		game.tap(second.getX() + axis.x, second.getY() + axis.y);

		assertTrue(first.getHaveRightJointForBridge());
		assertTrue(second.getHaveLeftJointForBridge());
		assertEquals(1, ((List<?>) get(play, "bridges")).size());
		// Each joint plays its sound once, and the bridge sound plays when the pair is complete.
		assertEquals(2, sounds(game).getResourcePlaybacks(R.raw.bridge_joint_added).size());
		assertTrue(sounds(game).wasResourcePlayed(R.raw.bridge_created_sound));

		Cart cart = (Cart) get(play, "cart");
		long end = System.currentTimeMillis() + 8000;
		// Frames run until 11 metres, bounded by 8 seconds of wall time. The cart must stay above
		// the wall tops, since y grows downward, and the score view shows the distance followed by
		// "m".
		while (play.getScore() <= 10 && System.currentTimeMillis() < end) {
			game.frames(1);
		}
		assertTrue(play.getScore() > 10);
		assertFalse(play.getGameOver());
		assertTrue(cart.getY() < first.getY());
		assertEquals(play.getScore() + "m", ((DecoratedCharacterView) get(play, "scoreView")).getValue());
		// Past ten metres the cart's speed has risen to 5.3.
		assertEquals(5.3f, cart.getSpeed(), 0.0001f);
	}

	@Test
	public void pauseResumeRestartAndHome() {
		GameDriver game = new GameDriver();
		game.tap(480, 281);
		game.frames(5);

		// (40,500) is the pause button and (480,273) resumes.
		game.tap(40, 500);
		assertEquals(PAUSED, game.popup());
		assertTrue(paused(game));
		game.tap(480, 273);
		assertEquals(NO_POPUP, game.popup());
		assertFalse(paused(game));

		// Back during play opens PAUSED, and a second back resumes.
		game.back();
		assertEquals(PAUSED, game.popup());
		game.back();
		assertEquals(NO_POPUP, game.popup());

		// Losing focus for two frames and then regaining it leaves the game paused.
		game.controller.windowFocusChanged(false);
		game.frames(2);
		game.controller.windowFocusChanged(true);
		game.frames(1);
		assertEquals(PAUSED, game.popup());

		// (480,343) restarts: the score resets to 0 and play runs at once.
		game.tap(480, 343);
		assertEquals(NO_POPUP, game.popup());
		assertEquals(0, play(game).getScore());
		assertFalse(paused(game));

		// An activity pause and resume pauses the game too. (480,413) goes home to START with the
		// cart back at x 240.
		game.controller.pause().resume();
		game.frames(1);
		assertEquals(PAUSED, game.popup());
		game.tap(480, 413);
		assertEquals(START, game.popup());
		assertTrue(paused(game));
		assertEquals(240f, ((Cart) get(game.playScreen(), "cart")).getX(), 0f);
	}

	@Test
	public void gameOverShowsTheScoreAfterTheInterstitial() {
		GameDriver game = new GameDriver();
		game.tap(480, 281);
		// Setting the last interstitial time 41 seconds back lets an interstitial be shown at the
		// next game over.
		long adShownBefore = System.currentTimeMillis() - 41000;
		set(game.renderer, "lastTimeOfFullScreenAd", adShownBefore);
		assertTrue(game.activity.isInterstitialAdLoaded());

		// Game over comes within 10 seconds of wall time. The ad time moves forward, and the score
		// popup shows the run's score.
		assertTrue(game.framesUntilPopup(SCORE, 10));
		long adShown = (Long) get(game.renderer, "lastTimeOfFullScreenAd");
		assertTrue(adShown > adShownBefore);
		int score = (Integer) get(game.renderer, "score");
		assertTrue(score > 0);
		Object scoreView = get(get(game.renderer, "scorePopup"), "scoreView");
		assertEquals(score + "m", ((DecoratedCharacterView) scoreView).getValue());

		// (260,387) replays, with the score reset to 0.
		game.tap(260, 387);
		assertEquals(NO_POPUP, game.popup());
		assertFalse(paused(game));
		assertEquals(0, play(game).getScore());

		// The second game over follows within seconds of the ad, so the ad time stays unchanged.
		// (740,387) goes home.
		assertTrue(game.framesUntilPopup(SCORE, 10));
		assertEquals(adShown, get(game.renderer, "lastTimeOfFullScreenAd"));
		game.tap(740, 387);
		assertEquals(START, game.popup());
	}

	@Test
	public void soundButtonSwitchesObjectSoundAndKeepsIt() {
		GameDriver game = new GameDriver();

		// (30,30) is the sound button. The tap turns object sound off and saves that, and the
		// frame clears the button's stateChanged flag. After clearing the played list, the help
		// tap makes no button sound.
		game.tap(30, 30);
		SharedPreferences prefs = game.activity.getSharedPreferences(game.activity.getString(R.string.saved_pref), Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("isObjectSoundOn", true));
		assertFalse(((OnOffButton) get(game.renderer, "onOffButton")).getStateChanged());
		sounds(game).clearPlayed();
		game.tap(480, 344);
		assertEquals(HELP, game.popup());
		assertFalse(sounds(game).wasResourcePlayed(R.raw.button_sound));

		// A second driver reads the saved setting, so its button starts off. Tapping it saves
		// sound on, and button sounds return.
		GameDriver next = new GameDriver();
		assertFalse(((OnOffButton) get(next.renderer, "onOffButton")).getIsOn());
		next.tap(30, 30);
		assertTrue(prefs.getBoolean("isObjectSoundOn", false));
		next.tap(480, 344);
		assertTrue(sounds(next).wasResourcePlayed(R.raw.button_sound));
	}

	@Test
	public void connectedBroadcastRetriesTheInterstitialAndReloadsTheBanner() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network before setup, the interstitial does not load.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		GameDriver game = new GameDriver();
		assertFalse(game.activity.isInterstitialAdLoaded());

		AdView adView = game.activity.findViewById(R.id.adView);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);
		assertEquals(View.VISIBLE, adView.getVisibility());
		final boolean[] bannerLoaded = {false};
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				bannerLoaded[0] = true;
			}
		});

		// A connected network and a CONNECTIVITY_ACTION broadcast, delivered when the main looper
		// idles, load both the interstitial and the banner.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		game.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(game.activity.isInterstitialAdLoaded());
		assertTrue(bannerLoaded[0]);
	}

	@Test
	public void touchesOnAWideSurfaceMapBackAndANewSurfaceReloadsTextures() {
		GameDriver game = new GameDriver(2400, 1080);
		// On 2400x1080 the scale is 2 with 240 pixels spare on the left, so 240+480*2, 281*2 lands
		// on the play button. An ACTION_UP alone triggers it.
		game.touch(MotionEvent.ACTION_UP, 240 + 480 * 2, 281 * 2);
		game.frames(1);
		assertEquals(NO_POPUP, game.popup());

		Object cart = get(game.playScreen(), "cart");
		int texture = (Integer) get(cart, "bodyTexture");
		// A second onSurfaceCreated, as for a new GL context, gives the cart a texture id
		// different from the old one.
		game.renderer.onSurfaceCreated(null, null);
		assertNotEquals(texture, get(cart, "bodyTexture"));
	}
}
