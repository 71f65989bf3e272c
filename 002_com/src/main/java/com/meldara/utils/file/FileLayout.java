/*
 * Lays out an app's folders and files from a directory config XML resource, then resolves paths to
 * them on request. The constructor parses the XML into a list of entries, creates the main folder
 * and copies any immediate asset files. initDirectory then walks the list and creates folders,
 * copies assets or unpacks zips according to each entry's type. Lookups go through getPath, which
 * climbs to an entry's parent, creates missing folders where the type allows it, and caches
 * results by resource id and file name. setWorkSpaseName moves every workspace-bound entry under a
 * new workspace folder and clears that cache.
 */
package com.meldara.utils.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.utils.IDReflectHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.ZipException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 应用程序目录管理器
 */
public class FileLayout
{
    /**检索库*/
    private HashMap<SearchBlock,String> paths;
    /**上下文*/
    private Context ctx;
    /**资源处理器*/
    private Resources res;
    /**父路径*/
    private String parentPath;
    /**主路径*/
    private String appMainPath;
    /**应用程序是否第一次启动*/
    private boolean appIsFirstRun;
    /**内部空间路径*/
    private String innerPath;
    /**目录信息*/
    private  ArrayList<DiretoryInfo> dirInfoes;
    /** xml文件名*/
    private String mXmlName;
    /** xml类型*/
    private String mXmlType;
    /** 工作空间配置信息*/
    private  DiretoryInfo workSpase;



    /**
     * readXML runs at the end of construction, while appIsFirstRun is still false, so immediate
     * asset files that already exist on disk are not overwritten here.
     */
    public FileLayout(Context context, String parentPath) {
        paths=new HashMap<>();
        this.parentPath="";
        appMainPath="";
        appIsFirstRun=false;
        innerPath="";
        // By default the config is looked up as the XML resource named diretory_config.
        mXmlName="diretory_config";
        mXmlType="xml";

        ctx = context;
        res = context.getResources();
        innerPath = ctx.getFilesDir().getAbsolutePath();
        dirInfoes = new ArrayList<DiretoryInfo>();
        this.parentPath = parentPath;
        readXML();
    }


    /**
     * Same as the two-argument constructor, except the config resource name and resource type are
     * supplied by the caller.
     */
    public FileLayout(Context context,String parentPath,String xmlName,String xmlType) {
        paths=new HashMap<>();
        this.parentPath="";
        appMainPath="";
        appIsFirstRun=false;
        innerPath="";
        mXmlName="diretory_config";
        mXmlType="xml";

        ctx = context;
        res = context.getResources();
        innerPath = ctx.getFilesDir().getAbsolutePath();
        dirInfoes = new ArrayList<DiretoryInfo>();
        this.parentPath = parentPath;
        mXmlName=xmlName;
        mXmlType=xmlType;
        readXML();
    }

    /**获取主目录*/
    public String getMainPath() {
        return appMainPath;
    }

    /**获取内部存储路径*/
    public String getInnerPath() {
        return innerPath;
    }

    /**
     * @param isFirstRun 应用程序是否第一次启动
     */
    protected void initDirectory(boolean isFirstRun) {
        // The XML is parsed again only when the list is empty, so a second call does not add
        // duplicate entries.
        if (dirInfoes == null || dirInfoes.size() == 0) {
            dirInfoes = new ArrayList<DiretoryInfo>();
            readXML();
        }
        appIsFirstRun = isFirstRun;
        // Must run before fixed, inventory and asset paths can be looked up, because those types
        // only get their path here.
        createDirectory();

    }

