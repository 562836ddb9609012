/*
 * Shows a dialog for changing a file's read, write and execute permissions, and applies the choice
 * through the explorer's file scanner. showPermissions must run first. It stores the item and
 * shows the dialog only when root access is reported. It then picks either the nine check boxes
 * with sure and cancel, or a warning, depending on explorer.isWritable(), and seeds boolean flags
 * and numeric bits from the first nine characters of the item's title. onTouch toggles a flag and
 * its bit on each finger lift; sure sums the bits into a three-digit octal mode string, calls
 * chmod on the item's file and then calls explorer.applyShortcut().
 */
package com.cylaria.ALovePhone.fileExplorer;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.ALovePhone.R;
import com.cylaria.ALovePhone.fileExplorer.view.PermissionDialogView;
import com.cylaria.ALovePhone.common.process.ItemInfo;

/**
 * 该类处理更改文件属性时出现的对话框事件
 * 该类中存在着与界面定制中相对应的属性，
 * 每一个属性提供相应的监听事件，该事件提供相应的服务方法
 * 并提供设置点击(sure)和点击(cancel)中的重要服务方法
 * 
 * @see PermissionDialogView
 * @see FileExplorer
 */
public class PermissionDialog extends Dialog implements View.OnTouchListener {

    /**
     * Owning explorer: supplies the file scanner for the root check and chmod, the writable check,
     * the warning string and the applyShortcut call after a change.
     */
    private FileExplorer explorer = null;                   // 文件浏览器引用
    /**
     * Set by showPermissions; its cache file is what chmod changes when sure is released, so
     * showPermissions must run before the sure button can be used.
     */
    private ItemInfo item = null;                           // 文件表项   
    /**
     * Holds the check boxes, buttons, warning text and layouts; built once in the constructor and
     * reused by every showPermissions call.
     */
    private PermissionDialogView view = null;               // 界面视图
    /**
     * userPerms, groupPerms and otherPerms hold three-character rwx slices of
     * fileInfo.getTitle(), for user, group and other.
     */
    private String userPerms = null;                        // 用户读写执行权限
    private String groupPerms = null;                       // 组用户读写执行权限
    private String otherPerms = null;                       // 其他用户读写执行权限
    /**
     * Each flag records whether its check box is on. onTouch reads it to choose the pressed image,
     * flips it on ACTION_UP, and redraws the box from it on ACTION_CANCEL.
     */
    private boolean userRead = false;                       // userPerms 的读权限
    private boolean userWrite = false;                      // userPerms 的写权限
    private boolean userExecute = false;                    // userPerms 的执行权限
    private boolean groupRead = false;                      // groupPerms 的读权限 
    private boolean groupWrite = false;                     // groupPerms 的写权限
    private boolean groupExecute = false;                   // groupPerms 的执行权限
    private boolean otherRead = false;                      // otherPerms 的读权限
    private boolean otherWrite = false;                     // otherPerms 的写权限
    private boolean otherExecute = false;                   // otherPerms 的执行权限
    /**
     * Each bit holds the octal weight of its permission when set (4 for read, 2 for write, 1 for
     * execute) and 0 when clear, so a class's digit is the plain sum of its three bits.
     */
    private int userReadBit = 0;                            // userPerms 的读权限位
    private int userWriteBit = 0;                           // userPerms 的写权限位
    private int userExecuteBit = 0;                         // userPerms 的执行权限位
    private int groupReadBit = 0;                           // groupPerms 的读权限位
    private int groupWriteBit = 0;                          // groupPerms 的写权限位
    private int groupExecuteBit = 0;                        // groupPerms 的执行权限位
    private int otherReadBit = 0;                           // otherPerms 的读权限位    
    private int otherWriteBit = 0;                          // otherPerms 的写权限位
    private int otherExecuteBit = 0;                        // otherPerms 的执行权限位
    /**
     * Three-digit octal mode built when sure is released, in user, group, other order, such as
     * "755"; it is passed to chmod.
     */
    private String modeString = null;                       // 合成模式String

