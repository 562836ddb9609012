/*
 * Shows every non-empty image file in the folder of the file the activity was opened with, using a
 * gallery and a button bar for back, delete, share, set-as and properties. onCreate works out the
 * folder and file from the intent data, builds the MainView and posts a ViewerLoadTask to the
 * handler. loadImages fills ViewerState.cache with one ImageInfo per accepted image, keyed by its
 * position, and stores the opened file's position in ViewerState.currentIndex. The selection and
 * touch handlers read currentInfo back from that cache by ViewerState.currentIndex, so the cache
 * keys must match gallery positions.
 */
package com.cylaria.ALovePhone.fileExplorer.imageviewer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ImageInfo;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.data.ViewerState;
import com.cylaria.ALovePhone.fileExplorer.imageviewer.views.MainView;
import com.cylaria.util.FileUriHelper;

import dalvik.system.VMRuntime;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ImageViewer extends Activity implements View.OnTouchListener, AdapterView.OnItemSelectedListener {
	/**
	 * Only a default; onCreate replaces it with the folder returned by resolveFolderPath.
	 */
	String folderPath = "/sdcard/*";

	private String filePath = null;		

	private String fileName = null;

	ImageInfo currentInfo = null;
	
	ImageAdapter adapter = null;
	
	/**
	 * Static so getMainView can reach it from other classes; each onCreate replaces it.
	 */
	static MainView mainView;

	private FileUriHelper fileUriHelper = null;

	private Handler handler = new Handler();

	/**
	 * Static, so a dialog outlives the activity instance that made it; onTouch and
	 * onConfigurationChanged dismiss and rebuild it.
	 */
	private static PropertyDialog propertyDialog = null;
	
	private static DeleteConfirmDialog deleteDialog = null;
	
	LoadingDialog loadingDialog = null;

	private static Intent buildViewIntent(Uri data, String type) {
		if (data.getScheme().equals("file")) {
			String path = data.getPath();
			int pos = path.lastIndexOf('.');
			if (pos != -1) {
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				String ext = data.getPath().substring(pos + 1);
				type = mime.getMimeTypeFromExtension(ext.toLowerCase());
			}
		}
		Intent intent = new Intent(android.content.Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(data, type);
		intent.putExtra("mimeType", type);
		return intent;
	}

	public static MainView getMainView() {
		return mainView;
	}

	@SuppressWarnings("unchecked")
	List loadImages(String path) {
		List arr = new ArrayList();
		File f = new File(path);
		int index = 0;
		File[] files = f.listFiles();
		ViewerState.cache = new HashMap<Integer, ImageInfo>();
		if(files != null && files.length != 0){
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				
				if(isImageFile(file.getPath())){
					if(file.exists()){
						if(file.length() > 0){
							ImageInfo info = new ImageInfo();
							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inJustDecodeBounds = true;
							// Exact string match, so the position is found only when the intent
							// path is spelled the same way listFiles builds it.
							if(this.filePath.compareTo(file.getPath()) == 0){
								ViewerState.currentIndex = index;
							}
							// Only the bounds are decoded, to read the resolution
							BitmapFactory.decodeFile(file.getPath(), opt);
							int outWidth = opt.outWidth;
							int outHeight = opt.outHeight;
							// Stored as width*height, for example "800*600".
							info.setResolution(outWidth + "*" + outHeight);
							info.setIndex(index);
							info.setName(file.getName());
							info.setPath(file.getPath());
							info.setParentFolder(file.getParentFile());
							info.setModifiedTime(file.lastModified());
							info.setSize(file.length());
							info.setFile(file);
							ViewerState.cache.put(index, info);
							arr.add(file.getPath());
							index = index + 1;
						}
					}
				}				
			}
		}else{
			loadingDialog.dismiss();
			ViewerState.animating = true;
			ViewerState.enabled = false;
			mainView.getGallery().setVisibility(View.GONE);
			mainView.getImageTitleText().setText(this.fileName);
			this.setContentView(mainView.getRootView());
			return null;
		}
		
		// Loading Finished and reset enabled;
		ViewerState.animating = false;
		ViewerState.enabled = true;
		
		// The content view is set only once loading ends, on both the empty and the non-empty
		// path.
		setContentView(mainView.getRootView());
		return arr;

	}

	/**
	 * Fills every field of the dialog from currentInfo, formatting the date with the resource
	 * pattern and the byte count with formatFileSize; the parent folder is joined with "" to turn
	 * the File into its path text.
	 */
	private void showProperties(PropertyDialog pd) {
		pd.getContent().getImageNameText().setText(currentInfo.getName());
		pd.getContent().getPathText().setText(currentInfo.getParentFolder() + "");
		Date date = new Date(currentInfo.getModifiedTime());
		SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.imageviewer_data_format));
		String modified = sdf.format(date);
		pd.getContent().getModifyTimeText().setText(modified);
		Formatter formatter = new Formatter();
		String fsize = formatter.formatFileSize(this, currentInfo.getSize());
		pd.getContent().getSizeText().setText(fsize); 
		pd.getContent().getResolutionText().setText(currentInfo.getResolution());
	}

	private boolean isImageFile(String path) {
		// With no dot, lastIndexOf gives -1, so the whole lowercased path becomes the extension
		// and never matches; "/sdcard/Pic.JPEG" gives "jpeg" and passes.
		String ext = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
		if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png") || ext.equals("jpeg") || ext.equals("bmp")) {
			return true;
		} else
			return false;
	}
	
	private void bindListeners(){
		mainView.getGallery().setOnItemSelectedListener(this);
		mainView.getBackButton().setOnTouchListener(this);
		mainView.getDeleteButton().setOnTouchListener(this);
		mainView.getShareButton().setOnTouchListener(this);
		mainView.getSetAsButton().setOnTouchListener(this);
		mainView.getPropertyButton().setOnTouchListener(this);
	}

	/**
	 * This method is used to update screen width and height.
	 */
	private void updateScreenSize() {
		ViewerState.screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		ViewerState.screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * The adapter is handed to the gallery through a task posted to the handler rather than set
	 * directly.
	 */
	public void updateGallery(BaseAdapter adapter) {
		handler.post(new GalleryAdapterTask(this, adapter));
	}

	public void shareFile(File file) {

		// The subject is the file name, and the stream URI and MIME type both come from
		// FileUriHelper.
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());

		intent.putExtra(Intent.EXTRA_STREAM, fileUriHelper.getUri(file));

		intent.setType(fileUriHelper.getMimeType(file));

		startActivity(intent);

	}

	/**
	 * Also sets filePath and fileName as side effects, which loadImages and the empty-folder title
	 * rely on; "/sdcard/DCIM/a.jpg" returns "/sdcard/DCIM". Requires the intent to carry data.
	 */
	public String resolveFolderPath() {
		Intent i = getIntent();
		Uri uri = i.getData();
		filePath = uri.getPath();
		int last = filePath.lastIndexOf("/");
		File file = new File(filePath);
		this.fileName = file.getName();
		return filePath.substring(0, last);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Screen size is refreshed before the gallery update is posted, so the posted task sees
		// the new dimensions.
		updateScreenSize();
		updateGallery(this.adapter);
		super.onConfigurationChanged(newConfig);
		// A dialog still showing is dismissed and rebuilt for the new configuration; the property
		// dialog is refilled from currentInfo.
		if (propertyDialog != null && propertyDialog.isShowing()) {
			propertyDialog.dismiss();
			propertyDialog = null;
			System.gc();
			propertyDialog = new PropertyDialog(this);
			showProperties(propertyDialog);
		}
		if(deleteDialog != null && deleteDialog.isShowing()){
			deleteDialog.dismiss();
			deleteDialog = null;
			System.gc();
			deleteDialog = new DeleteConfirmDialog(ImageViewer.this, adapter,mainView );
	
		}
		// Landscape clears portrait, portrait orientation sets it; any other orientation leaves it
		// unchanged.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			ViewerState.portrait = false;
		} else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			ViewerState.portrait = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Window features and flags are set before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		updateScreenSize();
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			ViewerState.portrait = false;
		} else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			ViewerState.portrait = true;
		}
		// Must run before loading, because loadImages compares each file against filePath to find
		// the starting index.
		folderPath = resolveFolderPath();
		mainView = new MainView(this);	
		fileUriHelper = new FileUriHelper(this);
		mainView.getGallery().setVerticalFadingEdgeEnabled(false);
		mainView.getGallery().setHorizontalFadingEdgeEnabled(false);
		loadingDialog = new LoadingDialog(this,getResources().getString(R.string.imageviewer_loading_data));
		// Load the folder's images through the handler
		handler.post(new ViewerLoadTask(this));
		bindListeners();
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Cache keys equal gallery positions, so the selected position finds its ImageInfo
		// directly.
		ViewerState.currentIndex= position;
		currentInfo = (ImageInfo) ViewerState.cache.get(ViewerState.currentIndex);
		mainView.getImageTitleText().setText(currentInfo.getName());
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The pause and resume below are reported to StatService.
		com.baidu.mobstat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.baidu.mobstat.StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Read on every event so the buttons act on the image currently selected.
		currentInfo = (ImageInfo) ViewerState.cache.get(ViewerState.currentIndex);

		// ACTION_DOWN shows a pressed background and ACTION_UP clears it and runs the action;
		// returning true consumes every event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.imageviewer_back:
				mainView.getBackButton().setBackgroundDrawable(null);
				this.finish();
				break;
			case R.id.imageviewer_delete:			
				mainView.getDeleteButton().setBackgroundDrawable(null);
				// Every action except back waits on ViewerState.enabled, which loadImages clears
				// when the folder lists nothing.
				if(ViewerState.enabled){
					if(deleteDialog == null){
						deleteDialog = new DeleteConfirmDialog(ImageViewer.this, adapter,mainView );
					} else {
						deleteDialog.dismiss();
						deleteDialog = null;
						System.gc();
						deleteDialog = new DeleteConfirmDialog(ImageViewer.this, adapter,mainView );
			
					}
				}
				break;
			case R.id.imageviewer_share:
				mainView.getShareButton().setBackgroundDrawable(null);
				if(ViewerState.enabled){
					shareFile(currentInfo.getFile());
				}
				break;
			case R.id.imageviewer_set_as:
				mainView.getSetAsButton().setBackgroundDrawable(null);
				if(ViewerState.enabled){
					Uri uri = Uri.parse("file://" + currentInfo.getPath());
					Intent intent = buildViewIntent(uri, "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(intent,getResources().getString(R.string.imageviewer_set_as)));
				}
				break;
			case R.id.imageviewer_property:
				mainView.getPropertyButton().setBackgroundDrawable(null);
				if(ViewerState.enabled){
					// As with delete, a previous property dialog is dismissed and replaced before
					// the fields are filled.
					if (propertyDialog == null) {
						propertyDialog = new PropertyDialog(this);
					} else {
						propertyDialog.dismiss();
						propertyDialog = null;
						System.gc();
						propertyDialog = new PropertyDialog(this);
					}
					showProperties(propertyDialog);
				}
				break;
			}
			break;
		case MotionEvent.ACTION_DOWN:

			switch (v.getId()) {

			case R.id.imageviewer_back:
				mainView.getBackButton().setBackgroundResource(R.drawable.xda_back);
				break;
			case R.id.imageviewer_delete:
				mainView.getDeleteButton().setBackgroundResource(R.drawable.menu_selected);
				break;
			case R.id.imageviewer_share:
				mainView.getShareButton().setBackgroundResource(R.drawable.menu_selected);
				break;
			case R.id.imageviewer_set_as:
				mainView.getSetAsButton().setBackgroundResource(R.drawable.menu_selected);
				break;
			case R.id.imageviewer_property:
				mainView.getPropertyButton().setBackgroundResource(R.drawable.menu_selected);
				break;
			}
			break;
		}
		return true;
	}

}
