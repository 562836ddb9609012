/*
 * Shows a full-screen two-image guide and closes it when the user lifts a finger from the second
 * image. onCreate drops the title bar before showGuide sets the content, and showGuide picks
 * Chinese or English artwork from the default locale.
 */
package com.cylaria.ALovePhone;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.util.Locale;

public class Guide extends Activity implements View.OnTouchListener {
    // +++ view component objects
    private GuideView guideLayout = null;
    // --- end of view component objects

    // +++ public methods
    public void showGuide() {
        guideLayout = new GuideView(this);
        setContentView(guideLayout.getRootView());

        // Only the language part decides this: "zh-CN" and "zh-TW" both get the Chinese images,
        // while "en-US" or any other language gets the English ones.
        if (getLocaleTag().startsWith("zh")) {
            guideLayout.getFirstImage().setBackgroundResource(R.drawable.guide_1);
            guideLayout.getSecondImage().setBackgroundResource(R.drawable.guide_2);
        } else {
            guideLayout.getFirstImage().setBackgroundResource(R.drawable.guide_1_en);
            guideLayout.getSecondImage().setBackgroundResource(R.drawable.guide_2_en);
        }

        guideLayout.getSecondImage().setOnTouchListener(this);
    }

    public String getLocaleTag() {
        Locale locale = Locale.getDefault();
        // Joins language and country with a hyphen, such as "zh-CN"; an empty country still gives
        // "zh-", which keeps the prefix test in showGuide working.
        return String.format("%s-%s", new Object[]{ locale.getLanguage(), locale.getCountry() });
    }
    // --- end of public methods

    // +++ overrided methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        showGuide();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.guide_two) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP :
                    finish();
                    break;
            }
        }

        // Returning true consumes the touch from ACTION_DOWN on, so the later ACTION_UP that
        // closes the guide still reaches this listener.
        return true;
    }
    // --- end of overrided methods
}
