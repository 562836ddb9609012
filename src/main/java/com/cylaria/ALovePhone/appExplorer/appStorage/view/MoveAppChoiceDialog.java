/*
 * Inflates the move_app_choice layout once and caches its confirm row, cancel row and list view,
 * so a caller can attach click listeners and an adapter without looking them up again. The
 * inflated root from getView is what the caller shows.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;

public class MoveAppChoiceDialog {
   
   private View view = null;
   private LinearLayout sureLayout = null;
   private TextView  sureName = null;
   private LinearLayout cancelLayout = null;
   private TextView  cancelName = null;
   private ListView  listView = null;
   
   public MoveAppChoiceDialog(Context cxt) {
	
	   // The layout is inflated with no parent, so layout parameters on its XML root only take
	   // effect once a caller attaches the view to a container.
	   view = LayoutInflater.from(cxt).inflate(R.layout.move_app_choice, null);
	   sureLayout = (LinearLayout) view.findViewById(R.id.move_app_choice_sure);
	   sureName = (TextView) view.findViewById(R.id.move_app_choice_sure_name);
	   cancelLayout = (LinearLayout) view.findViewById(R.id.move_app_choice_cancel);
	   cancelName = (TextView) view.findViewById(R.id.move_app_choice_cancel_name);
	   listView = (ListView) view.findViewById(R.id.move_app_choice_listview);
   }

   public View getView() {
	   return view;
   }

   public LinearLayout getSureLayout() {
	   return sureLayout;
   }

   public LinearLayout getCancelLayout() {
	   return cancelLayout;
   }

   public ListView getListView() {
	   return listView;
   }
 
   
   
}
