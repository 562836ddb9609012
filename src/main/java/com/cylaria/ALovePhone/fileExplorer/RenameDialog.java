/*
 * Renames the explorer item passed to showRenameDialog. That method builds a new AlertDialog,
 * swaps in the rename view prefilled with the file's name, and registers this object as text
 * watcher and touch listener. Releasing sure runs doSure, which checks the name with a regular
 * expression and either moves the file within the explorer's current directory or clears the box
 * and shows a warning hint. Cancel only closes the dialog.
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.RenameDialogView;
import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.File;

/**
 * 重命名文件或文件夹的对话框
 * 对话框需要检查用户输入的内容是否合法，Ex: 转义字符不合法
 * @see RenameDialogView
 * @see FileExplorer
 * @see TextWatcher
 */
public class RenameDialog implements TextWatcher, View.OnTouchListener {
    
    private FileExplorer explorer = null;  // 文件浏览器
    private AlertDialog dialog = null;     // 弹出对话框
    private RenameDialogView view = null;  // 界面
    private String warning = null;         // 警告提示
    private String hint = null;            // 输入提示
    /**
     * Result of the last name check; updateInput puts it back to true after showing the warning,
     * so the next check starts fresh.
     */
    private boolean valid = true;          // 命名合法
    private ItemInfo  info = null;         // 文件的信息
    /**
     * Set by showRenameDialog; the sure button's DOWN handling checks it for null, and doSure
     * reads the typed name from it.
     */
    private EditText inputText = null;     // 输入text

    /**
     * class constructor, initialize the dialog view
     *
     * @param context    context 上下文
     */
    public RenameDialog(FileExplorer context) {
        explorer = context;
        view = new RenameDialogView(explorer);
        hint = explorer.getString(R.string.fileExplorer_rename_inputName);
        warning = explorer.getString(R.string.fileExplorer_rename_warning);
    }

    /**
     * 更新用户输入框的状态,如果合法，提示重命名，否则显示警告
     */
    private void updateInput() {
        if (valid) {
            view.getInput().setHint(hint);
        } else {
            // valid is reset before setText("") because setText fires onTextChanged right away,
            // and for the empty box that calls updateInput again. With valid already true, the
            // nested call sets the normal hint and returns, and the warning hint set next is the
            // one that stays.
            valid = true;
            view.getInput().setText("");
            view.getInput().setHint(warning);
        }
    }
    
    /**
     * 重新命名文件或文件夹，并刷新当前界面
     * @param item 选中的文件表项
     */
    private void rename(ItemInfo item, String name) {
        File srcFile = item.getCacheFile();
        // The target path is the explorer's current directory plus the typed name, not the source
        // file's parent plus the name.
        File dstFile = new File(explorer.getPathManager().getDirectory() + File.separator + name);

        // 如果文件名已经存在，则弹出警告对话框
        if (explorer.getFileScanner().getFileInfo(dstFile) == null) {
            explorer.getFileScanner().moveFile(srcFile, dstFile);
            explorer.applyShortcut();
            dialog.dismiss();
        } else {
            FileExistDialog existDialog = new FileExistDialog(explorer);
            existDialog.showDialog();
        }
    }

    /**
     * 检查用户的输入是否合法，不合法则更新提示，合法则对文件进行重命名
     */
    private void doSure() {
        String name = inputText.getText().toString();
        // Empty input does nothing, and the dialog stays as it is.
        if (name != null && name.length() > 0) {
            // No character of the name may be \ / : * ? " < > |, and the last character may also
            // not be a dot: "a.txt" passes, while "notes." and "a/b" fail.
            valid = name.matches("[^\\\\/:\\*\\?\\\"<>\\|]*[^\\\\/:\\*\\?\\\"<>\\|\\.]$");
            if (valid) {
                rename(info, inputText.getText().toString());
            } else {
                updateInput();
            }
        }
    }

    /**
     * 高亮显示确认按钮
     */
    private void setSureEnable() {
        view.getSureButton().setBackgroundResource(R.drawable.selector_down);
    }

    /**
     * 取消确认按钮的高亮
     */
    private void resetSureEnable() {
        view.getSureButton().setBackgroundDrawable(null);
    }

    /**
     * 高亮显示取消按钮
     */
    private void setCancelEnable() {
        view.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
    }

    /**
     * 取消取消按钮的高亮
     */
    private void resetCancelEnable() {
        view.getCancelButton().setBackgroundDrawable(null);
    }

    /**
     * 显示重命名对话框
     */
    public void showRenameDialog(ItemInfo item) {
        info = item;
        // A new AlertDialog is created on each call. Its window content is replaced with the
        // rename view right after show(), so the inflated layout is not what the user sees.
        dialog = new AlertDialog.Builder(explorer).create();
        dialog.setView(explorer.getLayoutInflater().inflate(R.layout.fileexplorer_search, null));
        dialog.show();
        dialog.getWindow().setContentView(view.getView());
        inputText = view.getInput();
        String name = item.getCacheFile().getName();
        inputText.setText(name);
        view.getTitle().setText(R.string.fileExplorer_rename);
        view.getSureLabel().setText(R.string.fileExplorer_rename);
        view.getInput().addTextChangedListener(this);
        view.getSureButton().setOnTouchListener(this);
        view.getCancelButton().setOnTouchListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 该事件在文本改变的时候调用，根据输入框是否为空更新确认按钮和提示的显示
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text clears the sure button's pressed background; empty text applies it and
        // refreshes the hint through updateInput.
        if (view.getInput().getText().length() > 0) {
            resetSureEnable();
        } else {
            setSureEnable();
            updateInput();
        }
    }

    /**
     * 触摸事件的监听器，在两个按钮被触摸的时候进行"高亮显示"，抬起的时候显示原形
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.fileExplorer_rename_sure:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The highlight on DOWN appears only when the box holds text.
                    if (inputText != null && inputText.getText().toString().length() != 0) {
                        setSureEnable();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    resetSureEnable();
                    // applyShortcut runs after doSure whether or not a rename happened; rename
                    // also calls it on success, so a successful rename calls it twice.
                    doSure();
                    explorer.applyShortcut();
                }
                break;
            case R.id.fileExplorer_rename_cancel:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setCancelEnable();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    resetCancelEnable();
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
        // Returning true keeps the UP events coming to this listener after each DOWN.
        return true;
    }
}
