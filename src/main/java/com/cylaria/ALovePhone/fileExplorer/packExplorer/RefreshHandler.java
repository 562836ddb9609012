/*
 * Receives FileLoader's finished-loading message from its worker thread and calls onLoadFinished
 * on the looper of the thread that built this handler; refreshWhat is 0, matching the single case.
 */
package com.cylaria.ALovePhone.fileExplorer.packExplorer;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新压缩文件列表
 */
class RefreshHandler extends Handler 
{
	final FileLoader		owner;
	public final int	refreshWhat;

    RefreshHandler(final FileLoader fileLoader) 
    {
        super();
        this.owner = fileLoader;
        this.refreshWhat = 0;
    }
    
    @Override
    public void handleMessage(final Message msg) 
    {
        switch (msg.what)
        {
            case 0: 
            	owner.onLoadFinished(); 
            	break;
        }

        super.handleMessage(msg);
    }
}
