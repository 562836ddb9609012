/*
 * Fills each NecessaryItem row with an optional group header, name, intro, icon and one action
 * button. The button's icon, label and click listener come from three checks in turn: the
 * installed-app cache, the persisted download record in DownloadService's DAO, and
 * DownloadService's live task map. Rows reuse NecessaryItemView holders stored in the view tag, so
 * the branches reset text, visibility and listeners a previous item may have left. Icons load
 * through ImageLoader, and BitmapLoadListener matches each result against the icon view's tag.
 * Listeners such as RetryDownloadListener call buildDownloadData then startDownload, which sends
 * the data to DownloadService in an intent carrying an operation code.
 */
package com.cylaria.ALovePhone.topApps.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.topApps.download.DownloadService;
import com.cylaria.ALovePhone.topApps.download.DownloadTask;
import com.cylaria.ALovePhone.topApps.download2.DownloadData;
import com.cylaria.ALovePhone.topApps.download2.InstalledAppInfo;
import com.cylaria.ALovePhone.topApps.download2.NecessaryItem;
import com.cylaria.ALovePhone.topApps.entity.AppEntity;
import com.cylaria.ALovePhone.topApps.necessary.NecessaryItemView;
import com.cylaria.ALovePhone.topApps.utils.AppInfoCache;
import com.cylaria.ALovePhone.topApps.utils.ImageLoader;
import com.cylaria.ALovePhone.topApps.utils.ImageUtils;
import com.cylaria.ALovePhone.topApps.utils.StorageDirs;

import java.io.File;
import java.util.List;

public class AppListAdapter2 extends BaseAdapter {

    /**
     * Package-visible so listeners here, such as OpenListener and InstallPendingListener, can
     * launch or install with it. The adapter itself uses it for strings, the row view and the icon
     * directory.
     */
    Context context;
    
    /**
     * Raw list. getView casts each element to NecessaryItem, so any other element type fails with
     * a ClassCastException when its row is bound.
     */
    private List items;

