/*
 * Builds the About activity with Robolectric and checks the app name and the version text shown in
 * its two views once setup completes.
 */
package com.cylaria.ALovePhone.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cylaria.ALovePhone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsLabelAndVersion() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("ALovePhone", ((TextView) about.findViewById(R.id.about_name)).getText().toString());
		// Both texts are compared as whole strings, so any change in formatting fails the test.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}
}
