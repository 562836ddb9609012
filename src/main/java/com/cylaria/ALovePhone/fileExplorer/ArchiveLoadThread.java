/*
 * Runs ArchiveLoader.loadArchive on a new thread, so archive reading and name matching stay off
 * the caller's thread.
 */
package com.cylaria.ALovePhone.fileExplorer;

class ArchiveLoadThread extends Thread
{
    final ArchiveLoader loader;
    
    ArchiveLoadThread(ArchiveLoader loader)
    {
        super();
        this.loader = loader;
    }

    @Override
    public void run()
    {
        loader.loadArchive();
        super.run();
    }
}
