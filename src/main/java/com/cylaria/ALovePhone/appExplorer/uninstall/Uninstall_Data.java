/*
 * A screen that lists installed apps and lets the user uninstall them one at a time or in a batch.
 * onCreate builds the helper objects and registers for the system's package-removed broadcast. It
 * then calls showMainView, which shows a loading state and starts the UninstallLoader. initViews
 * switches to the list or to the empty view and wires the button listeners. Selections live in a
 * map keyed by package name. Tapping a row starts a single uninstall. The touch handler runs the
 * back, batch-select, sort and uninstall-selected actions.
 */
package com.cylaria.ALovePhone.appExplorer.uninstall;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.AppUninstaller;
import com.cylaria.ALovePhone.appExplorer.uninstall.view.UninstallDataView;
import com.cylaria.util.AppHelper;
import com.cylaria.util.AppLoader;
import com.cylaria.util.AppManager;
import com.cylaria.util.model.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class Uninstall_Data extends Activity implements View.OnTouchListener, AdapterView.OnItemClickListener {
    private ArrayList<AppInfo> apps = null;
    /**
     * Keyed by package name, so selecting the same app twice keeps a single entry.
     */
    private HashMap<String, AppInfo> selectedApps = null;
    private AppUninstaller uninstallTask = null;
    private UninstallDataView dataView = null;
    private UninstallAdapter adapter = null;
    private UninstallLoader loader = null;
    private Sorter sorter = null;
    private AppHelper helper = null;
    private AppManager appManager = null;
    private AppLoader installer = null;
    private long itemId = -1;

    private boolean batchMode = true;

    private UninstallReceiver uninstallReceiver = null;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Works as a toggle. The selection bar is hidden when the last entry is removed and shown
     * whenever one is added. notifyDataSetChanged makes the list redraw its rows after every
     * change.
     */
    public void toggleSelection(AppInfo appInfo) {
        if (isSelected(appInfo)) {
            selectedApps.remove(appInfo.getPackageName());
            if (selectedApps.size() == 0) {
                dataView.getSelectionBar().setVisibility(View.GONE);
            }
        } else {
            selectedApps.put(appInfo.getPackageName(), appInfo);
            dataView.getSelectionBar().setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    public void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    public long getItemId() {
        return itemId;
    }

    /**
     * The argument only gates the call: a null or empty list does nothing. The apps actually
     * removed are every entry in selectedApps, each passed to deleteApp. The selection itself is
     * not cleared here.
     */
    public void uninstallSelected(ArrayList<AppInfo> appsInfo) {
        if(appsInfo == null||appsInfo.size() <=0) return;
        if(selectedApps != null&&selectedApps.size() > 0) {
            Set<String> selectedAppsSet = selectedApps.keySet();
            int setSize = selectedAppsSet.size();
            if (setSize > 0) {
                for(String selectedAppKey : selectedAppsSet) {
                    deleteApp(selectedApps.get(selectedAppKey));
                }
            }
        }
    }

    public boolean isSelected(AppInfo appInfo) {
        if((selectedApps == null && selectedApps.size() <=0)
                ||selectedApps.get(appInfo.getPackageName()) == null) {
            return false;
        } else {
            return true;
        }
    }

    public AppManager getAppManager() {
        return appManager;
    }

    public void deleteApp(AppInfo appInfo) {
        if(appInfo != null) {
            // Uninstalls by package name through AppManager; a null AppInfo is skipped.
            appManager.uninstall(appInfo.getPackageName());
        }
    }

    public Sorter getSorter() {
        return sorter;
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    public void showMainView() {
        // All content views are hidden and the loading view is shown before the loader starts, so
        // only the loading state is visible while it runs.
        dataView.getBatchButton().setVisibility(View.GONE);
        dataView.getEmptyView().setVisibility(View.GONE);
        dataView.getListView().setVisibility(View.GONE);
        dataView.getLoadingView().setVisibility(View.VISIBLE);
        loader.start();
    }

    public void initViews() {
        // With at least one app, the list gets the apps through the adapter; a null or empty list
        // shows the empty view instead. The loading view is hidden in both cases, and the
        // listeners are attached on every call.
        if(apps != null && apps.size() > 0) {
            dataView.getEmptyView().setVisibility(View.GONE);
            dataView.getBatchButton().setVisibility(View.VISIBLE);
            dataView.getListView().setVisibility(View.VISIBLE);

            adapter.setApps(apps);
            dataView.getListView().setAdapter(adapter);
        } else {
            dataView.getBatchButton().setVisibility(View.GONE);
            dataView.getListView().setVisibility(View.GONE);
            dataView.getEmptyView().setVisibility(View.VISIBLE);
        }
        dataView.getLoadingView().setVisibility(View.GONE);
        dataView.getListView().setOnItemClickListener(this);
        dataView.getBackButton().setOnTouchListener(this);
        dataView.getSortButton().setOnTouchListener(this);
        dataView.getUninstallButton().setOnTouchListener(this);
        dataView.getBatchButton().setOnTouchListener(this);
    }

    public void selectAll() {
        // Works as a toggle based on counts. Example: with 5 apps and 2 selected, all 5 are put
        // (existing keys are overwritten), giving 5. The next press sees 5 == 5 and clears the
        // selection.
        if (selectedApps.size() == apps.size()) {
            selectedApps.clear();
            dataView.getSelectionBar().setVisibility(View.GONE);
        } else {
            for (AppInfo appInfo : apps) {
                selectedApps.put(appInfo.getPackageName(), appInfo);
            }
            dataView.getSelectionBar().setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title bar is requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appManager = new AppManager(this);
        helper = new AppHelper();
        sorter = new Sorter(this);
        loader = new UninstallLoader(this);
        apps = new ArrayList<AppInfo>();
        selectedApps = new HashMap<String, AppInfo>();
        adapter = new UninstallAdapter(this);
        installer = new AppLoader(this);
        dataView = new UninstallDataView(this);
        setContentView(dataView.getView());

        // The system's package-removed broadcast carries a "package:" data URI, so the filter
        // needs that data scheme to match it.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        uninstallReceiver = new UninstallReceiver(this);
        registerReceiver(uninstallReceiver,intentFilter);

        showMainView();
    }

    @Override
    protected void onDestroy() {
        // Clearing the loader's running flag and unregistering the receiver pair with what
        // onCreate started.
        if(loader.isRunning())
            loader.setRunning(false);
        unregisterReceiver(uninstallReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A row that yields no AppInfo is ignored; otherwise a fresh AppLoader is loaded and a new
        // AppUninstaller removes just that app.
        AppInfo appInfo = (AppInfo) parent.getItemAtPosition(position);
        if(appInfo != null) {
            installer = new AppLoader(this);
            installer.load();
            uninstallTask = new AppUninstaller(this);
            uninstallTask.uninstall(appInfo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back press stops the loader and finishes the screen; repeat
                // events from a held key go to the default handling.
                if (event.getRepeatCount() == 0) {
                    if(loader.isRunning())
                        loader.setRunning(false);
                    super.finish();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
            break;
            default:
                result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics tracking is paired, with pause in onPause and resume in onResume.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN only shows a pressed background: back and sort use one drawable, every other
        // button another. ACTION_UP clears it and runs the action for that view's id. Returning
        // true consumes the down event, which the view needs in order to receive the up event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.uninstall_data_back ||
                        v.getId() == R.id.uninstall_data_sortBy) {
                    v.setBackgroundResource(R.drawable.xda_back);
                } else {
                    v.setBackgroundResource(R.drawable.selector_down);
                }
                break;
            case MotionEvent.ACTION_UP:
                v.setBackgroundDrawable(null);
                if (v.getId() == R.id.uninstall_data_back) {
                    finish();
                } else if (v.getId() == R.id.uninstall_data_uninstall) {
                    uninstallSelected(apps);
                } else if (v.getId() == R.id.uninstall_data_batch) {
                    selectAll();
                } else if (v.getId() == R.id.uninstall_data_sortBy) {
                    sorter.sort();
                }
                break;
        }
        return true;
    }

}