    /**
     * constructor with context, initialize the permission dialog view
     *
     * @param context context
     */
    public PermissionDialog(FileExplorer context) {
        // The view is created here once, while the content view and listeners are attached later
        // in showPermissions.
        super(context, R.style.customDialog);
        explorer = context;
        view = new PermissionDialogView(explorer);
    }

    /**
     * show the permission dialog
     *
     * @param fileInfo item info
     */
    public void showPermissions(ItemInfo fileInfo) {
        // Stored before the root check, so the item is kept even when the dialog is not shown.
        item = fileInfo;
        //只有在 checkRootAccess() 为 true 的时候才弹出对话框
        if (explorer.getFileScanner().checkRootAccess() == true) {
            // Setting the content view, blocking outside touches and showing happen only when the
            // scanner reports root access; otherwise nothing appears, though the listener and
            // parsing steps below still run.
            setContentView(view.getView());
            setCanceledOnTouchOutside(false);
            show();
            //isWritable() 为 true 时显示更改权限的view，
            //否则显示提示框
            if (explorer.isWritable()) {
                // Writable: show the permission grid and its sure and cancel buttons. Not
                // writable: show only the warning line and its single button, which closes the
                // dialog without a change.
                view.getPermissionLayout().setVisibility(LinearLayout.VISIBLE);
                view.getPermissionButtons().setVisibility(LinearLayout.VISIBLE);
            } else {
                String msg = explorer.getString(R.string.fileExplorer_root_warning);
                // The warning starts with the item's getIconUrl() value and is followed by the
                // warning resource text.
                view.getWarningText().setText(fileInfo.getIconUrl() + msg);
                view.getWarningLayout().setVisibility(LinearLayout.VISIBLE);
                view.getWarningButton().setVisibility(LinearLayout.VISIBLE);
            }
        }
        //设置监听器
        view.getUserRead().setOnTouchListener(this);
        // The touch listeners are attached to all twelve views on every call, whether or not the
        // dialog was shown; setOnTouchListener replaces any earlier listener, so repeated calls do
        // not stack.
        view.getUserWrite().setOnTouchListener(this);
        view.getUserExecute().setOnTouchListener(this);
        view.getGroupRead().setOnTouchListener(this);
        view.getGroupWrite().setOnTouchListener(this);
        view.getGroupExecute().setOnTouchListener(this);
        view.getOtherRead().setOnTouchListener(this);
        view.getOtherWrite().setOnTouchListener(this);
        view.getOtherExecute().setOnTouchListener(this);
        view.getWarningButton().setOnTouchListener(this);
        view.getSureButton().setOnTouchListener(this);
        view.getCancelButton().setOnTouchListener(this);

        //根据文件的读写执行来设置全选的初始状态
        userPerms = fileInfo.getTitle().substring(0, 3);
        // The title must hold at least nine characters or substring throws. Characters 0-2 go to
        // user, 3-5 to group and 6-8 to other, so "rwxr-x---" gives "rwx", "r-x" and "---".
        groupPerms = fileInfo.getTitle().substring(3, 6);
        otherPerms = fileInfo.getTitle().substring(6, 9);

        // Each slice is matched against the seven non-empty rwx patterns. A match sets the flag,
        // the 4/2/1 bit and the selected image for each letter present, while "---" or any other
        // text matches nothing and sets nothing. For example "rw-" turns on user read and write
        // with bits 4 and 2, a user digit of 6.
        if (userPerms.equals("r--")) {
            userRead = true;
            // set the permission bits
            userReadBit = 4;
            // set the checked pic
            view.getUserRead().setBackgroundResource(R.drawable.choice_selected);
        } else if (userPerms.equals("-w-")) {
            userWrite = true;
            userWriteBit = 2;
            view.getUserWrite().setBackgroundResource(R.drawable.choice_selected);
        } else if (userPerms.equals("--x")) {
            userExecute = true;
            userExecuteBit = 1;
            view.getUserExecute().setBackgroundResource(R.drawable.choice_selected);
        } else if (userPerms.equals("rw-")) {
            userRead = true;
            userWrite = true;
            userReadBit = 4;
            userWriteBit = 2;
            view.getUserRead().setBackgroundResource(R.drawable.choice_selected);
            view.getUserWrite().setBackgroundResource(R.drawable.choice_selected);

        } else if (userPerms.equals("r-x")) {
            userRead = true;
            userExecute = true;
            userReadBit = 4;
            userExecuteBit = 1;
            view.getUserRead().setBackgroundResource(R.drawable.choice_selected);
            view.getUserExecute().setBackgroundResource(R.drawable.choice_selected);

        } else if (userPerms.equals("-wx")) {
            userWrite = true;
            userExecute = true;
            userWriteBit = 2;
            userExecuteBit = 1;
            view.getUserWrite().setBackgroundResource(R.drawable.choice_selected);
            view.getUserExecute().setBackgroundResource(R.drawable.choice_selected);

        } else if (userPerms.equals("rwx")) {
            // "rwx" turns on all three boxes, giving the user digit 4+2+1=7.
            userRead = true;
            userWrite = true;
            userExecute = true;
            userReadBit = 4;
            userWriteBit = 2;
            userExecuteBit = 1;
            view.getUserRead().setBackgroundResource(R.drawable.choice_selected);
            view.getUserWrite().setBackgroundResource(R.drawable.choice_selected);
            view.getUserExecute().setBackgroundResource(R.drawable.choice_selected);
        }

        // Group uses the same seven patterns and weights as the user slice; "r-x" selects read and
        // execute, a digit of 4+1=5.
        if (groupPerms.equals("r--")) {
            groupRead = true;
            groupReadBit = 4;
            view.getGroupRead().setBackgroundResource(R.drawable.choice_selected);
        } else if (groupPerms.equals("-w-")) {
            groupWrite = true;
            groupWriteBit = 2;
            view.getGroupWrite().setBackgroundResource(R.drawable.choice_selected);
        } else if (groupPerms.equals("--x")) {
            groupExecute = true;
            groupExecuteBit = 1;
            view.getGroupExecute().setBackgroundResource(R.drawable.choice_selected);
        } else if (groupPerms.equals("rw-")) {
            groupRead = true;
            groupWrite = true;
            groupReadBit = 4;
            groupWriteBit = 2;
            view.getGroupRead().setBackgroundResource(R.drawable.choice_selected);
            view.getGroupWrite().setBackgroundResource(R.drawable.choice_selected);
        } else if (groupPerms.equals("r-x")) {
            groupRead = true;
            groupExecute = true;
            groupReadBit = 4;
            groupExecuteBit = 1;
            view.getGroupRead().setBackgroundResource(R.drawable.choice_selected);
            view.getGroupExecute().setBackgroundResource(R.drawable.choice_selected);
        } else if (groupPerms.equals("-wx")) {
            groupWrite = true;
            groupExecute = true;
            groupWriteBit = 2;
            groupExecuteBit = 1;
            view.getGroupWrite().setBackgroundResource(R.drawable.choice_selected);
            view.getGroupExecute().setBackgroundResource(R.drawable.choice_selected);
        } else if (groupPerms.equals("rwx")) {
            groupRead = true;
            groupWrite = true;
            groupExecute = true;
            groupReadBit = 4;
            groupWriteBit = 2;
            groupExecuteBit = 1;
            view.getGroupRead().setBackgroundResource(R.drawable.choice_selected);
            view.getGroupWrite().setBackgroundResource(R.drawable.choice_selected);
            view.getGroupExecute().setBackgroundResource(R.drawable.choice_selected);
        }

        // Other follows the same scheme; "r--" selects only read, a digit of 4.
        if (otherPerms.equals("r--")) {
            otherRead = true;
            otherReadBit = 4;
            view.getOtherRead().setBackgroundResource(R.drawable.choice_selected);
        } else if (otherPerms.equals("-w-")) {
            otherWrite = true;
            otherWriteBit = 2;
            view.getOtherWrite().setBackgroundResource(R.drawable.choice_selected);
        } else if (otherPerms.equals("--x")) {
            otherExecute = true;
            otherExecuteBit = 1;
            view.getOtherExecute().setBackgroundResource(R.drawable.choice_selected);
        } else if (otherPerms.equals("rw-")) {
            otherRead = true;
            otherWrite = true;
            otherReadBit = 4;
            otherWriteBit = 2;
            view.getOtherRead().setBackgroundResource(R.drawable.choice_selected);
            view.getOtherWrite().setBackgroundResource(R.drawable.choice_selected);
        } else if (otherPerms.equals("r-x")) {
            otherRead = true;
            otherExecute = true;
            otherReadBit = 4;
            otherExecuteBit = 1;
            view.getOtherRead().setBackgroundResource(R.drawable.choice_selected);
            view.getOtherExecute().setBackgroundResource(R.drawable.choice_selected);
        } else if (otherPerms.equals("-wx")) {
            otherWrite = true;
            otherExecute = true;
            otherWriteBit = 2;
            otherExecuteBit = 1;
            view.getOtherWrite().setBackgroundResource(R.drawable.choice_selected);
            view.getOtherExecute().setBackgroundResource(R.drawable.choice_selected);
        } else if (otherPerms.equals("rwx")) {
            otherRead = true;
            otherWrite = true;
            otherExecute = true;
            otherReadBit = 4;
            otherWriteBit = 2;
            otherExecuteBit = 1;
            view.getOtherRead().setBackgroundResource(R.drawable.choice_selected);
            view.getOtherWrite().setBackgroundResource(R.drawable.choice_selected);
            view.getOtherExecute().setBackgroundResource(R.drawable.choice_selected);

        }
    }