    /**
     * @used   读取目录配置文件
     */
    private boolean readXML()
    {
        // Returns false, and leaves the list empty, when no resource with the configured name and
        // type exists.
        boolean isSuccess=false;
        XmlResourceParser xmlParser;
        int resId = ctx.getResources().getIdentifier(mXmlName, mXmlType, ctx.getPackageName());//根据文件名来匹配
        if (resId != 0)
        {
            //读取配置xml
            DiretoryInfo tempInfo = null;
            xmlParser = ctx.getResources().getXml(resId);
            // Starting at -1 matches no event, so the first pass only advances the parser to its
            // first event.
            int eventType = -1;
            while (eventType != xmlParser.END_DOCUMENT)
            {
                if (eventType == xmlParser.START_TAG)
                {
                    String xmlTag = xmlParser.getName();
                    if (xmlTag.equals("DiretoryLayout"))
                    {
                        // The layout tag's first attribute names the main folder; it is resolved
                        // and created as soon as it is parsed.
                        String path = xmlParser.getAttributeValue(0);
                        createMainPath(path);//创建主路径
                    } else if (xmlTag.equals("Diretory") || xmlTag.equals("File"))
                    {
                        tempInfo = new DiretoryInfo();
                        // Entry attributes are read by position: 0 is a string resource name, 1
                        // the id, 2 the parent id, 3 the type name; valueOf throws for an unknown
                        // type name.
                        String res = xmlParser.getAttributeValue(0);
                        tempInfo.res = IDReflectHelper.getResourceID(ctx, res);//R.string.***的字符串型式：string.***,其中***为string.xml里的属性
                        tempInfo.id = xmlParser.getAttributeValue(1);
                        tempInfo.root = xmlParser.getAttributeValue(2);
                        tempInfo.type = DirectoryType.valueOf(xmlParser.getAttributeValue(3));
                        switch (tempInfo.type)
                        {
                            case workSpase:
                                if (workSpase == null)
                                    workSpase = tempInfo;
                                break;
                        }
                        dirInfoes.add(tempInfo);
                    }
                }
                try
                {
                    eventType = xmlParser.next();
                } catch (XmlPullParserException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            xmlParser.close();
            //下载assets_file_immediately的文件
            DiretoryInfo info;
            // Copying runs after parsing finishes, so every parent entry that a file refers to is
            // already in the list.
            for (Iterator<DiretoryInfo> iter = dirInfoes.iterator(); iter.hasNext(); ) {
                info = iter.next();
                if (info.type == DirectoryType.assets_file_immediately)
                {
                    createAssetsFile(info);
                }
            }
            isSuccess=true;
        }
        return isSuccess;
    }

    /**
     * @used    创建调用主路径
     */
    public String createMainPath(String name)
    {
        File file = null;
        // When the lookup does not give -1, the name is treated as a string resource and replaced
        // by its text.
        int resId=IDReflectHelper.getResourceID(ctx, name);
        if(resId!=-1)
            name=ctx.getString(resId);
        // For example, parentPath "/sdcard" and name "MyApp" give "/sdcard/MyApp"; an empty name
        // falls back to the package name.
        if (name != null && name.length()!=0)
            file = new File(parentPath + "/" + name);
        else
            file = new File(parentPath + "/" + ctx.getPackageName());
        if (!file.exists())
        {
            file.mkdirs();
            NotifySystemScanFile.notifySystemToScan(file);
        }
        appMainPath = file.getAbsolutePath();

        // Registers the main folder as an entry with id "root" so that getParentDInfo can find it;
        // its res field stays 0.
        DiretoryInfo dInfo=new DiretoryInfo();
        dInfo.id="root";
        dInfo.fileName=name;
        dInfo.path=appMainPath;
        dInfo.type=DirectoryType.root;
        dirInfoes.add(dInfo);
        return appMainPath;
    }

    //创建映射关系
    private void createDirectory()
    {
        int length=dirInfoes.size();
        for(int i=0;i<length;i++)
        {
            DiretoryInfo info=dirInfoes.get(i);
            if(info==null)continue;
            createDirectory(info);
        }
    }

    private void createDirectory(DiretoryInfo info)
    {
        // Entries with a null path still pass; only an entry whose path was set to an empty string
        // is skipped. Types not listed below, such as root, are left alone.
        if(info.path!=null&&info.path.length()==0)
            return;
        switch (info.type)
        {
            case fixed:
            case inner_fixed:
                createFixedDirByRecursive(info);
                break;
            case inventory:
                inventoryFixedDirByRecursive(info);
                break;
            case assets_file:
                createAssetsFile(info);
                break;
            case assets_directory:
                createAssetsDirectory(info);
                break;
            case assets_zip:
                createAssetsZip(info);
                break;
        }
    }

    //--------------------下载assets目录下的zip文件------------------------//
    private void createAssetsZip(DiretoryInfo info)
    {
        // The zip is first copied out of assets; it is unpacked into its parent entry's folder,
        // and the copied archive is deleted once that folder exists.
        createAssetsFile(info);
        String path=info.path;
        if(path!=null)
        {
            File file=new File(path);
            String toPath=getPath(getParentDInfo(info.root));
            try
            {
                ZipHelper.upZipFile(file,toPath);
                File tempFile=new File(toPath);
                if(tempFile.exists())
                    file.delete();
            } catch (ZipException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    //--------------------下载assets目录下的文件------------------------//
    private void createAssetsDirectory(DiretoryInfo info)
    {
        // The target is the parent entry's path plus the resolved file name, or the main folder
        // when the parent is "root".
        String fileName=getFileName(info.res,info.fileName);
        String filePath="";
        if(!info.root.equals("root"))
        {
            DiretoryInfo parentInfo = getParentDInfo(info.root);
            filePath = getFilePath(parentInfo.res);
        }
        else filePath=appMainPath;
        info.path=String.format("%s/%s",filePath,fileName);
        createAssetsDirectory(info.path,info.id);
    }

    public String createAssetsDirectory(String fileDictionaryPath,String assetsPath)
    {
        String result=null;

        //判断语言与当前语言是否匹配
        String language= Locale.getDefault().getLanguage();
        // Language-specific dictionaries: "dics_zh" is copied only when the default language is
        // zh, and "dics" only when it is not.
        if((assetsPath.equals("dics_zh")&&!language.equals("zh"))
                ||(assetsPath.equals("dics")&&language.equals("zh")))
            return result;

        try
        {
            AssetManager assets = ctx.getAssets();
            String fileArray[] = assets.list(assetsPath);
            // An asset path that lists no children is treated as a single file and copied.
            if (fileArray.length == 0)
                result = createAssetsFile(fileDictionaryPath, assetsPath);
            else
            {
                File file = new File(fileDictionaryPath);
                if (!file.exists()) {
                    file.mkdirs();
                    NotifySystemScanFile.notifySystemToScan(file);
                } else if (file.isFile()) {
                    file.delete();
                    file.mkdirs();
                    NotifySystemScanFile.notifySystemToScan(file);
                }
                for (int i = 0; i < fileArray.length; i++) {
                    String assetName = fileArray[i];
                    int resId = -1;
                    // Each child name is mapped through a string resource with the same base name;
                    // for example, an asset "readme.txt" with a string resource "readme" is copied
                    // under that string's text plus ".txt".
                    int endIndex = assetName.lastIndexOf(".");
                    if (endIndex != -1)
                        resId = IDReflectHelper.getStringId(ctx, assetName.substring(0, endIndex));
                    else
                        resId = IDReflectHelper.getStringId(ctx, assetName);
                    String sonPath;
                    if (resId != 0)
                        sonPath = String.format("%s/%s%s", fileDictionaryPath, ctx.getResources().getString(resId), endIndex != -1 ? assetName.substring(endIndex) : "");
                    else
                        sonPath = String.format("%s/%s", fileDictionaryPath, assetName);
                    String sonAssetsPath = String.format("%s/%s", assetsPath, assetName);
                    // Recursion descends one asset level per call; the language check also runs
                    // again, on the child's full asset path.
                    createAssetsDirectory(sonPath, sonAssetsPath);
                }
                result = file.getAbsolutePath();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    //--------------------下载assets目录下的文件------------------------//
    private String createAssetsFile(String filePath ,String filePathInAssets)
    {
        AssetManager assets=ctx.getAssets();
        File file=new File(filePath);
        // An existing file is reused unless this is a first run, in which case it is deleted and
        // copied fresh.
        if(file.exists())
            if(!appIsFirstRun)
                return file.getAbsolutePath();
            else
                file.delete();

        FileOutputStream out=null;
        InputStream in=null;
        try
        {
            file.createNewFile();
            out=new FileOutputStream(file,true);
            in=assets.open(filePathInAssets);
            // The file is opened in append mode after being created empty.
            byte[] b = new byte[8192];
            int len;
            while((len=in.read(b))!=-1)
            {
                out.write(b,0,len);
            }
            in.close();
            out.close();
            NotifySystemScanFile.notifySystemToScan(file);

        } catch (IOException e)
        {
            e.printStackTrace();
            file.delete();
            return null;
        } finally
        {
            try { if(in!=null) in.close(); } catch (IOException e) { }
            try { if(out!=null) out.close(); } catch (IOException e) { }
        }
        // Returns the path once the copy succeeded; a failed copy is removed and yields null.
        return file.getAbsolutePath();
    }

    //递归映射dirInfoes
    private void createFixedDirByRecursive(DiretoryInfo info)
    {
        int length =0;
        File tempFile=null;
        // Resolves an entry whose parent is the main folder, the internal files folder or another
        // entry; mkdirs creates any missing intermediate folders.
        if(info.root.equals("root"))
        {
            tempFile =new File(appMainPath+"/"+res.getString(info.res));
            // Inventory entries under the main folder get a path but no folder is created.
            if(info.type!=DirectoryType.inventory)
            {
                if(!tempFile.exists())
                {
                    tempFile.mkdirs();
                    NotifySystemScanFile.notifySystemToScan(tempFile);
                }
            }
            info.path=tempFile.getAbsolutePath();
        }
        else if(info.root.equals("innerRoot"))
        {
            tempFile =new File(innerPath+"/"+res.getString(info.res));
            if(!tempFile.exists())
            {
                tempFile.mkdirs();
                NotifySystemScanFile.notifySystemToScan(tempFile);
            }
            info.path=tempFile.getAbsolutePath();
        }
        else
        {
            length=dirInfoes.size();
            DiretoryInfo temp=null;
            for(int i=0;i<length;i++)
            {
                temp=dirInfoes.get(i);
                if(info.root.equals(temp.id))
                {
                    // A parent that has no path yet is resolved first, so chains of entries work
                    // even when a child is listed before its parent.
                    if(temp.path==null||temp.path.length()==0)
                        createFixedDirByRecursive(temp);
                    tempFile=new File(temp.path+"/"+res.getString(info.res));
                    if(!tempFile.exists())
                    {
                        // An inventory entry that does not exist on disk just gets its would-be
                        // path recorded, without creating anything.
                        if(info.type==DirectoryType.inventory)
                        {
                            info.path=tempFile.getAbsolutePath();
                            return;
                        }
                        tempFile.mkdirs();
                        NotifySystemScanFile.notifySystemToScan(tempFile);
                    }
                    info.path=tempFile.getAbsolutePath();
                    // Only the first entry whose id matches the parent id is used; if none
                    // matches, the path is left unchanged.
                    break;
                }
            }
        }
    }

    /**
     * Locates existing content instead of creating it: the path becomes the first result that
     * DirectoryManager.getSonFilePaths returns for the parent folder and the entry's resource
     * string, and stays unset when that result is empty.
     */
    private void inventoryFixedDirByRecursive(DiretoryInfo info)
    {
        int length =0;
        String[] tempPath;
        if(info.root.equals("root"))
        {
            tempPath= DirectoryManager.getSonFilePaths(appMainPath, res.getString(info.res));
            if(tempPath.length!=0)
                info.path=tempPath[0];
        }
        else if(info.root.equals("innerRoot"))
        {
            tempPath= DirectoryManager.getSonFilePaths(innerPath,res.getString(info.res));
            if(tempPath.length!=0)
                info.path=tempPath[0];
        }
        else
        {
            length=dirInfoes.size();
            DiretoryInfo temp=null;
            for(int i=0;i<length;i++)
            {
                temp=dirInfoes.get(i);
                if(info.root.equals(temp.id))
                {
                    if(temp.path.length()==0)
                        createFixedDirByRecursive(temp);
                    tempPath= DirectoryManager.getSonFilePaths(temp.path,res.getString(info.res));
                    if(tempPath.length!=0)
                        info.path=tempPath[0];
                    break;
                }
            }
        }
    }

    //--------------------下载assets目录下的文件------------------------//
    private void createAssetsFile(DiretoryInfo info)
    {
        String filePath ="";
        if(!info.root.equals("root")){
            DiretoryInfo parentInfo = getParentDInfo(info.root);
            // A fixed parent that has not been created yet is created first, so the copy has a
            // folder to land in.
            if(parentInfo.type==DirectoryType.fixed&&(parentInfo.path==null||parentInfo.path.length()==0))
                createFixedDirByRecursive(parentInfo);
            filePath=getFilePath(parentInfo.res);
        }
        else
            filePath=appMainPath;
        info.fileName=getFileName(info.res,info.fileName);
        String tempPath=String.format("%s/%s",filePath,info.fileName);
        // Stores null as the path when the copy fails.
        info.path=  createAssetsFile(tempPath,info.id);

    }

    /**
     * Combines a resource-named default with a caller's name: the caller's base name keeps the
     * resource's extension. For example, the resource "data.db" with "backup.txt" or "backup"
     * gives "backup.db"; a null, empty or "**" name gives "data.db". When the resource has no
     * extension, the caller's name is kept unchanged.
     */
    private String getFileName(int res,String fileName)
    {
        String leftName=this.res.getString(res);
        String rightName=fileName;
        if(rightName!=null&&rightName.length()!=0&&!rightName.contains("**"))
        {
            int extensionStartLeft=leftName.lastIndexOf(".");
            int extensionStartRight=rightName.lastIndexOf(".");
            if(extensionStartLeft!=-1)
            {
                String extension=leftName.substring(extensionStartLeft);
                if(extensionStartRight!=-1)
                    rightName=rightName.substring(0,extensionStartRight);
                //到此即已去除右侧的后缀名
                rightName+=extension;
            }
        }
        else
            rightName=leftName;
        return rightName;
    }

    //获取父级别目录
    private DiretoryInfo getParentDInfo(String parentid){
        DiretoryInfo info=null;
        int length=dirInfoes.size();
        for(int i=0;i<length;i++)
        {
            info=dirInfoes.get(i);
            if(info.id.equals(parentid))
                return info;
            info=null;
        }
        return info;
    }

    /*======================================获取文件路径=========================================*/

    public String getFilePath(int res)
    {
        String path = null;
        DiretoryInfo info = getDInfo(res);
        if (info != null)
        {
            switch (info.type)
            {
                case fixed:
                case fixedInWorkSpace:
                case workSpase:
                case assets_file:
                case assets_directory:
                case assets_zip:
                case assets_file_immediately:
                    path = info.path;
                    break;
                case onlyFile:
                case inventory:
                case create:
                    path = info.path != null ? info.path : getPath(info);
                    break;
                default:
                    if (workSpase.path != null && workSpase.path.length() != 0)
                    {
                        path = getPath(info);
                    }
                    break;
            }
        }
        return path;
    }

    /**
     * Returns the bare names of entries whose lower-cased name ends with the lower-cased
     * extension, so ".TXT" matches "a.txt"; a null or empty extension accepts all. Returns null
     * when the path is not an existing folder.
     */
    public String[] getfileNames(int res, final String Extension)
    {
        String[] filesNames=null;
        String path=getFilePath(res);
        File file=new File(path);
        if(file.exists()&&!file.isFile())
        {
            FilenameFilter nameFilter=new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean result=true;
                    if(Extension!=null&&Extension.length()!=0)
                    {
                        String extension=Extension.toLowerCase();
                        filename=filename.toLowerCase();
                        result=filename.endsWith(extension);
                    }
                    return result ;
                }
            };
            File[] son=file.listFiles(nameFilter);
            filesNames=new String[son.length];
            for(int i=0;i<filesNames.length;i++)
                filesNames[i]=son[i].getName();
        }
        return filesNames;
    }

    //默认先名称后父文件夹
    public String getFilePath(int res,String name) {
        String path = getPath(new SearchBlock(res, name));
        if (path == null || path.length() == 0) {
            DiretoryInfo info = getDInfo(res);
            info.fileName = getFileName(res, name);
            path = getPath(info);
        }
        return path;
    }


    /**
     * 默认先父文件夹后名称
     * @param res 命名字符串资源文件的id
     * @param name 文件名称，需带上扩展名*/
    public String getFilePathByParent(int res,String name)
    {
        String path=getPath(new SearchBlock(res,name));
        if (path == null || path.length() == 0) {
            // Here the name is applied to the parent folder, and the entry keeps its own resource
            // name beneath it; the result is cached under the caller's res and name.
            DiretoryInfo info=getDInfo(res);
            DiretoryInfo parent=getParentDInfo(info.root);
            parent.fileName=getFileName(parent.res,name);
            String parentPath=getPath(parent);
            info.fileName=getFileName(res,null);
            path=createSonPath(parentPath,info);
            paths.put(new SearchBlock(res,name),path);
        }
        return path;
    }

    /**获取父级别目录*/
    public String getParentPath(int res){
        DiretoryInfo info=getDInfo(res);
        return getPath(getParentDInfo(info.root));
    }


    /**获取对应目录下的子类文件*/
    public String getSonFilePath(int res,String name)
    {
        String path=getPath(new SearchBlock(res,name));
        if (path == null || path.length() == 0) {
            // Only child paths that exist on disk are cached; a missing child returns null and is
            // looked up again on the next call.
            String parentPath=getFilePath(res);//此时是已创建子目录的父类路径
            path=parentPath+"/"+name;
            File file=new File(path);
            if(file.exists())
                paths.put(new SearchBlock(res,name),path);
            else path=null;
        }
        return path;
    }

    //设置工作目录
    public void setWorkSpaseName(String name)
    {
        // Cleared first so that the first workspace entry in the loop sets it to the new folder.
        workSpase.path = null;
        paths.clear();
        int length = dirInfoes.size();
        DiretoryInfo info;
        for (int i = 0; i < length; i++)
        {
            info = dirInfoes.get(i);
            switch (info.type)
            {
                // Each workspace entry gets a folder named after the argument under its parent's
                // path, created if missing.
                case workSpase:
                {
                    DiretoryInfo parentInfo = getParentDInfo(info.root);
                    String tempPath = getPath(parentInfo);
                    String newName = String.format("%s/%s", tempPath, name);
                    File file = new File(newName);
                    if (!file.exists())
                    {
                        file.mkdirs();
                        NotifySystemScanFile.notifySystemToScan(file);
                    }
                    info.path = newName;
                    if (workSpase.path == null)
                        workSpase.path = newName;
                    break;
                }
                case onlyFile:
                    // Reset so that the next getPath call searches the new workspace again.
                    info.path = null;
                    break;
                case fixedInWorkSpace:
                {
                    info.path = null;
                    // Rebuilt right away; a parent whose path is still null is resolved through
                    // createFixedDirByRecursive, so list order matters.
                    createFixedDirByRecursive(info);
                    break;
                }

            }
        }
    }

    //测试文件是否存在
    public boolean testFileExists(String name)
    {
        boolean isExists=false;
        if(name!=null&&name.length()!=0)
        {
            String mainPath=getMainPath();
            if(mainPath!=null&&mainPath.length()!=0)
            {
                File file;
                // If the main path already ends with the name, the main folder itself is checked;
                // for example, with main "/sdcard/App", "App" checks "/sdcard/App" and "a.txt"
                // checks "/sdcard/App/a.txt".
                if(mainPath.endsWith(name))
                    file=new File(mainPath);
                else
                    file=new File(mainPath+"/"+name);
                isExists=file.exists();
            }
        }
        return isExists;
    }

    /*=============================private methods=====================================*/

    //根据复合条件返回路径路径
    private String getPath(SearchBlock block)
    {
        String path=paths.get(block);
        // An empty cached string is reported as null, the same as a miss.
        if(path==null||path.length()==0)
            return null;
        else return path;
    }

    //向上理论路径，不存在的文件或文件夹将进行创建
    private String getPath(DiretoryInfo info)
    {
        String path=null;
        switch (info.type)
        {
            case workSpase:
            case fixed:
            case assets_file:
            case assets_directory:
            case assets_zip:
            case fixedInWorkSpace:
            case assets_file_immediately:
                path = info.path;
                break;
            default:
                // Apart from the root entry, other types resolve lazily: the parent is resolved
                // first, recursing up to a root entry, and the result is cached.
                if(info.id.equals("root"))
                    path = info.path;
                else {
                    path=paths.get(new SearchBlock(info.res,info.fileName));
                    if (path == null || path.length() == 0) {
                        DiretoryInfo parentInfo = getParentDInfo(info.root);
                        // A parent with no file name gets its plain resource name, so its cache
                        // key and child path are well defined.
                        if (parentInfo.fileName == null || parentInfo.fileName.length() == 0)
                            parentInfo.fileName = getFileName(parentInfo.res, null);
                        String parentPath = getPath(parentInfo);//路径有可能是已经创建的
                        if(info.type==DirectoryType.onlyFile)
                        {
                            // For onlyFile, the entry's resource string acts as a file-name
                            // suffix, and the first matching file in the parent folder wins.
                            String[] paths= getSonFilePaths(parentPath,res.getString(info.res));
                            path=(paths!=null&&paths.length!=0)?paths[0]:null;
                            info.path=path;
                        }
                        else if(info.type==DirectoryType.inventory){
                            String[] filePaths= DirectoryManager.getSonFilePaths(parentPath,res.getString(info.res));;
                            if(filePaths.length==0)
                                return null;
                            else {
                                info.path=filePaths[0];
                                // For inventory, the found item is stored on the entry, but the
                                // value returned and cached is the parent folder.
                                path=parentPath;
                            }
                        }
                        else
                            path=createSonPath(parentPath,info);
                        // A null result is cached as well; getPath(SearchBlock) treats it as a
                        // miss on the next call.
                        paths.put(new SearchBlock(info.res,info.fileName),path);
                    }
                }
                break;
        }
        return path;
    }

    //快速获取即时文件夹下对应扩展名的文件列表
    private String[] getSonFilePaths(String path,final String Extension)
    {
        // Returns absolute paths of children whose name ends with the extension, compared
        // case-insensitively; returns null when the path is not an existing folder.
        String[] filePaths=null;
        File file=new File(path);
        if(file.exists()&&!file.isFile())
        {
            FilenameFilter nameFilter=new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if(Extension == null || Extension.length() == 0)
                        return true;
                    else return filename.toLowerCase().endsWith(Extension.toLowerCase());
                }
            };

            File[] son=file.listFiles(nameFilter);
            filePaths=new String[son.length];
            for(int i = 0; i< filePaths.length; i++)
                filePaths[i]=son[i].getAbsolutePath();
        }
        return filePaths;
    }

    //在父路径下创建子路径
    private String createSonPath(final String parentPath,DiretoryInfo info)
    {
        String path=null;
        if(parentPath!=null)
        {
            if (info.fileName == null)
                info.fileName = getFileName(info.res, info.fileName);
            File file = new File(parentPath + "/" + info.fileName);
            if (!file.exists())
            {
                // onlyFile and inventory entries never create folders; a missing target yields
                // null.
                if(info.type==DirectoryType.onlyFile||info.type==DirectoryType.inventory)
                    return  path;
                file.mkdirs();
                NotifySystemScanFile.notifySystemToScan(file);
            }
            path = file.getAbsolutePath();
        }
        return path;
    }


    /**
     * Returns the first entry whose res matches, or null; the root entry has res 0.
     */
    private DiretoryInfo getDInfo(int res)
    {
        DiretoryInfo info=null;
        if(this.dirInfoes==null)
            throw new NullPointerException("DirectoryManager no run initDirectory()!");
        else
        {
            int length=dirInfoes.size();
            for (int i=0;i<length;i++) {
                info=dirInfoes.get(i);
                if(info.res==res)
                    return info;
            }
        }
        return null;
    }

    /**=========================================================================================================
     * ======================================================================快检队列
     *=========================================================================================================*/

    private static class DiretoryInfo
    {
        /**
         * String resource id whose text gives the entry's folder or file name.
         */
        public int res;
        public String id;
        /**
         * Id of the parent entry, or "root" for the main folder or "innerRoot" for the app's
         * internal files folder.
         */
        public String root;
        /**
         * Resolved absolute path; null until setup or a lookup fills it.
         */
        public String path;
        public DirectoryType type;
        public String fileName;
    }

    /**
     * Cache key for paths: two keys are equal when their resource ids match and their file names
     * are equal.
     */
    private static class SearchBlock
    {
        public int resId;
        public String fileName;

        public SearchBlock(int id, String name)
        {
            resId = id;
            fileName = name;
        }

        @Override
        public boolean equals(Object block)
        {
            if (block == this)
                return true;
            if (!(block instanceof SearchBlock))
                return false;
            SearchBlock tempBlock = (SearchBlock) block;
            if (tempBlock.resId != resId)
                return false;
            if ((tempBlock.fileName != null || fileName != null) && !tempBlock.fileName.equals(fileName))
                return false;
            return true;
        }

        /**缓存哈希码*/
        private volatile int hashCode = 0;

        @Override
        public int hashCode()
        {
            // Computed once and kept; a hash that works out to 0 is recomputed on each call. For
            // example, resId 5 with a null name gives 31*17+5 = 532.
            if (hashCode == 0)
            {
                int result = 17;
                result = 31 * result + resId;
                if (fileName != null)
                    result = 31 * result + fileName.hashCode();
                hashCode = result;
            }
            return hashCode;
        }
    }
}
