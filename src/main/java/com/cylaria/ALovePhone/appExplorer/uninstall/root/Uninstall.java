/*
 * A confirmation screen for uninstalling one app whose package name comes from the "packageName"
 * intent extra. onCreate creates an InstalledAppList and a FetchTask, builds the UninstallRootView
 * and calls loadPackage. loadPackage looks up the app's icon and name and wires the three buttons.
 * Back and cancel close the screen, and confirm starts a ConfirmTask. findMatchingEntry and
 * filterAppsByPath match install paths against AppFileItem entries. startUninstall runs an
 * UninstallTask on a new thread.
 */
package com.cylaria.ALovePhone.appExplorer.uninstall.root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.appExplorer.AppExplorerHolder;
import com.cylaria.ALovePhone.appExplorer.view.UninstallRootView;
import com.cylaria.util.AppManager;
import com.cylaria.util.InstalledAppList;
import com.cylaria.util.model.AppFileItem;
import com.cylaria.util.model.AppInfo;

import java.io.File;
import java.util.ArrayList;

public class Uninstall extends Activity implements View.OnTouchListener {
    private UninstallRootView rootView = null;
    AppInfo packageInfo = null;

    InstalledAppList appList = null;
    ConfirmTask confirmTask = null;
    FetchTask fetchTask = null;

    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;
    private final int stateFour = 4;

    public AppExplorerHolder appManager = null;

    /**
     * Splits both paths on File.separator and compares components from index 1, since an absolute
     * path yields an empty first piece. Any single matching component sets target, and later
     * entries overwrite earlier ones. When an entry's path is shorter, the out-of-range index is
     * caught and the inner loop stops. Example: "/data/app/x.apk" against entry "/data/app"
     * matches "data" and "app", then breaks at index 3. Returns null when no component ever
     * matched.
     */
    public AppFileItem findMatchingEntry(ArrayList<AppFileItem> source, String path) {
        int target = -1;

        final String slt = File.separator;
        int pos = 1;
        String[] pieces = path.trim().split(slt);

        if(pieces.length == 0)
            return (AppFileItem) source.get(target);

        for(int i = 0; i < source.size(); i++){
            String[] tmp = (source.get(i)).getPath().trim().split(slt);
            if(tmp.length != 0)
            for (pos = 1; pos < pieces.length; pos++){
                try{
                    if(pieces[pos].equals(tmp[pos])){
                        target = i;
                    }
                }catch(Exception e){
                    break;
                }
            }
        }

        if(target == -1){
            return null;
        }else{
            return (AppFileItem) source.get(target);
        }
    }

    public ArrayList<AppFileItem> filterAppsByPath(String appName) {
        //按安装路径进行筛选
        ArrayList<AppFileItem> filteredFiles = new ArrayList<AppFileItem>();
        // Keeps entries whose path is a prefix of the given string. Example: "/system/app/Foo.apk"
        // keeps both "/system/app" and "/system".
        for (AppFileItem item : (ArrayList<AppFileItem>) appList.getEntries()) {
                if (appName.startsWith(item.getPath())) {
                    filteredFiles.add(item);
                }
        }
        return filteredFiles;
    }

    public void loadPackage() {
        Intent intent = getIntent();
        String packageName = intent.getStringExtra("packageName");
        AppManager appManager = new AppManager(this);

        // Only the package name is set on the seed; AppManager fills in the rest, and the result
        // is kept in packageInfo for the tasks.
        AppInfo appSeed = new AppInfo();
        appSeed.setPackageName(packageName);
        AppInfo app = appManager.getAppInfo(appSeed);
        packageInfo = app;

        rootView.getIconView().setImageDrawable(app.getIcon());
        rootView.getNameView().setText((app.getName()));

        rootView.getConfirmButton().setOnTouchListener(this);
        rootView.getCancelButton().setOnTouchListener(this);
        rootView.getBackButton().setOnTouchListener(this);
        // Renders the message text in fake bold through its Paint.
        rootView.getMessageView().getPaint().setFakeBoldText(true);
    }

    public void startUninstall() {
        // Thread(Runnable).start runs the task's run method on a new thread, so the uninstall work
        // stays off the UI thread.
        UninstallTask uninstallTask = new UninstallTask(this);
        new Thread(uninstallTask).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        appList = new InstalledAppList();
        fetchTask = new FetchTask(this);

        rootView = new UninstallRootView(this);
        setContentView(rootView.getView());

        loadPackage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN highlights the touched button. ACTION_UP clears the highlight and acts: back
        // and cancel finish, and confirm creates and starts a new ConfirmTask on each press.
        // Returning true keeps the view receiving the rest of the gesture.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            switch (v.getId()) {
                case R.id.appExplorer_uninstall_back:
                rootView.getBackButton().setBackgroundResource(R.drawable.xda_back);
                break;
                case R.id.appExplorer_uninstall_cancel:
                rootView.getCancelButton().setBackgroundResource(R.drawable.menu_selected);
                break;
                case R.id.appExplorer_uninstall_determine:
                rootView.getConfirmButton().setBackgroundResource(R.drawable.menu_selected);
                break;
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            switch (v.getId()) {
                case R.id.appExplorer_uninstall_back:
                rootView.getBackButton().setBackgroundDrawable(null);
                finish();
                break;
                case R.id.appExplorer_uninstall_cancel:
                rootView.getCancelButton().setBackgroundDrawable(null);
                finish();
                break;
                case R.id.appExplorer_uninstall_determine:
                rootView.getConfirmButton().setBackgroundDrawable(null);
                confirmTask = new ConfirmTask(this);
                confirmTask.start();
                break;
            }
        }
        return true;
    }
}
