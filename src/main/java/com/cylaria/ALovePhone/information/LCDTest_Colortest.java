/*
 * Full-screen display test screen. The test view starts red, and an LcdColorClickListener built
 * with this activity and five further colors (green, blue, black, gray and white) handles clicks
 * on it.
 */
package com.cylaria.ALovePhone.information;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.cylaria.ALovePhone.R;

public class LCDTest_Colortest extends Activity {
	
	View colorView = null;
	int colorIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        this.setContentView(R.layout.lcdtest_colortest);
        colorView = findViewById(R.id.lcdTest_colortest);
        
        // The full-screen flag is set on the window after the content view, hiding the status bar
        // during the test.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

        colorView.setBackgroundColor(Color.parseColor("#ff0000"));
        int[] colors = {Color.parseColor("#00ff00"), Color.parseColor("#0000ff"),
        		Color.parseColor("#000000"), Color.parseColor("#808080"),
        		Color.parseColor("#ffffff")};
        
        colorView.setOnClickListener(new LcdColorClickListener(this, colors));
    }
	
}
