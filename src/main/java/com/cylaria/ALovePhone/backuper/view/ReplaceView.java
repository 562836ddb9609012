/*
 * Resolves the views of the replace layout in one pass. These are the cover and new option
 * containers with their labels, a prompt area with its image, two further images, name and count
 * texts for the restore and current sides, and a ScrollView. The caller takes each through a
 * getter to fill texts, set images and attach click listeners. All fields are set only in the
 * constructor, so every getter returns the same view for the life of the object.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class ReplaceView {

	private LinearLayout newItem = null;
	private LinearLayout coverItem = null;
	private LinearLayout promptLayout = null;
	private TextView newName = null;
	private TextView coverName = null;
	private TextView restoreName = null;
	private TextView restoreNum = null;
	private TextView nowName = null;
	private TextView nowNum = null;
    private ImageView promptImage = null;
    private ImageView backuperImage = null;
    private ImageView phoneImage = null;
	private ScrollView scrollView = null;

	private View rootView = null;

	public ReplaceView(Context context) {
		// With a null parent, the root's layout attributes from XML are not applied until the view
		// is added to a container.
		rootView = LayoutInflater.from(context).inflate(R.layout.backuper_replace, null);

		// The lookups are independent of one another, so their order here does not matter; each
		// only needs its ID present in this layout with the cast type.
		coverItem = (LinearLayout) rootView.findViewById(R.id.backuper_replace_cover);
		newItem = (LinearLayout) rootView.findViewById(R.id.backuper_replace_new);
        promptLayout = (LinearLayout) rootView.findViewById(R.id.backuper_replace_promptLayout);
		newName = (TextView) rootView.findViewById(R.id.backuper_replace_new_name);
		coverName = (TextView) rootView.findViewById(R.id.backuper_replace_cover_name);
        backuperImage = (ImageView) rootView.findViewById(R.id.backuper_replace_backuperimage);
        phoneImage = (ImageView) rootView.findViewById(R.id.backuper_replace_phoneimage);
        promptImage = (ImageView) rootView.findViewById(R.id.backuper_replace_promptImage);
        restoreName = (TextView) rootView.findViewById(R.id.backuper_replace_restore_name);
        nowName = (TextView) rootView.findViewById(R.id.backuper_replace_now_name);
        restoreNum = (TextView) rootView.findViewById(R.id.backuper_replace_restore_num);
        nowNum = (TextView) rootView.findViewById(R.id.backuper_replace_now_num);
        scrollView = (ScrollView) rootView.findViewById(R.id.backuper_replace_scroll);
	}

	public LinearLayout getNewItem() {
		return newItem;
	}

	public LinearLayout getCoverItem() {
		return coverItem;
	}

    public ImageView getBackuperImage() {
        return backuperImage;
    }

    public ImageView getPhoneImage() {
        return phoneImage;
    }

    public LinearLayout getPromptLayout() {
		return promptLayout;
	}

    public ImageView getPromptImage() {
        return promptImage;
    }

    public TextView getRestoreName() {
        return restoreName;
    }

    public TextView getNowName() {
        return nowName;
    }

    public TextView getRestoreNum() {
        return restoreNum;
    }

    public TextView getNowNum() {
        return nowNum;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public View getRootView() {
		return rootView;
	}
}
