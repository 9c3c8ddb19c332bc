/*
 * Checks where DecoratedCharacterView places its text and which glyph index each character takes.
 * It uses the character set "0123456789m" and a 512x64 sprite.
 */
package com.pelvoFen.bridgeTheWall.utils;

import com.pelvoFen.bridgeTheWall.GameActivity;
import com.pelvoFen.bridgeTheWall.GameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DecoratedCharacterViewTest {
	private static final String SPRITE = "img/play_screen/score_num_sprite.png";

	/**
	 * Creating a GameActivity provides the app context through which assets are read.
	 */
	@Before
	public void setUp() {
		Robolectric.buildActivity(GameActivity.class).create();
	}

	private static Object field(DecoratedCharacterView view, String name) {
		return GameDriver.get(view, name);
	}

	@Test
	public void alignmentPlacesTheTextAroundItsPoint() {
		DecoratedCharacterView right = new DecoratedCharacterView(945, 15, "12m", "0123456789m", SPRITE, 512, 64, 32, 44,
				DecoratedCharacterView.ALIGN_RIGHT, DecoratedCharacterView.ALIGN_TOP);
		// Right alignment: "12m" is 3 glyphs 32 wide, so drawX is 945-96 = 849. Top alignment
		// keeps y.
		assertEquals(945f - 96, (Float) field(right, "drawX"), 0f);
		assertEquals(15f, (Float) field(right, "drawY"), 0f);

		DecoratedCharacterView centre = new DecoratedCharacterView(500, 275, "7m", "0123456789m", SPRITE, 512, 64, 43, 55,
				DecoratedCharacterView.ALIGN_CENTER, DecoratedCharacterView.ALIGN_CENTER);
		centre.setScale(2);
		// Centre alignment at scale 2: "7m" is 2×43×2 = 172 wide and 55×2 = 110 high, so drawX is
		// 500-86 and drawY is 275-55.
		assertEquals(500f - 86, (Float) field(centre, "drawX"), 0f);
		assertEquals(275f - 55, (Float) field(centre, "drawY"), 0f);

		DecoratedCharacterView left = new DecoratedCharacterView(10, 100, "1", "0123456789m", SPRITE, 512, 64, 32, 44,
				DecoratedCharacterView.ALIGN_LEFT, DecoratedCharacterView.ALIGN_BOTTOM);
		assertEquals(10f, (Float) field(left, "drawX"), 0f);
		// Bottom alignment: drawY is 100-44 = 56.
		assertEquals(56f, (Float) field(left, "drawY"), 0f);
	}

	@Test
	public void unknownCharactersDrawAsTheFirstGlyph() {
		DecoratedCharacterView view = new DecoratedCharacterView(0, 0, "0m", "0123456789m", SPRITE, 512, 64, 32, 44,
				DecoratedCharacterView.ALIGN_LEFT, DecoratedCharacterView.ALIGN_TOP);
		assertTrue(view.setValue("9x-m"));
		// '9' is index 9 and 'm' is index 10 in the character set. 'x' and '-' are not in the set
		// and take index 0.
		assertArrayEquals(new int[] {9, 0, 0, 10}, (int[]) field(view, "vertexBuffersDrawList"));
	}
}
