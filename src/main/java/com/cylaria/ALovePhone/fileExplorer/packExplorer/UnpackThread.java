/*
 * Runs UnpackDialog.extractFiles off the UI thread with the dialog's stored archive, items and
 * target folder plus "/", then sends the dismiss message; extractFiles handles its own exceptions,
 * so this is sent after a cancel or failure too.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

/**
 * 解压线程
 *
 */
public class UnpackThread extends Thread 
{
    final UnpackDialog	dialog;
    
    public UnpackThread(final UnpackDialog dialog) 
    {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void run() 
    {
        try {
        	dialog.extractFiles(dialog.archiveFile,dialog.items, dialog.targetDir+"/");
        	dialog.progressHandler.sendEmptyMessage(dialog.progressHandler.dismissMessage);
        } catch (final Exception e) {
        	e.printStackTrace();
        }

        super.run();
    }
}
