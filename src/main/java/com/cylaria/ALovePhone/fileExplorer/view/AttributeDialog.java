/*
 * Inflates the file-properties dialog layout once and keeps references to the widgets inside it,
 * so a caller can fill each one in and then show the root view. Every lookup happens in the
 * constructor. Each getter returns the field set there, so the widgets all belong to one inflated
 * tree and are usable only after construction. The class holds no file data and fills in nothing
 * itself.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * Class:AttributeDialog
 *
 * Desc: 文件属性对话框视图类，包括属性dialog底层视图、ScrollView、图标、名称、类型、
 * 包含项、大小、根目录、所有者、群组、所在位置、修改日期、读写及隐藏属性、确定按钮。
 *
 */

public class AttributeDialog {

	/**
	 * Root of the inflated layout and the view a dialog should display; every other field is a
	 * descendant of it, so showing this shows them all.
	 */
	private View view = null;
	private ScrollView scrollView = null;

	private ImageView image = null;

	private TextView name = null;

	private TextView type = null;

	private TextView contains = null;

	private TextView size = null;

	private TextView root = null;

	private TextView user = null;

	private TextView group = null;

	private TextView location = null;

	private TextView dateModified = null;

	private TextView read = null;
	private TextView write = null;
	private TextView hide = null;

	private LinearLayout sure = null;
	private TextView sureName = null;

	public AttributeDialog(Context context) {
		// With a null parent the root's layout_ attributes are not applied, so whatever container
		// hosts the view decides its size.
		view = LayoutInflater.from(context).inflate(R.layout.fileexplorer_attribute, null);
		// Each cast assumes the layout declares that widget type for the id; a different type
		// throws ClassCastException here. An absent id gives null, which only fails later, when a
		// getter's result is used.
		scrollView = (ScrollView) view.findViewById(R.id.fileExplorer_att_scroll);
		image = (ImageView) view.findViewById(R.id.fileExplorer_att_image);
		name = (TextView) view.findViewById(R.id.fileExplorer_att_name);
		type = (TextView) view.findViewById(R.id.fileExplorer_att_type);
		contains = (TextView) view.findViewById(R.id.fileExplorer_att_contains);
		size = (TextView) view.findViewById(R.id.fileExplorer_att_size);
		root = (TextView) view.findViewById(R.id.fileExplorer_att_root);
		user = (TextView) view.findViewById(R.id.fileExplorer_att_user);
		group = (TextView) view.findViewById(R.id.fileExplorer_att_gruop);
		location = (TextView) view.findViewById(R.id.fileExplorer_att_location);
		dateModified = (TextView) view.findViewById(R.id.fileExplorer_att_date_modified);
		read = (TextView) view.findViewById(R.id.fileExplorer_att_read);
		write = (TextView) view.findViewById(R.id.fileExplorer_att_write);
		hide = (TextView) view.findViewById(R.id.fileExplorer_att_hide);

		sure = (LinearLayout) view.findViewById(R.id.fileExplorer_att_sure);
		sureName = (TextView) view.findViewById(R.id.fileExplorer_att_sure_name);
	}

	/**
	 * Returns the same instance on every call, so text, images or listeners set through any getter
	 * stay on the displayed widgets.
	 */
	public View getView() {
		return view;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	public ImageView getImage() {
		return image;
	}

	public TextView getName() {
		return name;
	}

	public TextView getType() {
		return type;
	}

	public TextView getContains() {
		return contains;
	}

	public TextView getSize() {
		return size;
	}

	public TextView getRoot() {
		return root;
	}

	public TextView getUser() {
		return user;
	}

	public TextView getGroup() {
		return group;
	}

	public TextView getLocation() {
		return location;
	}

	public TextView getDateModified() {
		return dateModified;
	}

	public TextView getRead() {
		return read;
	}

	public TextView getWrite() {
		return write;
	}

	public TextView getHide() {
		return hide;
	}

	public LinearLayout getSure() {
		return sure;
	}

}
