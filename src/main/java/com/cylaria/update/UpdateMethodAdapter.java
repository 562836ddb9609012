/*
 * Adapts a list of UpdateState options to rows that show each option's message and mark the row
 * whose position matches the stored update method.
 */
package com.cylaria.update;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.update.view.UpdateListItemView;

import java.util.ArrayList;

/**
 * An adapter listing the update methods
 */
public class UpdateMethodAdapter extends BaseAdapter {

	private Context context = null;

	private UpdateListItemView viewHolder = null;

	private ArrayList items = null;

	private UpdatePrefs prefs = null;

	public UpdateMethodAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before the list asks for its count, since getCount reads the list directly.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the option's state value, which buildOptions sets equal to its position.
		return ((UpdateState) this.items.get(position)).getState();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			viewHolder = new UpdateListItemView(this.context);
			view = viewHolder.getRootView();
			view.setTag(viewHolder);
		} else {
			viewHolder = (UpdateListItemView) view.getTag();
		}
		try {
			// The stored method is read again for each row, so rows drawn after a change show the
			// new selection; failures while binding are printed and the row is returned as is.
			prefs = new UpdatePrefs(this.context);
			if (prefs.getUpdateMethod() == i) {
				viewHolder.getImageView().setBackgroundResource(
						R.drawable.choice_selected);
			} else {
				viewHolder.getImageView().setBackgroundResource(
						R.drawable.choice_none);
			}
			viewHolder
					.getChoiceModeText()
					.setText(
							((UpdateState) this.items.get(i)).getMessage());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
