package com.pelvoFen.bridgeTheWall;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the game as Android and the GL thread would: GameActivity built, resumed and focused, the
 * surface callbacks and frames given to the renderer, touches dispatched to the GameSurfaceView.
 */
public class GameDriver {
	// The renderer's popup indexes
	static final int NO_POPUP = 0, START = 1, PAUSED = 2, QUIT = 3, HELP = 4, SCORE = 5;

	final ActivityController<GameActivity> controller;
	final GameActivity activity;
	final GameSurfaceView view;
	final GL2GameSurfaceRenderer renderer;

	/** A 1920x1080 surface: scale 2, no offset, so a surface pixel is twice a game unit. */
	GameDriver() {
		this(1920, 1080);
	}

	GameDriver(int width, int height) {
		controller = Robolectric.buildActivity(GameActivity.class).setup().windowFocusChanged(true);
		activity = controller.get();
		view = activity.findViewById(R.id.gameScreen);
		renderer = view.getRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, width, height);
		frames(1);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Frames until the popup is up, for at most the given seconds. */
	boolean framesUntilPopup(int popup, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (popup() != popup && System.currentTimeMillis() < end) {
			frames(1);
		}
		return popup() == popup;
	}

	/** A tap at game coordinates on the 1920x1080 surface, then a frame to take it. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x * 2, y * 2);
		touch(MotionEvent.ACTION_UP, x * 2, y * 2);
		frames(1);
	}

	void touch(int action, float surfaceX, float surfaceY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, surfaceX, surfaceY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void back() {
		activity.onBackPressed();
		frames(1);
	}

	int popup() {
		return (Integer) get(renderer, "popupIndex");
	}

	Object playScreen() {
		return get(renderer, "playScreen");
	}

	/** A field of the object or its superclasses, private or not. */
	public static Object get(Object object, String name) {
		try {
			Field field = findField(object.getClass(), name);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object object, String name, Object value) {
		try {
			findField(object.getClass(), name).set(object, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
