/*
 * Holds annotation settings: a DPI value, which AntPaintBoardModule.initModule stores here, and
 * the directory used for cached conference images.
 */
package renmelio.core.ant.module;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import renmelio.base.utils.FilesUtils;

public class AntConfig {
	
    private int mAntDPI ; 							//标注dpi
    
    private String mszLocalTempDirPath; 
    
    
    /**
     * Prefers a ConfImageCache folder under the app's private Pictures storage when external
     * storage is writable, and falls back to the internal files directory when that path is null
     * or empty.
     */
    public void setAntLocalTempDirPath(Context context){

    	String albumPath = null;
        if (FilesUtils.isExternalStorageWritable()){
            albumPath = FilesUtils.getPrivateAlbumStorageFilesDir(context, Environment.DIRECTORY_PICTURES, "ConfImageCache");
        }
		albumPath =  TextUtils.isEmpty(albumPath)?FilesUtils.getInternalFilesDir(context,"ConfImageCache"):albumPath;
    	mszLocalTempDirPath = albumPath;
    }
    
    public String getAntLocalTempDirPath(){
    	return mszLocalTempDirPath;
    }
    
    public void setAntDPI(int dpi)
    {
    	this.mAntDPI = dpi;
    }
    
    public int getAntDPI()
    {
    	return this.mAntDPI;
    }
    
}
