/*
 * Inflates the download_bottom layout and exposes its views through getters for other code to
 * configure. The layout is split into four containers, layout1 to layout4, holding one, two, four
 * and three controls respectively. Each control is a LinearLayout with an image and a text label.
 * The third group differs: it mixes a labelled item, a progress bar, a second labelled item and a
 * standalone text. All lookups run once in the constructor, so the bar holds no other state and
 * its getters always return the same instances.
 */
package com.cylaria.ALovePhone.topApps.download_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class DownloadBottomBar {
	
	/**
	 * Parent of every view below; findViewById searches only within this tree.
	 */
	private View rootView = null;
	
	/**
	 * Group containers; each one wraps the operate fields whose first digit matches its number.
	 */
	private LinearLayout layout1 = null;
	private LinearLayout layout2 = null;
	private LinearLayout layout3 = null;
	private LinearLayout layout4 = null;
	
	private LinearLayout operate11Layout = null;
	private ImageView operate11Image = null;
	private TextView operate11Text = null;
	
	private LinearLayout operate21Layout = null;
	private ImageView operate21Image = null;
	private TextView operate21Text = null;
	private LinearLayout operate22Layout = null;
	private ImageView operate22Image = null;
	private TextView operate22Text = null;
	
	/**
	 * Group three's ids follow a pattern such as operate3_1_1 and operate3_1_2, instead of the
	 * _image and _text suffixes used by the other groups. Any change to the layout must keep both
	 * naming schemes.
	 */
	private LinearLayout operate31Layout = null;
	private ImageView operate311Image = null;
	private TextView operate312Text = null;
	private ProgressBar operate32Progress = null;
	private LinearLayout operate33Layout = null;
	private ImageView operate331Image = null;
	private TextView operate332Text = null;
	private TextView operate34Text = null;
	
	private LinearLayout operate41Layout = null;
	private ImageView operate41Image = null;
	private TextView operate41Text = null;
	private LinearLayout operate42Layout = null;
	private ImageView operate42Image = null;
	private TextView operate42Text = null;
	private LinearLayout operate43Layout = null;
	private ImageView operate43Image = null;
	private TextView operate43Text = null;
	
	
	
	/**
	 * Looks up each view by id and casts it. An absent id leaves that field null, so its getter
	 * returns null. A view whose class doesn't match the cast throws ClassCastException here
	 * rather than at first use.
	 */
	public DownloadBottomBar(Context context)
	{
		// Inflated with a null parent, so the root stays detached until a caller adds
		// getRootView() to a container.
		rootView = LayoutInflater.from(context).inflate(R.layout.download_bottom, null);
		
		layout1 = (LinearLayout)rootView.findViewById(R.id.layout1);
		operate11Layout = (LinearLayout)rootView.findViewById(R.id.operate1_1);
		operate11Image = (ImageView)rootView.findViewById(R.id.operate1_1_image);
		operate11Text = (TextView)rootView.findViewById(R.id.operate1_1_text);
		
		layout2 = (LinearLayout)rootView.findViewById(R.id.layout2);
		operate21Layout = (LinearLayout)rootView.findViewById(R.id.operate2_1);
		operate21Image = (ImageView)rootView.findViewById(R.id.operate2_1_image);
		operate21Text = (TextView)rootView.findViewById(R.id.operate2_1_text);
		operate22Layout = (LinearLayout)rootView.findViewById(R.id.operate2_2);
		operate22Image = (ImageView)rootView.findViewById(R.id.operate2_2_image);
		operate22Text = (TextView)rootView.findViewById(R.id.operate2_2_text);
		
		layout3 = (LinearLayout)rootView.findViewById(R.id.layout3);
		operate31Layout = (LinearLayout)rootView.findViewById(R.id.operate3_1);
		operate311Image = (ImageView)rootView.findViewById(R.id.operate3_1_1);
		operate312Text = (TextView)rootView.findViewById(R.id.operate3_1_2);
		// A ProgressBar, the one widget here that isn't a layout, image or text; its id has no
		// suffix.
		operate32Progress = (ProgressBar)rootView.findViewById(R.id.operate3_2);
		operate33Layout = (LinearLayout)rootView.findViewById(R.id.operate3_3);
		operate331Image = (ImageView)rootView.findViewById(R.id.operate3_3_1);
		operate332Text = (TextView)rootView.findViewById(R.id.operate3_3_2);
		operate34Text = (TextView)rootView.findViewById(R.id.operate3_4);
		
		layout4 = (LinearLayout)rootView.findViewById(R.id.layout4);
		operate41Layout = (LinearLayout)rootView.findViewById(R.id.operate4_1);
		operate41Image = (ImageView)rootView.findViewById(R.id.operate4_1_image);
		operate41Text = (TextView)rootView.findViewById(R.id.operate4_1_text);
		operate42Layout = (LinearLayout)rootView.findViewById(R.id.operate4_2);
		operate42Image = (ImageView)rootView.findViewById(R.id.operate4_2_image);
		operate42Text = (TextView)rootView.findViewById(R.id.operate4_2_text);
		operate43Layout = (LinearLayout)rootView.findViewById(R.id.operate4_3);
		operate43Image = (ImageView)rootView.findViewById(R.id.operate4_3_image);
		operate43Text = (TextView)rootView.findViewById(R.id.operate4_3_text);
	}
	
	/**
	 * Getters for the third control of group four, returning the references found in the
	 * constructor.
	 */
	public LinearLayout getOperate43Layout(){
		return this.operate43Layout;
	}
	public ImageView getOperate43Image(){
		return this.operate43Image;
	}
	public TextView getOperate43Text(){
		return this.operate43Text;
	}
	public View getRootView()
	{
		return this.rootView;
	}
	
	/**
	 * Container getters; changing one container's visibility hides or shows all the controls
	 * inside it together.
	 */
	public LinearLayout getLayout1(){
		return this.layout1;
	}
	
	public LinearLayout getLayout2(){
		return this.layout2;
	}
	
	public LinearLayout getLayout3(){
		return this.layout3;
	}
	
	public LinearLayout getLayout4(){
		return this.layout4;
	}
	
	
	public LinearLayout getOperate11Layout(){
		return this.operate11Layout;
	}
	public ImageView getOperate11Image(){
		return this.operate11Image;
	}
	public TextView getOperate11Text(){
		return this.operate11Text;
	}
	
	public LinearLayout getOperate21Layout(){
		return this.operate21Layout;
	}
	public ImageView getOperate21Image(){
		return this.operate21Image;
	}
	public TextView getOperate21Text(){
		return this.operate21Text;
	}
	public LinearLayout getOperate22Layout(){
		return this.operate22Layout;
	}
	public ImageView getOperate22Image(){
		return this.operate22Image;
	}
	public TextView getOperate22Text(){
		return this.operate22Text;
	}
	
	public LinearLayout getOperate31Layout(){
		return this.operate31Layout;
	}
	public ImageView getOperate311Image(){
		return this.operate311Image;
	}
	public TextView getOperate312Text(){
		return this.operate312Text;
	}
	public ProgressBar getOperate32Progress(){
		return this.operate32Progress;
	}
	/**
	 * Group three's standalone text has no layout wrapper, unlike the other labels.
	 */
	public TextView getOperate34Text(){
		return this.operate34Text;
	}
	public LinearLayout getOperate33Layout(){
		return this.operate33Layout;
	}
	
	public LinearLayout getOperate41Layout(){
		return this.operate41Layout;
	}
	public ImageView getOperate41Image(){
		return this.operate41Image;
	}
	public TextView getOperate41Text(){
		return this.operate41Text;
	}
	public LinearLayout getOperate42Layout(){
		return this.operate42Layout;
	}
	public ImageView getOperate42Image(){
		return this.operate42Image;
	}
	public TextView getOperate42Text(){
		return this.operate42Text;
	}
	
}
