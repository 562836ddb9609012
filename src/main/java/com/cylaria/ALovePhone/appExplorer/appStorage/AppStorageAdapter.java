/*
 * Provides one list adapter shared by three storage screens. The constructor used decides which
 * screen field is non-null, and getView, updateHeader and the move listeners branch on that field.
 * getView binds an AppInfo row, sets the move button and selection toggle from the app's status,
 * and marks the first row of each language group with setHot(true), which getRowType reads later.
 * onScroll passes the first visible position to an AppStorage_ListView. setItems must be called
 * before any count or bind.
 */
package com.cylaria.ALovePhone.appExplorer.appStorage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.appStorage.view.AppStorage_ListView;
import com.cylaria.ALovePhone.appExplorer.appStorage.view.MoveAppItem;
import com.cylaria.ALovePhone.common.process.AppInfo;
import com.cylaria.util.FormatUtils;

import java.util.ArrayList;

public class AppStorageAdapter  extends BaseAdapter  implements AbsListView.OnScrollListener, SectionIndexer {
	ArrayList items = null;
	private MoveAppItem holder = null;
	private Context context = null;
	private FormatUtils sizeFormatter = null;
	/**
	 * Status codes that getView compares against AppInfo.getStatus().
	 */
	private int TYPE_SDCARD = 1;
	private int TYPE_PHONE = 2;
	private int TYPE_NOT_MOVE = 3;
	private AppStorage_NotMove notMove = null;
	AppStorage_Phone phone = null;
	AppStorage_SDcard sdcard = null;
	/**
	 * Holds apps ticked for a batch move. Only the phone and SD card constructors create it, so it
	 * stays null with the AppStorage_NotMove constructor.
	 */
	ArrayList selected = null;
	
	public AppStorageAdapter(AppStorage_NotMove notMove){
		this.notMove = notMove;
		sizeFormatter = new FormatUtils();
	}
	
	public AppStorageAdapter(AppStorage_Phone phone){
		this.phone = phone;	
		sizeFormatter = new FormatUtils();
		selected = new ArrayList();
	}
	
	public AppStorageAdapter(AppStorage_SDcard sdcard){
		this.sdcard = sdcard;
		sizeFormatter  =  new FormatUtils();
		selected = new ArrayList();		
	}
	
	
	public int getRowType(int position){
		// Returns 0 for a negative position or an empty list. Returns 2 when the next row is
		// marked hot, meaning it starts a new language group, and returns 1 otherwise, including
		// for the last row. Hot flags are set in getView, so the result reflects rows already
		// bound. Example: with languages A, A, B all bound, position 1 gives 2 and position 0
		// gives 1.
		if(position < 0 || getCount() == 0){
			return 0;
		}else{
			if(position == -1){
				return 1;
			}else if(position >= getCount() - 1){
				return 1;
			}else{
				AppInfo info = (AppInfo) items.get(position+1);
				if(info.isHot()){
					return 2;
				}else{
					return 1;
				}
			}
		}
	}
	
	public ArrayList getSelected(){
		return selected;
	}

	//fills the pinned header for the given position
		public void updateHeader(View header, int position,int alpha) {
			// Does nothing until getView has run at least once, because context is assigned only
			// there.
			if(context == null){
				return;
			}
			TextView head_left = (TextView) header.findViewById(R.id.item_head_left);
			TextView head_right = (TextView) header.findViewById(R.id.item_head_right);
			head_left.setText(((AppInfo)items.get(position)).getLanguage());
			
			// The count is the size of the whole list, not of the language group at this position.
			String count = Integer.toString(items.size()) ;
			String move_app_info_head = context.getString(R.string.move_app_all);
			String move_app_info_tail = context.getString(R.string.move_app_middle_info);
			String moveToCapacity = null;
			if(notMove !=null){
				moveToCapacity = sizeFormatter.formatSize(notMove.getTotalSize());
			}else if(phone !=null){
				moveToCapacity = sizeFormatter.formatSize(phone.getTotalSize());
			}else if(sdcard !=null){
				 moveToCapacity = sizeFormatter.formatSize(sdcard.getTotalSize());
			}

			// The right-hand text is shown only when this row's language matches the first row's
			// language. It joins two string resources, the item count and the owning screen's
			// formatted total size.
			if(((AppInfo)items.get(position)).getLanguage().equals(((AppInfo)items.get(0)).getLanguage())){
				head_right.setVisibility(View.VISIBLE);
				head_right.setText( move_app_info_head+ count + move_app_info_tail+  moveToCapacity );

			}else{
				head_right.setVisibility(View.GONE);
			}		
			
			
		}
	
	
	public void setItems(ArrayList items){
		this.items = items;
	}

	
	@Override
	public int getCount() {
			return items.size();
	}

