/*
 * Robolectric checks of the Guide activity: which drawable backs each of its two views under the
 * default locale and under zh-rCN, and that only a tap on the second view finishes it.
 */
package com.cylaria.ALovePhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void showsBothImagesAndATapOnTheSecondCloses() {
		Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
		// getCreatedFromResId returns the resource each background was built from, so under the
		// default locale both views must show the _en images.
		assertEquals(R.drawable.guide_1_en, shadowOf(guide.findViewById(R.id.guide_one).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.guide_2_en, shadowOf(guide.findViewById(R.id.guide_two).getBackground()).getCreatedFromResId());

		Touch.tap(guide.findViewById(R.id.guide_one));
		// Touch.tap idles the main looper after the press, so a finish caused by the first tap
		// would already show here.
		assertFalse(guide.isFinishing());
		Touch.tap(guide.findViewById(R.id.guide_two));
		assertTrue(guide.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseLocaleGetsTheChineseImages() {
		Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
		assertEquals(R.drawable.guide_1, shadowOf(guide.findViewById(R.id.guide_one).getBackground()).getCreatedFromResId());
	}
}
