package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.PasteProgressView;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.File;

/**
 * 粘贴文件或文件夹时，在文件浏览器界面弹出的进度条显示对话框
 * @see PasteProgressView
 * @see FileExplorer
 */
public class PasteProgressDialog extends Dialog implements View.OnTouchListener {

    /**
     * updateProgress computes percentages on a 0–100 scale, so the bar maximum must stay 100.
     */
    private final int maxProgress =100;     // 进度条的最大值
    private FileExplorer explorer = null;       // 文件浏览器的引用
    private PasteProgressView view = null;      // 进度条的界面显示
    private FormatUtils formatter = null;       // 格式化文件大小

    /**
     * Constructor。初始化界面和格式化工具
     * @param context 上下文
     */
    public PasteProgressDialog(FileExplorer context) {
        super(context, R.style.customDialog);
        explorer = context;
        formatter = new FormatUtils();
        view = new PasteProgressView(explorer);
    }

    /**
     * 进度条的显示界面初始化，在开始粘贴时调用该函数进行初始化
     * @param srcFile 源文件
     * @param dstFile 目标文件
     */
    public void initProgress(ItemInfo srcFile, ItemInfo dstFile) {
        setContentView(view.getView());
        show();
        setCanceledOnTouchOutside(false);
        view.getCancelButton().setOnTouchListener(this);
        view.getProgressBar().setMax(maxProgress);
        view.getFileName().setText(dstFile.getIconUrl());
        view.getProgressBar().setProgress(0);
        // These placeholders stay visible until updateProgress sees a target with at least one
        // byte.
        view.getSizeText().setText("0B/0B");
        view.getPercentText().setText("0%");
    }

    /**
     * 刷新进度条显示界面，进度更新时通知更新
     * @param srcFile 源文件
     * @param dstFile 目标文件
     */
    public void updateProgress(ItemInfo srcFile, ItemInfo dstFile) {
        File targetFile = dstFile.getCacheFile();
        File sourceFile = srcFile.getCacheFile();
        int process = 0;
        // A target of length 0 leaves the display untouched, and process stays 0. So does a
        // source already removed by a cut while this update was queued (it divided by zero).
        if (targetFile.length() > 0 && sourceFile.length() > 0) {
            // The multiplication runs in long arithmetic before the division, so the percentage is
            // not truncated to 0. For example, 524288 copied of 2097152 bytes gives 52428800 /
            // 2097152 = 25.
            process = (int)(targetFile.length() * 100 / sourceFile.length());
            String percent = process + "%";
            String byteInfo = formatter.formatSize(targetFile.length()) + "/"
                + formatter.formatSize(sourceFile.length());
            // This replaces the name set by initProgress with the target file's own name.
            view.getFileName().setText(targetFile.getName());
            view.getProgressBar().setProgress(process);
            view.getSizeText().setText(byteInfo);
            view.getPercentText().setText(percent);
        }
        // This clamps to 100 once the target is at least as large as the source. A computed 110,
        // for example, still shows 100%.
        if (process >= maxProgress) {
            view.getProgressBar().setProgress(maxProgress);
            view.getPercentText().setText("100%");
        }
    }

    /**
     * 响应触摸事件，点击取消按钮后关闭对话框
     * @param v 被触摸的视图
     * @param event 触摸事件
     * @return 事件已被处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.fileExplorer_paste_cancel) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.getCancelButton().setBackgroundDrawable(null);
                    break;
                case MotionEvent.ACTION_UP:
                    view.getCancelButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                    // Cancel only dismisses the dialog here.
                    dismiss();
                    break;
                default:
                    break;
            }
        }
        // All events are consumed so that ACTION_UP follows ACTION_DOWN on the cancel button.
        return true;
    }
}
