/*
 * Inflates one app row layout and exposes its child views so an adapter can fill them: an icon,
 * the app name, an intro line, and an operation area with its own icon and text. All lookups run
 * in the constructor against the inflated root, so each getter returns the same view for the row's
 * lifetime.
 */
package com.cylaria.ALovePhone.topApps.appList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * @Title 开发手机Apps推荐
 * @Description 列表项布局
 * 
 */
public class AppListItemView
{
    private View rootView = null;
    private ImageView icon = null;
    private TextView appName = null;
    private TextView intro = null;
    /**
     * Container for the per-row action; its icon and text are looked up separately so either can
     * be changed without touching the container.
     */
    private LinearLayout operation;
    
    public ImageView getOperationIcon()
	{
		return operationIcon;
	}

	public TextView getOperationText()
	{
		return operationText;
	}

	private ImageView operationIcon;
    private TextView operationText;

	public LinearLayout getOperation()
	{
		return operation;
	}

	public AppListItemView(Context context)
    {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.topapps_applist_item, null);
        this.icon = (ImageView) this.rootView.findViewById(R.id.applist_item_icon);
        this.appName = (TextView) this.rootView.findViewById(R.id.applist_item_appname);
        this.intro = (TextView) this.rootView.findViewById(R.id.applist_item_intro);
        this.operation = (LinearLayout) this.rootView.findViewById(R.id.applist_item_operation);
        this.operationIcon = (ImageView) this.rootView.findViewById(R.id.applist_item_operation_icon) ;
        this.operationText = (TextView) this.rootView.findViewById(R.id.applist_item_operation_text);
    }

    public View getRootView()
    {
        return this.rootView;
    }

    public ImageView getIcon()
    {
        return this.icon;
    }

    public TextView getAppName()
    {
        return this.appName;
    }

    public TextView getIntro()
    {
        return this.intro;
    }
}
