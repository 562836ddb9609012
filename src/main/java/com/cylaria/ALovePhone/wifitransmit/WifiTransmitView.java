/*
 * Inflates the Wi-Fi transfer screen once and hands its views to WifiTransmit through getters.
 * WifiTransmit listens for touches on the back and control buttons and switches the control icon
 * and label between start, stop and settings. It shows the Wi-Fi state in ssidText and wifiIcon,
 * and swaps panel and its address with introText when the server starts or stops.
 */
package com.cylaria.ALovePhone.wifitransmit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class WifiTransmitView
{
	private View root							=	null;
	private LinearLayout backButton				=	null;
	private TextView titleText					=	null;
	private RelativeLayout controlButton		=	null;
	private ImageView controlIcon				=	null;
	private TextView controlName				=	null;
	private ImageView wifiIcon					=	null;
	/**
	 * Visible only in the running state, where panelAddress shows the server address.
	 */
	private LinearLayout panel					=	null;
	private TextView panelIntro					=	null;
	private TextView panelAddress				=	null;
	/**
	 * Shown while idle and hidden while running, the opposite of panel.
	 */
	private TextView introText					=	null;
	private TextView ssidText					=	null;
	
	public WifiTransmitView(Context context)
	{
		// Inflated with no parent; WifiTransmit attaches the root with setContentView in onCreate.
		root				=	LayoutInflater.from(context).inflate(R.layout.wifitransmit, null);
		// Each cast must match the view type in the layout, or construction throws
		// ClassCastException.
		backButton			=	(LinearLayout)root.findViewById(R.id.wifiTransmit_back);
		titleText			=	(TextView)root.findViewById(R.id.wifiTransmit_title);
		wifiIcon			=	(ImageView)root.findViewById(R.id.wifiTransmit_wifi);
		controlButton		=	(RelativeLayout)root.findViewById(R.id.wifiTransmit_control);
		controlIcon			=	(ImageView)root.findViewById(R.id.wifiTransmit_control_icon);
		controlName			=	(TextView)root.findViewById(R.id.wifiTransmit_control_name);
		panel				=	(LinearLayout)root.findViewById(R.id.wifiTransmit_panel);
		panelIntro			=	(TextView)root.findViewById(R.id.wifiTransmit_panel_intro);
		panelAddress		=	(TextView)root.findViewById(R.id.wifiTransmit_panel_address);
		introText			=	(TextView)root.findViewById(R.id.wifiTransmit_intro);
		ssidText			=	(TextView)root.findViewById(R.id.wifiTransmit_ssid);		
	}

	public LinearLayout getBackButton()
	{
		return backButton;
	}

	public TextView getTitleText()
	{
		return titleText;
	}

	public TextView getSsidText()
	{
		return ssidText;
	}

	public LinearLayout getPanel()
	{
		return panel;
	}

	public TextView getPanelAddress()
	{
		return panelAddress;
	}

	public TextView getIntroText()
	{
		return introText;
	}

	public ImageView getWifiIcon()
	{
		return wifiIcon;
	}

	public ImageView getControlIcon()
	{
		return controlIcon;
	}

	public TextView getControlName()
	{
		return controlName;
	}

	public View getRoot()
	{
		return root;
	}

	public RelativeLayout getControlButton()
	{
		return controlButton;
	}
	
	
}
