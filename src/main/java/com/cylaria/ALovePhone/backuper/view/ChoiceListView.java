/*
 * Inflates the choice-list screen, which holds a ListView and skip and cancel containers, and
 * exposes them through getters once the constructor has looked them up. No adapter is set on the
 * ListView here, so it shows no rows until a caller gives it one.
 */
package com.cylaria.ALovePhone.backuper.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class ChoiceListView {

    private View rootView = null;
    private ListView choiceList = null;
    private LinearLayout skipButton = null;
    private TextView skipName = null;
    private LinearLayout cancelButton = null;
    private TextView cancelName = null;

    public ChoiceListView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.backuper_choice_list, null);

        choiceList = (ListView) rootView.findViewById(R.id.backuper_choice_list);

        // Skip and cancel are LinearLayout containers; the caller binds their clicks through
        // getSkipButton() and getCancelButton().
        skipButton = (LinearLayout) rootView.findViewById(R.id.backuper_choice_skip);
        skipName = (TextView) rootView.findViewById(R.id.backuper_choice_skip_name);

        cancelButton = (LinearLayout) rootView.findViewById(R.id.backuper_choice_cancel);
        cancelName = (TextView) rootView.findViewById(R.id.backuper_choice_cancel_name);
    }

    public View getRootView() {
        return rootView;
    }

    public ListView getChoiceList() {
        return choiceList;
    }

    public LinearLayout getSkipButton() {
        return skipButton;
    }

    public LinearLayout getCancelButton() {
        return cancelButton;
    }
}