	@Override
	public Object getItem(int position) {
			return items.get(position);
	}

	@Override
	public long getItemId(int position) {
			return position;
	}
	

	
	@Override
	public int getPositionForSection(int arg0) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}




	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context comes from whichever screen built this adapter, and updateHeader waits until
		// it is set here.
		if(notMove !=null){
			context = notMove;
		}else if(phone !=null){
			context= phone;
		}else if(sdcard !=null){
			context= sdcard;
		}
			
		if(convertView==null) {
			holder = new MoveAppItem(context);
			convertView  = holder.getView();
			convertView.setTag(holder);
		}else {		

			//reuse
			holder = (MoveAppItem) convertView.getTag();
		}
	

		//get data from adapter
		AppInfo info = (AppInfo) items.get(position);
		//add data to view
		holder.getIcon().setBackgroundDrawable(info.getIcon());
		holder.getAppName().setText(info.getAppName());
		holder.getSize().setText(sizeFormatter.formatSize(info.getEndTime()));	
		// isRecommended serves as the selection state, and the click listeners flip it together
		// with the selected list.
		if(info.isRecommended()){	
			holder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_selected);
		}else{
			holder.getChoiceImage().setBackgroundResource(R.drawable.icon_choice_none);
		}
		// Status 1 shows the SD icon and attaches the phone listeners, and status 2 shows the
		// phone icon and attaches the SD listeners. New listeners are created on every bind, so
		// they always hold the AppInfo for the row currently shown. Status 3 hides the button and
		// the check image.
		if(info.getStatus() == TYPE_SDCARD){
			holder.getButtonImage().setBackgroundResource(R.drawable.icon_move_sd);
			holder.getButton().setOnTouchListener(new PhoneMoveTouchListener(this,info));
			holder.getChoice().setOnClickListener(new PhoneItemClickListener(this,info));
		}else if(info.getStatus() == TYPE_PHONE){
			holder.getButtonImage().setBackgroundResource(R.drawable.icon_move_phone);
			holder.getButton().setOnTouchListener(new SdMoveTouchListener(this,info));
			holder.getChoice().setOnClickListener(new SdItemClickListener(this,info));
		}else if(info.getStatus() == TYPE_NOT_MOVE){		
			holder.getButtonLayout().setVisibility(View.GONE);
			holder.getChoiceImage().setVisibility(View.GONE);
		}

		// Hot is cleared first and set again only if this row starts a language group, so the
		// flags follow the current list order.
		info.setHot(false);
		
		String last_language = " ";
		// Row 0 is compared against a single space, so it starts a group unless its language is
		// exactly that string.
		if( position-1 < 0 ){
			last_language = " ";
		}else{
			last_language =((AppInfo)items.get(position-1)).getLanguage();
		}

		String  current_language = info.getLanguage();

		// At a group start, rows in the first group keep the header's space but hide it, while
		// later groups show their language as a header. Rows inside a group remove the header
		// entirely. Example: languages A, A, B give an invisible header, then no header, then a
		// visible header reading B.
		if(!last_language.equals(current_language)){
			if(((AppInfo)items.get(position)).getLanguage().equals(((AppInfo)items.get(0)).getLanguage())){
				holder.getHeader().setVisibility(View.INVISIBLE);
			}else
			{
				holder.getHeader().setVisibility(View.VISIBLE);
				holder.getHeaderText().setText(current_language);
			}
			info.setHot(true);
		}else
			{
				holder.getHeader().setVisibility(View.GONE);
			}

		return convertView;
	}
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only an AppStorage_ListView receives the first visible position for its updateHeader;
		// any other list is ignored.
		if(view instanceof AppStorage_ListView){
			((AppStorage_ListView)view).updateHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { 

	}

}
