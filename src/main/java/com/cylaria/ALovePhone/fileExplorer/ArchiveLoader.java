/*
 * Lists the entries of a ZIP or RAR archive and finds the items in a destination folder whose
 * names match one of them, handing those items to ArchiveCoverDialog. extractTo records the
 * archive, target folder and extension, then starts ArchiveLoadThread, which calls loadArchive.
 * loadArchive picks a reader by extension, lists the target folder through the explorer, compares
 * names and then calls triggerAction on the dialog. Both readers build ItemInfo rows the same way:
 * the checked flag marks directories, the icon URL holds the entry path, and the icon comes from
 * MimeIconResolver.
 */
package com.cylaria.ALovePhone.fileExplorer;

import com.cylaria.ALovePhone.common.process.ItemInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArchiveLoader
{
    private FileExplorer explorer = null;
    private ArrayList targetItems = null;
    private ArrayList archiveEntries = null;
    private String existingName = null;
    /**
     * Charset passed to the Apache Ant ZipFile to decode entry names; RAR names are read without
     * it.
     */
    private String encoding = "GBK";
    private ItemInfo archiveFile = null;
    private MimeIconResolver iconProvider = null;
    private String extension = null;
    private String targetDir = null;
    /**
     * Target-folder items whose names match an archive entry; this same list object is handed to
     * the cover dialog.
     */
    private ArrayList selected = null;
    private ArchiveCoverDialog coverDialog = null;


    public ArchiveLoader(FileExplorer explorer)
    {
        this.explorer = explorer;
        this.archiveEntries = new ArrayList();
        this.iconProvider = new MimeIconResolver(explorer);
        selected = new ArrayList();
        this.coverDialog = new ArchiveCoverDialog(explorer);
    }

    /**
     * Each entry becomes an ItemInfo in enumeration order, with sortIndex 0, 1, 2 and so on. The
     * File made from the entry name is only a relative path used for its name and icon, not a file
     * on disk. The archive is closed in finally even when reading fails.
     */
    public ArrayList readZipEntries(File archive) throws IOException
    {
        org.apache.tools.zip.ZipFile zipFile = new org.apache.tools.zip.ZipFile(archive, encoding);
        try
        {
        int count = 0;
        ArrayList result = new ArrayList();
        for (Enumeration entries = zipFile.getEntries(); entries.hasMoreElements(); )
        {
            ItemInfo info = new ItemInfo();
            org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry) entries.nextElement();
            // Ant's ZipEntry counts an entry as a directory when its name ends in a slash, e.g.
            // "docs/", and that name is kept as the icon URL for matching in loadArchive.
            if (entry.isDirectory())
            {
                info.setChecked(true);
            }
            else
            {
                info.setChecked(false);
            }
            info.setSortIndex(count);
            info.setCacheFile(new File(entry.getName()));
            info.setIconUrl(entry.getName());
            info.setExpanded(false);
            // The value from getIcon goes into the count field, which FileListAdapter2 decodes as
            // a drawable resource id.
            info.setCount(iconProvider.getIcon(info.getCacheFile()));
            result.add(info);
            count++;
        }
        return result;
        }
        finally
        {
            zipFile.close();
        }
    }

    public void loadArchive()
    {
        // Only .zip and .rar, in any letter case, are read. For any other extension, or when
        // reading fails and the error is printed, archiveEntries keeps its earlier value.
        if (extension.equalsIgnoreCase(".zip"))
        {
            try
            {
                archiveEntries = readZipEntries(archiveFile.getCacheFile());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else if (extension.equalsIgnoreCase(".rar"))
        {
            try
            {
                archiveEntries = readRarEntries(archiveFile.getCacheFile());
            }
            catch (com.github.junrar.exception.RarException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        File target = new File(targetDir);
        targetItems = explorer.listDirectory(target);
        for (ItemInfo archived : (ArrayList<ItemInfo>) archiveEntries)
        {

            for (ItemInfo entry : (ArrayList<ItemInfo>) targetItems)
            {
                // A checked target item gets a trailing slash so it has the directory form both
                // readers use: item "docs" becomes "docs/" and matches archive entry "docs/".
                if (entry.isChecked())
                {
                    existingName = entry.getIconUrl() + "/";
                }
                else
                {
                    existingName = entry.getIconUrl();
                }
                if (existingName.equals(archived.getIconUrl()))
                {
                    selected.add(entry);
                    coverDialog.setSelectedFiles(selected);
                }
            }
        }
        // This call is also reached when reading failed or nothing matched.
        coverDialog.triggerAction();
    }
  
    /**
     * The three fields that loadArchive reads are set before the thread starts. The extension
     * comes from the file scanner and is compared with ".zip" and ".rar", so it includes the dot.
     */
    public void extractTo(ItemInfo entry, String target)
    {
        this.archiveFile = entry;
        this.targetDir = target;
        this.extension = explorer.getFileScanner().extension(entry.getCacheFile());
        coverDialog.setEntry(entry);
        coverDialog.setTargetPath(target);
        new ArchiveLoadThread(this).start();
    }
    

    /**
     * Returns true when at least one character falls in U+4E00 to U+9FA5, the basic CJK ideograph
     * range: "报告.txt" gives true and "report.txt" gives false. The pattern is compiled again on
     * each call.
     */
    public boolean containsChinese(String str)
    {     
            Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher m= p.matcher(str);
            if(m.find())
            {
                return true;
            } 
            else
            {
                return false;
            }
    }

    /**
     * Returns an empty list when nextFileHeader() is null. Backslashes become slashes and
     * directory entries get a trailing slash, e.g. "a\b" as a directory becomes "a/b/".
     */
    public ArrayList readRarEntries(File archive) throws IOException, com.github.junrar.exception.RarException
    {
        ArrayList result = new ArrayList();
        com.github.junrar.Archive rar = new com.github.junrar.Archive(archive);
        try
        {
        // nextFileHeader only tests whether any header exists; the loop then walks the full list
        // from getFileHeaders.
        if (rar.nextFileHeader() != null)
        {
            int count = 0;
            for (com.github.junrar.rarfile.FileHeader fileHeader : (List<com.github.junrar.rarfile.FileHeader>) rar.getFileHeaders())
            {
                ItemInfo info = new ItemInfo();
                File file = null;
                // Fall back to the other stored name when this one has no Chinese characters
                String name = fileHeader.getFileNameW().trim();
                // For example, a wide name "文件" is kept, while a wide name "notes" is replaced by
                // the plain stored name.
                if (!containsChinese(name))
                    name = fileHeader.getFileNameString().trim(); 
               String entryName = "";

                if (fileHeader.isDirectory())
                {
                    info.setChecked(true);
                    entryName = name.replace("\\", "/") + "/";
                }
                else
                {
                    entryName = name.replace("\\", "/");
                }
                file = new File(entryName);
                info.setCacheFile(file);            
                info.setSortIndex(count);
                info.setIconUrl(entryName);
                info.setExpanded(false);
                info.setCount(iconProvider.getIcon(info.getCacheFile()));
                result.add(info);
                count++;
            }
            return result;
        }
        else
        {
            return result;
        }
        }
        finally
        {
            rar.close();
        }
    }
    
}
