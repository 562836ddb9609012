/*
 * Holds the batch operation menu: a scroll container plus one container and label per action,
 * named affix, zip, cut, copy, delete and cancel. The affix and zip entries each also have a
 * separate selected container with its own getter. Every widget is resolved once in the
 * constructor from one inflated tree, and the getters return those same objects, so changes a
 * caller makes through them show directly in the menu.
 */
package com.cylaria.ALovePhone.fileExplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

/**
 * 批量操作菜单View
 * 
 */
public class BatchMenuView {
    //根View
    private View rootView = null;

    private ScrollView scrollView = null;

    private LinearLayout affixLayout = null;

    private LinearLayout affixSelectedLayout = null;

    private TextView affixNameText = null;

    private LinearLayout zipLayout = null;

    private LinearLayout zipSelectedLayout = null;

    private TextView zipNameText = null;

    private LinearLayout cutLayout = null;

    private TextView cutNameText = null;

    private LinearLayout copyLayout = null;

    private TextView copyNameText = null;

    private LinearLayout deleteLayout = null;

    private TextView deleteNameText = null;

    private LinearLayout cancelLayout = null;

    private TextView cancelNameText = null;

    /**
     * 构造器中初始化View
     * 
     * @param context
     */
    public BatchMenuView(Context context) {
        // The null parent leaves the menu detached and drops the root element's XML layout
        // parameters until the caller attaches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.fileexplorer_batchmenu, null);

        // The order of these lookups does not matter, since every id is resolved against the
        // already complete tree.
        scrollView = (ScrollView)rootView.findViewById(R.id.fileExplorer_batchMenu_scrollView);
        affixLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchMenu_affix);
        // The selected layout is a different view from affixLayout, so changing the visibility or
        // look of one leaves the other as it was.
        affixSelectedLayout = (LinearLayout)rootView
                .findViewById(R.id.fileExplorer_batchMenu_affix_selected);
        affixNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchMenu_affix_name);
        zipLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchMenu_zip);
        // Same pairing as for affix: zipSelectedLayout and zipLayout are separate views with
        // separate getters.
        zipSelectedLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchMenu_zip_selected);
        zipNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchMenu_zip_name);
        cutLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchMenu_cut);
        cutNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchMenu_cut_name);
        copyLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchMenu_copy);
        copyNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchMenu_copy_name);
        deleteLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchMenu_delete);
        deleteNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchMenu_delete_name);
        cancelLayout = (LinearLayout)rootView.findViewById(R.id.fileExplorer_batchMenu_cancel);
        cancelNameText = (TextView)rootView.findViewById(R.id.fileExplorer_batchMenu_cancel_name);
    }

    /**
     * 获取根View
     * 
     * @return
     */
    public View getRootView() {
        // Returns the one root built in the constructor; it can have only one parent at a time, or
        // addView throws IllegalStateException.
        return rootView;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public LinearLayout getAffixLayout() {
        return affixLayout;
    }

    /**
     * Returns the selected companion of the affix entry, not the entry container returned by
     * getAffixLayout.
     */
    public LinearLayout getAffixSelectedLayout() {
        return affixSelectedLayout;
    }

    public LinearLayout getZipLayout() {
        return zipLayout;
    }

    public LinearLayout getZipSelectedLayout() {
        return zipSelectedLayout;
    }

    public LinearLayout getCutLayout() {
        return cutLayout;
    }

    public LinearLayout getCopyLayout() {
        return copyLayout;
    }

    public LinearLayout getDeleteLayout() {
        return deleteLayout;
    }

    public LinearLayout getCancelLayout() {
        return cancelLayout;
    }

}
