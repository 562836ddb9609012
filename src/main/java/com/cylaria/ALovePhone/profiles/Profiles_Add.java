/*
 * Asks for the name of a new profile and hands it on to Profiles_Add_Edit. One onTouch handler
 * serves the back view and the cancel and next buttons. Each shows a pressed background from
 * ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Back and cancel both just finish.
 */
package com.cylaria.ALovePhone.profiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.profiles.View.ProfilesAddView;

public class Profiles_Add extends Activity implements View.OnTouchListener{
	
	private ProfilesAddView view = null; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		view = new ProfilesAddView(this);
		setContentView(view.getRootView());
		view.getTitleView().getPaint().setFakeBoldText(true);
		view.getBackView().setOnTouchListener(Profiles_Add.this);
		view.getCancelButton().setOnTouchListener(Profiles_Add.this);
		view.getNextButton().setOnTouchListener(Profiles_Add.this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId()==R.id.profiles_add_back){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				view.getBackView().setBackgroundResource(R.drawable.xda_back);
				break;
			case MotionEvent.ACTION_UP:
				view.getBackView().setBackgroundDrawable(null);
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getBackView().setBackgroundDrawable(null);
				break;
			}
		}else if(v.getId()==R.id.profiles_add_cancel){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				view.getCancelButton().setBackgroundResource(R.drawable.menu_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getCancelButton().setBackgroundDrawable(null);
				finish();
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getCancelButton().setBackgroundDrawable(null);
				break;
			}
		}else if(v.getId()==R.id.profiles_add_next){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				view.getNextButton().setBackgroundResource(R.drawable.menu_selected);
				break;
			case MotionEvent.ACTION_UP:
				view.getNextButton().setBackgroundDrawable(null);
				String title = view.getInputEditText().getText().toString();
				// An empty name does nothing and leaves the user on this screen.
				if(title.length()!=0){
					Intent it = new Intent();
					it.setClass(this, Profiles_Add_Edit.class);
					// Profiles_Add_Edit reads the name back from the "TITLE" extra.
					it.putExtra("TITLE",title);
					// Finishing before the editor starts removes this screen from the back stack,
					// so leaving the editor returns to the screen below it rather than to this
					// name prompt.
					finish();
					startActivity(it);	
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				view.getNextButton().setBackgroundDrawable(null);
				break;
			}
		}
		// Consuming ACTION_DOWN is what keeps the later ACTION_UP and ACTION_CANCEL events coming
		// to this handler.
		return true;
	}
}
