/*
 * Hosts the app's main screen: three embedded activities shown as swipeable pages, a back button
 * and a "more" button. onCreate first checks the stored data version and may wipe preferences and
 * web data. It then builds the pager from views of activities started through a
 * LocalActivityManager. It opens any screen asked for by the launching intent's shortcut extras
 * and may start a background update check. The lifecycle callbacks pass pause, resume and destroy
 * on to the manager so the embedded pages follow this screen.
 */
package com.cylaria.ALovePhone;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.cylaria.ALovePhone.appExplorer.AppExplorer;
import com.cylaria.ALovePhone.backuper.Backuper;
import com.cylaria.ALovePhone.fileExplorer.FileExplorer;
import com.cylaria.ALovePhone.information.Information;
import com.cylaria.ALovePhone.more.More;
import com.cylaria.ALovePhone.profiles.Profiles;
import com.cylaria.ALovePhone.taskExplorer.TaskExplorer;
import com.cylaria.ALovePhone.wifitransmit.WifiTransmit;
import com.cylaria.register.RegisterTask;
import com.cylaria.update.UpdateDialog;
import com.cylaria.update.UpdatePrefs;
import com.cylaria.util.FileUtils;
import com.cylaria.util.ShellFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class Main extends FragmentActivity implements View.OnTouchListener {
    // +++ view component objects
    private MainViewHolder mainLayout = null;
    // --- end of view component objects

    // +++ private objects
    private LocalActivityManager activityManager = null;
    /**
     * Holds the page views that createTabs returns, in the order the pager shows them.
     */
    private GuidePagerAdapter tabAdapter = null;
    /**
     * Created in showStartupNotice and used again in onDestroy to set the update flag for the next
     * launch.
     */
    private UpdatePrefs launchState = null;
    private AppInfoProvider appConfig = null;
    /**
     * Static, so getAppData can return it without an instance; each onCreate replaces it, and it
     * is null until the first one runs.
     */
    private static ShellFileManager appData = null;
    private SettingsStore settingsStore = null;
    private FileUtils fileUtils = null;

    private String shortcutPath = null;
    private int shortcutType = 0;

    // shortcut types passed in the "shortcut" extra
    private int shortcutNone = 0;
    private int shortcutFile = 1;
    private int shortcutApp = 2;
    private int shortcutTask = 3;
    private int shortcutProfiles = 4;
    private int shortcutBackup = 5;
    private int shortcutWifi = 6;
    // --- end of private objects

    // +++ helper methods
    private View startSubActivity(String tag, Intent intent) {
        // Starts the activity inside this screen under the given tag and returns its decor view,
        // so it can be placed in the pager as an ordinary page.
        return this.activityManager.startActivity(tag, intent).getDecorView();
    }

    public static ShellFileManager getAppData() {
        return appData;
    }

    /**
     * Pages go in order: tag "A" is page 0, "B" page 1, "C" page 2. The activity manager must
     * already have had dispatchCreate called, which onCreate does first.
     */
    private ArrayList<View> createTabs() {
        ArrayList<View> tabs = new ArrayList<View>();
        tabs.add(startSubActivity("A", new Intent(Main.this, Information.class)));
        tabs.add(startSubActivity("B", new Intent(Main.this, Main_Home.class)));
        tabs.add(startSubActivity("C", new Intent(Main.this, Main_Extends.class)));

        return tabs;
    }

    // Clears stored preferences and web data when the app version is newer than the saved one
    private void checkDataVersion() {
        int storedVersion, installedVersion;
        storedVersion = settingsStore.getVersionCode();
        // The value from getCategory is treated as the installed version number and compared with
        // the one stored in settings.
        installedVersion = appConfig.loadAppInfo().getCategory();

        File settingsDir = new File("/data/data/"+ getPackageName() +"/shared_prefs");
        File webDir = new File("/data/data/"+ getPackageName() +"/web");

        // Only a strictly newer install clears data: a stored 3 and an installed 4 wipe both
        // folders, while equal values keep them. Each folder is made writable before the recursive
        // delete.
        if (installedVersion > storedVersion) {
            fileUtils.makeWritable(settingsDir);
            fileUtils.makeWritable(webDir);
            fileUtils.deleteRecursively(settingsDir);
            fileUtils.deleteRecursively(webDir);

            this.settingsStore.setInit(true);
            // A fresh SettingsStore is built after the preferences folder is deleted, so later
            // reads start from the rebuilt settings.
            this.settingsStore = new SettingsStore(this);
        }
    }

    public AppInfoProvider getAppConfig() {
        return this.appConfig;
    }

    public void openMore() {
        Intent intent = new Intent();
        intent.setClass(this, More.class);

        this.startActivity(intent);
    }

    public void showStartupNotice() {
        this.launchState = new UpdatePrefs(this);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.launchState.getUpdateLast());

        // Only update method 1 acts. If the update-now flag is set, one background check runs and
        // the flag is cleared, so it runs again only after onDestroy sets it back.
        switch (this.launchState.getUpdateMethod()) {
            case 1 :
                if (this.launchState.isUpdateNow()) {
                    new UpdateDialog(this, 0).startBackgroundCheck();
                    this.launchState.setUpdateNow(false);
                }

                break;

            default :
                break;
        }

    }
    // --- end of helper methods

    // +++ overrided methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.appConfig = new AppInfoProvider(this);
        this.settingsStore = new SettingsStore(this);
        this.fileUtils = new FileUtils();

        shortcutPath = this.getIntent().getStringExtra("shortcut_path");
        // Falls back to shortcutNone (0) when the extra is absent, which matches none of the
        // shortcut branches below.
        this.shortcutType = this.getIntent().getIntExtra("shortcut", shortcutNone);
        appData = new ShellFileManager();

        // Runs before anything else reads settingsStore, because it may swap in a new instance.
        checkDataVersion();

        new RegisterTask(this).start();

        mainLayout = new MainViewHolder(this);
        setContentView(mainLayout.getRootView());

        // In single mode the manager keeps at most one of its activities resumed at a time;
        // dispatchCreate must run before createTabs starts the pages.
        activityManager = new LocalActivityManager(this, true);
        activityManager.dispatchCreate(savedInstanceState);

        tabAdapter = new GuidePagerAdapter();
        mainLayout.getTitleText().getPaint().setFakeBoldText(true);

        mainLayout.getBackButton().setOnTouchListener(this);
        mainLayout.getMoreButton().setOnTouchListener(this);

        tabAdapter.setPages(this.createTabs());
        mainLayout.getViewPager().setAdapter(tabAdapter);
        mainLayout.getIndicator().bindViewPager(mainLayout.getViewPager());
        mainLayout.getIndicator().setCurrentPage(Main_PageIndicator_Title.DEFAULT_PAGE);
        // Connecting the indicator as the page-change listener keeps its highlighted title in step
        // with swipes.
        mainLayout.getViewPager().setOnPageChangeListener(mainLayout.getIndicator());

        // This check is separate from the type checks below, so an intent carrying both extras
        // opens two screens.
        if (shortcutPath != null) {
            Intent shortcutIntent = new Intent(this, FileExplorer.class);
            // FileExplorer reads the path under "shortcut".
            shortcutIntent.putExtra("shortcut", shortcutPath); //传值
            startActivity(shortcutIntent);
        }

        // Maps the "shortcut" number to a screen: for example 3 opens TaskExplorer and 6 opens
        // WifiTransmit. Any other value opens nothing.
        if (shortcutType == shortcutFile) {
            Intent shortcutFileIntent = new Intent(this, FileExplorer.class);
            startActivity(shortcutFileIntent);
        } else if (shortcutType == shortcutApp) {
            Intent shortcutAppIntent = new Intent(this, AppExplorer.class);
            startActivity(shortcutAppIntent);
        } else if (shortcutType == shortcutTask) {
            Intent shortcutTaskIntent = new Intent(this, TaskExplorer.class);
            startActivity(shortcutTaskIntent);
        } else if (shortcutType == shortcutProfiles) {
            Intent shortcutProfilesIntent = new Intent(this, Profiles.class);
            startActivity(shortcutProfilesIntent);
        } else if (shortcutType == shortcutBackup) {
            Intent shortcutBackupIntent = new Intent(this, Backuper.class);
            startActivity(shortcutBackupIntent);
        } else if (shortcutType == shortcutWifi) {
            Intent shortcutWifiIntent = new Intent(this, WifiTransmit.class);
            startActivity(shortcutWifiIntent);
        }

        // Runs last, after the layout and any shortcut screen have been set up.
        showStartupNotice();
    }

    @Override
    protected void onDestroy() {
        // Setting the flag while closing lets the next showStartupNotice run one more background
        // update check.
        this.launchState.setUpdateNow(true);
        super.onDestroy();
        // The tab activities started through the manager end with this screen.
        activityManager.dispatchDestroy(isFinishing());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the first back press finishes; repeated key events from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();

            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The finishing flag is passed on so the embedded pages can tell a final pause from a
        // temporary one.
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        activityManager.dispatchResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.main_back) {
            switch (event.getAction()) {
                // The pressed background shows while the finger is down. Cancel or release clears
                // it, and only release closes the screen.
                case MotionEvent.ACTION_DOWN:
                    mainLayout.getBackButton().setBackgroundResource(R.drawable.xda_back);
                    break;
                
                case MotionEvent.ACTION_CANCEL:
                    mainLayout.getBackButton().setBackgroundDrawable(null);
                    break;

                case MotionEvent.ACTION_UP :
                    mainLayout.getBackButton().setBackgroundDrawable(null);
                    
                    finish();
                    break;
            }
        } else if (view.getId() == R.id.main_more) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mainLayout.getMoreButton().setBackgroundResource(R.drawable.xda_back);
                    break;

                case MotionEvent.ACTION_UP :
                    mainLayout.getMoreButton().setBackgroundDrawable(null);
                    
                    openMore();
                    break;
            }
        }

        // Consuming every event keeps ACTION_UP coming to this listener, which is where both
        // buttons act.
        return true;
    }
    // --- end of overrided methods
}