    /**
     * Shared loader asked for each row's icon, with a BitmapLoadListener for results that arrive
     * later.
     */
    private ImageLoader imageLoader;
    
    
    public AppListAdapter2(Context context, List items, ImageLoader imageLoader) {

        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so it shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NecessaryItemView holder;
        NecessaryItem item = (NecessaryItem) items.get(position);

        final AppEntity appEntity = item.getAppEntity();

        // A new row creates the holder and stores it in the root view's tag. A recycled row gets
        // the holder back from the tag and still shows the previous item until the code below
        // overwrites it.
        if (convertView == null) {
            holder = new NecessaryItemView(context);
            convertView = holder.getView();
            convertView.setTag(holder);
        } else {
            holder = (NecessaryItemView) convertView.getTag();
        }

        // 分组标题行显示标题
        if (item.getType() == 1) {
            holder.getHeader().setVisibility(View.VISIBLE);
            holder.getTag().setVisibility(View.VISIBLE);
            holder.getTag().setText(item.getTag());
        } else {
            // Hidden explicitly because a recycled row that last showed a header would keep it
            // visible.
            holder.getHeader().setVisibility(View.GONE);
            holder.getTag().setVisibility(View.GONE);
        }
        // Name and intro are set on every bind, whether or not the row has a header.
        holder.getAppName().setText(appEntity.getName());
        holder.getIntro().setText(appEntity.getIntro());

        // 应用ICON
        final String iconKey = appEntity.getIconPath();
        
        // The tag is set before loading so that BitmapLoadListener can compare it with the url its
        // callback receives and drop results for an icon this row no longer shows.
        holder.getIcon().setTag(ImageUtils.toMd5Key(iconKey));
        
        // A non-null return is drawn at once. On null, the default icon fills the view until the
        // callback, if it runs, replaces it.
        Bitmap bitmap = imageLoader.loadBitmap(iconKey,new BitmapLoadListener(holder));
        if (bitmap != null) {
            holder.getIcon().setImageBitmap(bitmap);
        } else {
            holder.getIcon().setImageResource(R.drawable.icon);
        }


        // 手机上已安装的该应用信息
        InstalledAppInfo appInfo = AppInfoCache.getAppInfo(context, appEntity.getPackageName());
        // 读取apk唯一标识
        int apkId = appEntity.getSwid();

        // A null cache entry is handled as not installed. The button then depends on whether a
        // download record and a live task exist for the swid.
        if (appInfo == null) {

            // The persisted record and the live task map are both looked up by the same swid.
            DownloadData downloadData = DownloadService.getDownloadDao().getAppInfo(apkId);
            if (downloadData == null) {// 任务表不存在，则查看下载队列

                DownloadTask downloadTask = DownloadService.getDownloadTasks().get(apkId);
                // Only the waiting and failed states change the button here.
                if (downloadTask != null) {
                    int state = downloadTask.getState();
                    if (state == 1) {// 等待
                        holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                        holder.getOperationText().setText(context.getString(R.string.topapps_applist_wait));
                        // Clearing the listener keeps a recycled row from firing the previous
                        // item's action while this one waits.
                        holder.getOperation().setOnClickListener(null);
                    } else if (state == 9) {// 失败
                        holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_played);
                        holder.getOperationText().setText(context.getString(R.string.topapps_applist_retry));
                        RetryDownloadListener clickListener = new RetryDownloadListener(this, appEntity);
                        holder.getOperation().setOnClickListener(clickListener);
                    }
                } else {
                    // Neither a record nor a task exists, so a fresh download is offered.
                    holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                    holder.getOperationText().setText(context.getString(R.string.topapps_applist_download));
                    RestartDownloadListener clickListener = new RestartDownloadListener(this, appEntity);
                    holder.getOperation().setOnClickListener(clickListener);
                }

            } else {// 任务表存在则查看该应用是否在下载集合里面

                // 下载器存在
                DownloadTask downloadTask = DownloadService.getDownloadTasks().get(apkId);
                // With both a record and a live task, the task's state picks the button.
                if (downloadTask != null) {

                    int state = downloadTask.getState();
                    if (state == 4) {// 暂停
                        holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_pause);
                        holder.getOperationText().setText(context.getString(R.string.topapps_applist_pause));
                        ResumeClickListener clickListener = new ResumeClickListener(this, appEntity);
                        holder.getOperation().setOnClickListener(clickListener);

                    } else if (state == 1) {// 等待

                        holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                        holder.getOperationText().setText(context.getString(R.string.topapps_applist_wait));
                        holder.getOperation().setOnClickListener(null);

                    } else if (state == 3
                            || state == 2
                            || state == 6) {// 下载中


                        holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);

                        // 进度
                        int downloadSize = downloadTask.getDownloadedSize();// 已经下载数
                        int fileSize = downloadTask.getFileSize();// 文件总大小

                        // The guard keeps 0% while the size is 0, instead of casting an infinite
                        // or NaN quotient. Example: 512 of 2048 bytes gives 0.25, then 25%. The
                        // int cast truncates, so 2047 of 2048 shows 99%.
                        int progress = 0;

                        if (fileSize != 0) {
                            // Multiplying by 1.0 makes this a double division; with ints alone,
                            // every partial download would show 0.
                            double temp = (downloadSize * 1.0) / fileSize;
                            progress = (int) (temp * 100);
                        }

                        holder.getOperationText().setText(progress + "%");
                        // The percentage is taken at bind time.
                        holder.getOperation().setOnClickListener(null);

                    } else if (state == 9) {// 失败
                        holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_played);
                        holder.getOperationText().setText(context.getString(R.string.topapps_applist_retry));
                        StartDownloadClickListener clickListener = new StartDownloadClickListener(this, appEntity);
                        holder.getOperation().setOnClickListener(clickListener);
                    }
                } else {// 下载器不存在则查看本地下载的文件是否存在
                    // Without a live task, the DAO status and the saved file location decide
                    // between install and a fresh download.
                    int downloadState = DownloadService.getDownloadDao().getStatus(downloadData.getApkId());
                    String fileDir = DownloadService.getDownloadDao().getFileDir(downloadData.getApkId());
                    // Nulls become empty strings because new File(parent, child) throws
                    // NullPointerException on a null child.
                    if (fileDir == null) {
                        fileDir = "";
                    }
                    String fileName = DownloadService.getDownloadDao().getFileName(downloadData.getApkId());
                    if (fileName == null) {
                        fileName = "";
                    }
                    
                    File apkFile = new File(fileDir,fileName);

                    // Install is offered only when the stored status is 5 and the file is still on
                    // disk. Otherwise, for example after the apk was deleted, the row falls back
                    // to the download offer.
                    if (downloadState == 5 && apkFile.exists()) {
                        holder.getOperationIcon().setBackgroundResource(R.drawable.icon_install);
                        holder.getOperationText().setText(context.getString(R.string.topapps_applist_installation));
                        InstallApkClickListener clickListener = new InstallApkClickListener(this, apkFile);
                        holder.getOperation().setOnClickListener(clickListener);
                    } else {
                        
                        holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                        holder.getOperationText().setText(context.getString(R.string.topapps_applist_download));
                        // A record without a usable file leads to a fresh download rather than a
                        // resume.
                        RestartDownloadClickListener clickListener = new RestartDownloadClickListener(this, appEntity);
                        holder.getOperation().setOnClickListener(clickListener);
                    }
                }

            }

        } else {

            // Only a strictly larger version code counts as an update; an equal or lower one leads
            // to the Open button.
            if (appEntity.getVersionCode() > appInfo.getVersionCode()) {

                // This mirrors the not-installed branch, with update labels and update listeners
                // in place of download ones.
                DownloadData downloadData = DownloadService.getDownloadDao().getAppInfo(apkId);

                if (downloadData == null) {// 任务表不存在,则查看下载队列

                    DownloadTask downloadTask = DownloadService.getDownloadTasks().get(apkId);
                    if (downloadTask != null) {
                        int state = downloadTask.getState();
                        if (state == 1) {// 等待
                            holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                            holder.getOperationText().setText(context.getString(R.string.topapps_applist_wait));
                            holder.getOperation().setOnClickListener(null);
                        }

                    } else {
                        // No record and no task, so the update is offered as a new download.
                        holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                        holder.getOperationText().setText(context.getString(R.string.topapps_applist_update));
                        DownloadClickListener clickListener = new DownloadClickListener(this, appEntity);
                        holder.getOperation().setOnClickListener(clickListener);
                    }

                } else {// 下载任务存在则判断是不是在正在下载队列里面
                    DownloadTask downloadTask = DownloadService.getDownloadTasks().get(apkId);
                    if (downloadTask != null) {
                        int state = downloadTask.getState();
                        if (state == 4) {// 暂停
                            holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_pause);
                            holder.getOperationText().setText(context.getString(R.string.topapps_applist_pause));
                            ContinueClickListener clickListener = new ContinueClickListener(this, appEntity);
                            holder.getOperation().setOnClickListener(clickListener);

                        } else if (state == 1) {// 等待
                            holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                            holder.getOperationText().setText(context.getString(R.string.topapps_applist_wait));
                            holder.getOperation().setOnClickListener(null);

                        } else if (state == 3
                                || state == 2
                                || state == 6) {// 下载中

                            // Same progress rule as above: 0% while the size is 0, otherwise the
                            // truncated percentage.
                            holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                            // 进度
                            int downloadSize = downloadTask.getDownloadedSize();// 已经下载数
                            int fileSize = downloadTask.getFileSize();// 文件总大小
                            int progress = 0;
                            if (fileSize != 0) {
                                double temp = (downloadSize * 1.0) / fileSize;
                                progress = (int) (temp * 100);
                            }
                            holder.getOperationText().setText(progress + "%");
                            holder.getOperation().setOnClickListener(null);

                        } else if (state == 9) {// 失败
                            holder.getOperationIcon().setBackgroundResource(R.drawable.profiles_played);
                            holder.getOperationText().setText(context.getString(R.string.topapps_applist_retry));
                            RetryListener clickListener = new RetryListener(this, appEntity);
                            holder.getOperation().setOnClickListener(clickListener);
                        }

                    } else {// 下载任务表存在,但是不存在于正在下载的任务队列里面
                        // No live task: install the finished file when status 5 and the file both
                        // hold, otherwise offer the update again.
                        int downloadState = DownloadService.getDownloadDao().getStatus(downloadData.getApkId());

                        String fileDir = DownloadService.getDownloadDao().getFileDir(downloadData.getApkId());
                        // Converted to empty strings for the same reason as in the not-installed
                        // branch.
                        if (fileDir == null) {
                            fileDir = "";
                        }
                        String fileName = DownloadService.getDownloadDao().getFileName(downloadData.getApkId());
                        if (fileName == null) {
                            fileName = "";
                        }

                        File apkFile = new File(fileDir,fileName);
                        if (downloadState == 5 && apkFile.exists()) {
                            holder.getOperationIcon().setBackgroundResource(R.drawable.icon_install);
                            holder.getOperationText().setText(context.getString(R.string.topapps_applist_installation));
                            InstallPendingListener clickListener = new InstallPendingListener(this, apkFile);
                            holder.getOperation().setOnClickListener(clickListener);
                        } else {
                            holder.getOperationIcon().setBackgroundResource(R.drawable.icon_download);
                            holder.getOperationText().setText(context.getString(R.string.topapps_applist_update));
                            UpdateListener clickListener = new UpdateListener(this, appEntity);
                            holder.getOperation().setOnClickListener(clickListener);
                        }
                    }

                }

            } else {
                // Installed at the same or a newer version, so the button launches the app by
                // package name.
                holder.getOperationIcon().setBackgroundResource(R.drawable.icon_open);
                holder.getOperationText().setText(context.getString(R.string.topapps_applist_open));
                OpenListener openListener = new OpenListener(this, appEntity);
                holder.getOperation().setOnClickListener(openListener);
            }

        }

        return convertView;
    }

    /**
     * Copies the entity's swid, name, download path, version name, version code and package name
     * into a new DownloadData. The listeners pass the result to startDownload.
     */
    DownloadData buildDownloadData(final AppEntity item) {

        final DownloadData downloadData = new DownloadData();
        downloadData.setApkId(item.getSwid());
        downloadData.setApkName(item.getName());
        downloadData.setApkDownloadPath(item.getDownload());
        downloadData.setVersionName(item.getVersionName());
        downloadData.setVersionCode(item.getVersionCode());
        downloadData.setPackageName(item.getPackageName());
        
        
        String iconDir = StorageDirs.getIconDir(context);
        // The logo path reuses the MD5 key that getView puts on the icon view, so the path and the
        // view tag share one key. Example: an icon directory /d and key k give /d/k.
        String logoPath = new StringBuilder(iconDir).append("/").append(ImageUtils.toMd5Key(item.getIconPath())).toString();
        downloadData.setApkLogoPath(logoPath);
        
        
        return downloadData;
    }
    
    /**
     * Asks DownloadService to act on the entity with operation code 100; toggleDownload sends the
     * same extras with 103.
     */
    void startDownload(DownloadData downloadEntity) {

        // startService hands a new intent to the service on every call, so each tap sends its own
        // request.
        Intent serviceIntent = new Intent(context, DownloadService.class);
        serviceIntent.putExtras(buildExtra(downloadEntity, 100));
        context.startService(serviceIntent);
    }

    /**
     * Packs the entity as a Serializable together with the operation code. Whatever reads the
     * intent must use these same two keys.
     */
    private Bundle buildExtra(DownloadData downloadEntity, int operation) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("com.cylaria.AlovePhone.app.downloadData", downloadEntity);
        bundle.putInt("download_operation", operation);

        return bundle;
    }

    /**
     * 切换暂停与继续
     */
    final void toggleDownload(DownloadData downloadEntity) {

        Intent serviceIntent = new Intent(context, DownloadService.class);
        serviceIntent.putExtras(buildExtra(downloadEntity, 103));
        context.startService(serviceIntent);
    }




}
