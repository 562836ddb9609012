/*
 * Toggles one row's membership in the adapter's shared selected list when its choice icon is
 * tapped, and swaps the icon between the selected and unselected drawables to match.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.packExplorer.model.FileItem;

/**
 * 选择图标的单击事件
 * 
 *
 */
class ChoiceClickListener implements View.OnClickListener
{
	/**
	 * Held so the toggle edits the same selected list the adapter reads when it rebinds rows; the
	 * item's own selected flag is left unchanged here.
	 */
	final FileListAdapter	adapter;
	private final FileItem	item;

    ChoiceClickListener(final FileListAdapter adapter, final FileItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) 
    {
        if (adapter.selected.contains(item))
        {
        	adapter.selected.remove(item);
            view.setBackgroundResource(R.drawable.choice_none);
        }
        else 
        {
        	adapter.selected.add(item);
            view.setBackgroundResource(R.drawable.choice_selected);
        }
    }
}
