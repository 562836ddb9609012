/*
 * Steps a color test through a list of colors, one per click, and closes the test activity after
 * the last color.
 */
package com.cylaria.ALovePhone.information;

import android.view.View;

class LcdColorClickListener implements View.OnClickListener {
    private final int[] colors;
    final LCDTest_Colortest activity;

    LcdColorClickListener(final LCDTest_Colortest colorTest,
            final int[] colorlist) {
        activity = colorTest;
        colors = colorlist;
    }

    @Override
    public void onClick(final View view) {
        // The index lives on the activity and advances here. With three colors and the index
        // starting at 0, clicks one to three paint colors[0] to colors[2], and the fourth click
        // finds 3 equal to the length and finishes.
        if (activity.colorIndex == colors.length) {
            activity.finish();
        } else {
            activity.colorView.setBackgroundColor(colors[activity.colorIndex]);
            activity.colorIndex++;
        }
    }
}
