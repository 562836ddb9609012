/*
 * Runs on its Looper's thread and, for message code 1, builds a ContactDialog from the two stored
 * items and the owner's Backuper, then stores it on the owning task and shows it.
 */
package com.cylaria.ALovePhone.backuper;

import android.os.Handler;
import android.os.Message;

import com.cylaria.ALovePhone.backuper.bean.MmsMessage;

class ConflictHandler extends Handler {

    final ContactRestoreTask owner;

    ConflictHandler(ContactRestoreTask task) {
        this.owner = task;
    }

    public final int conflictMessage = 1;

    /**
     * Both items must be set before conflictMessage is sent, since the message itself carries no
     * data and they are read only when it is handled.
     */
    public MmsMessage firstItem = null;
    public MmsMessage secondItem = null;

    public void setFirstItem(MmsMessage item) {
        this.firstItem = item;
    }

    public void setSecondItem(MmsMessage item) {
        this.secondItem = item;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case conflictMessage:
            owner.conflictDialog = new ContactDialog(firstItem, secondItem,
                    owner.backuper);
            owner.conflictDialog.showContacts();
            break;
        default:
            break;
        }

        super.handleMessage(msg);
    }
}
