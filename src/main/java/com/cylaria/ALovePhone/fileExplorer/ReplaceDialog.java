/*
 * Asks whether a source file should replace a target file, shows the icon, name and modification
 * time of both, and records the answer for the caller. showReplaceDialog resets both answers
 * before showing the dialog, and the caller reads isSure() and isReplaceAll() after it closes. The
 * replace-all check toggles on touch down, while confirm and cancel set isSure on touch up and
 * dismiss.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.ReplaceDialogView;
import com.cylaria.util.FormatUtils;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.util.ArrayList;

/**
 * 文件替换确认对话框，处理确认、取消和全部替换的触摸事件
 * @see ReplaceDialogView
 * @see FileExplorer
 */
public class ReplaceDialog extends Dialog implements View.OnTouchListener {

    private FileExplorer explorer = null;       // 文件浏览器引用
    private ReplaceDialogView view = null;      // UI显示视图
    private FormatUtils formatter = null;       // 格式化时间 
    private ItemInfo sInfo = null;              // 源文件的信息
    private ItemInfo tInfo = null;              // 目标文件的信息
    private ArrayList pendingItems = null;
    private ArrayList skippedItems = null;
    /**
     * Toggled by each press on the replace-all layout; false again at every showReplaceDialog.
     */
    private boolean replaceAll = false;         // 是否全部替换 
    /**
     * true only after confirm was released during the current showing; cancel or a new showing
     * makes it false.
     */
    private boolean isSure = false;             // 是否已经点击确认

    /**
     * Constructor，初始化界面和格式化时间工具
     * @param context 上下文
     */
    public ReplaceDialog(FileExplorer context) {
        super(context, R.style.customDialog);
        explorer = context;
        view = new ReplaceDialogView(explorer);
        formatter = new FormatUtils();
    }

    /**
     * 处理点击确认后的触摸事件，抬起时关闭对话框
     */
    private void doSure(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            view.getConfirmButton().setBackgroundResource(R.drawable.selector_down);
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            view.getConfirmButton().setBackgroundDrawable(null);
            // Set before dismiss(), so code that runs when the dialog closes already reads the
            // answer.
            isSure = true;
            dismiss();
        }
    }

    /**
     * 处理点击取消后的触摸事件，抬起时关闭对话框
     */
    private void doCancel(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            view.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            view.getCancelButton().setBackgroundDrawable(null);
            // Cancel leaves replaceAll as it is; only isSure records the refusal.
            isSure = false;
            dismiss();
        }
    }
    
    /**
     * 设置触摸监听器，在对话框中点击确定，替换所有，取消的时候，进行相关响应
     */
    private void setListener() {
        view.getCancelButton().setOnTouchListener(this);
        view.getConfirmButton().setOnTouchListener(this);
        view.getReplaceAllLayout().setOnTouchListener(this);
    }

    /**
     * 处理点击替换所有后的触摸事件
     */
    private void doReplaceAll(MotionEvent e) {
        // The toggle happens on DOWN, not UP, so each press flips it once, even if the gesture is
        // later cancelled.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (replaceAll == true) {
                view.getReplaceAllCheck().setBackgroundResource(R.drawable.choice_none);
                replaceAll = false;
            } else {
                view.getReplaceAllCheck().setBackgroundResource(R.drawable.choice_selected);
                replaceAll = true;
            }
        }
    }

    /**
     * 显示两个文件的图标、名称和修改时间
     */
    private void showInfo() {
        view.getTargetIcon().setImageBitmap(tInfo.getBitmap());
        // Each name comes from getIconUrl(), and each time from the cache file's lastModified()
        // passed through formatDateTime.
        view.getTargetName().setText(tInfo.getIconUrl());
        view.getTargetTime().setText(formatter.formatDateTime(tInfo.getCacheFile().lastModified()));
        view.getSourceIcon().setImageBitmap(sInfo.getBitmap());
        view.getSourceName().setText(sInfo.getIconUrl());
        view.getSourceTime().setText(formatter.formatDateTime(sInfo.getCacheFile().lastModified()));
    }

    /**
     * 显示文件替换确认对话框界面
     * @param sourceInfo souce file infomations       
     * @param targetInfo target file infomations
     */
    public void showReplaceDialog(ItemInfo sourceInfo, ItemInfo targetInfo) {
        sInfo = sourceInfo;
        tInfo = targetInfo;
        // Both answers are reset on each showing, so a choice from an earlier file does not carry
        // over to this one.
        replaceAll = false;
        view.getReplaceAllCheck().setBackgroundResource(R.drawable.choice_none);
        isSure = false;
        setContentView(view.getView());
        setCanceledOnTouchOutside(false);
        show();
        // Listeners are attached after show(), and the file details are filled in last.
        setListener();
        showInfo();
    }

    /**
     * check if the user has pressed sure button.
     */
    public boolean isSure() {
        return isSure;
    }

    /**
     * check if the option of replacing all has been selected.
     */
    public boolean isReplaceAll() {
        return replaceAll;
    }

    /**
     * 响应触摸事件，各个事件相应于三个按钮的不同触摸响应
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.fileexplorer_replace_replaceAll:
                // 全部替换的设置
                doReplaceAll(event);
                break;
            case R.id.fileexplorer_replace_confirm:
                // 点击确认
                doSure(event);
                break;
            case R.id.fileexplorer_replace_cancel:
                // 取消当前的选择
                doCancel(event);
                break;
            default:
                break;
        }
        // Returning true consumes all events, so each button gets the UP that completes its DOWN.
        return true;
    }
}