    /**
     * deal with touch responses
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {

        // Dispatches on the touched view's id. Every check box case follows one pattern: DOWN
        // previews the toggled image, UP commits the toggle of flag and bit, and CANCEL restores
        // the image from the still unchanged flag.
        switch (v.getId()) {

            //user_read check view
            case R.id.fileExplorer_root_user_read:
                // The image is flipped on DOWN, before the flag changes, so the user sees the new
                // state while pressing; a box that is on shows choice_none here.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (userRead) {
                        view.getUserRead().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getUserRead().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // Flag and bit change only on UP. The image already shows the result from
                    // DOWN, so no redraw is needed; clearing sets the bit to 0 and setting
                    // restores the weight 4.
                    if (userRead) {
                        userRead = false;
                        userReadBit = 0;
                    } else {
                        userRead = true;
                        userReadBit = 4;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture never reaches UP, so the image set on DOWN is put back
                    // to match the flag.
                    view.getUserRead().setBackgroundResource(userRead ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //user_write check view
            case R.id.fileExplorer_root_user_write:
                // Same DOWN, UP and CANCEL handling as user read, with weight 2 for write.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (userWrite) {
                        view.getUserWrite().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getUserWrite().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (userWrite) {
                        userWrite = false;
                        userWriteBit = 0;
                    } else {
                        userWrite = true;
                        userWriteBit = 2;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getUserWrite().setBackgroundResource(userWrite ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //user_execution check view
            case R.id.fileExplorer_root_user_execution:
                // User execute uses weight 1, so user read, write and execute together give 7.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (userExecute) {
                        view.getUserExecute().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getUserExecute().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (userExecute) {
                        userExecute = false;
                        userExecuteBit = 0;
                    } else {
                        userExecute = true;
                        userExecuteBit = 1;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getUserExecute().setBackgroundResource(userExecute ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //group_read check view
            case R.id.fileExplorer_root_group_read:
                // Group read: weight 4, handled like user read.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (groupRead) {
                        view.getGroupRead().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getGroupRead().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (groupRead) {
                        groupRead = false;
                        groupReadBit = 0;
                    } else {
                        groupRead = true;
                        groupReadBit = 4;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getGroupRead().setBackgroundResource(groupRead ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //group_write check view
            case R.id.fileExplorer_root_group_write:
                // Group write: weight 2.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (groupWrite) {
                        view.getGroupWrite().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getGroupWrite().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (groupWrite) {
                        groupWrite = false;
                        groupWriteBit = 0;
                    } else {
                        groupWrite = true;
                        groupWriteBit = 2;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getGroupWrite().setBackgroundResource(groupWrite ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //group_execution check view
            case R.id.fileExplorer_root_group_execution:
                // Group execute: weight 1.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (groupExecute) {
                        view.getGroupExecute().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getGroupExecute().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (groupExecute) {
                        groupExecute = false;
                        groupExecuteBit = 0;
                    } else {
                        groupExecute = true;
                        groupExecuteBit = 1;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getGroupExecute().setBackgroundResource(groupExecute ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //other_read check view
            case R.id.fileExplorer_root_other_read:
                // Other read: weight 4.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (otherRead) {
                        view.getOtherRead().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getOtherRead().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (otherRead) {
                        otherRead = false;
                        otherReadBit = 0;
                    } else {
                        otherRead = true;
                        otherReadBit = 4;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getOtherRead().setBackgroundResource(otherRead ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //other_write check view
            case R.id.fileExplorer_root_other_write:
                // Other write: weight 2.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (otherWrite) {
                        view.getOtherWrite().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getOtherWrite().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (otherWrite) {
                        otherWrite = false;
                        otherWriteBit = 0;
                    } else {
                        otherWrite = true;
                        otherWriteBit = 2;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getOtherWrite().setBackgroundResource(otherWrite ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //other_execution check view
            case R.id.fileExplorer_root_other_execution:
                // Other execute: weight 1.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (otherExecute) {
                        view.getOtherExecute().setBackgroundResource(R.drawable.choice_none);
                    } else {
                        view.getOtherExecute().setBackgroundResource(R.drawable.choice_selected);
                    }
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (otherExecute) {
                        otherExecute = false;
                        otherExecuteBit = 0;
                    } else {
                        otherExecute = true;
                        otherExecuteBit = 1;
                    }
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.getOtherExecute().setBackgroundResource(otherExecute ? R.drawable.choice_selected : R.drawable.choice_none);
                }
                break;

            //warning button
            case R.id.fileExplorer_root_warning_button:
                // Warning button, visible when the explorer is not writable: it is highlighted on
                // DOWN, and on UP the highlight is cleared and the dialog closes without any
                // chmod.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getWarningButton().setBackgroundResource(R.drawable.dialog_toolbar_bt_selected);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    view.getWarningButton().setBackgroundDrawable(null);
                    dismiss();
                }
                break;

            //----sure button
            case R.id.fileExplorer_root_sure:
                // Sure: highlight on DOWN; on UP build the mode from the current bits and apply
                // it.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getSureButton().setBackgroundResource(R.drawable.selector_down);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    view.getSureButton().setBackgroundDrawable(null);
                    // Each digit is the sum of its class's three bits and stays within 0-7, since
                    // each bit is either 0 or its own weight. For example user 4+2+1=7, group
                    // 4+0+1=5 and other 4+0+0=4 give "7", "5" and "4".
                    String user = Integer.toString(userReadBit + userWriteBit + userExecuteBit);
                    String group = Integer.toString(groupReadBit + groupWriteBit + groupExecuteBit);
                    String other = Integer.toString(otherReadBit + otherWriteBit + otherExecuteBit);
                    // Joined in user, group, other order, giving "754" in the example, the digit
                    // order of an octal file mode.
                    modeString = user + group + other;
                    // The dialog is closed before chmod runs; the flags and bits keep their values
                    // after the dialog closes.
                    dismiss();
                    
                    // set the permission
                    explorer.getFileScanner().chmod(modeString, item.getCacheFile());
                    //给一些响应时间来响应系统操作
                    try {
                        // Pauses the touch-handling thread for 100 ms between chmod and
                        // explorer.applyShortcut(). An interrupt is only printed, and the call
                        // that follows still runs.
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    explorer.applyShortcut();
                }
                break;

            //----cancel button
            case R.id.fileExplorer_root_cancal:
                // Cancel closes the dialog without calling chmod, so toggled flags and bits stay
                // only in this object.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getCancelButton().setBackgroundResource(R.drawable.dialog_right_bt_selected);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    view.getCancelButton().setBackgroundDrawable(null);
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, unknown ids included. Without it a view would not
        // get the UP that follows its DOWN, so no toggle or button action would complete.
        return true;
    }
}
