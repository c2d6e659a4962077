/*
 * Fetches, unpacks and decrypts the audio engine configuration file. downLoadAudioConfig deletes
 * the old archive and downloads a new one into the config folder. On success, or when
 * upZipFileFromExitDocument reuses the archive already there, downLoadSuccess unzips it, reads the
 * extracted file, Base64-decodes and AES-decrypts it, deletes the plain file and passes the text
 * to the callback. Every caught failure reports an empty string, and mfileAudioConfigDecompression
 * carries the extracted file from upZipFile to readTextFromAssert.
 */
package renmelio.core.audio;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.base.utils.FilesUtils;

/**
 *  音频设备的配置信息
 */
public class AudioEngineConfigDowload {
	
	private String mszAudioConfigFolderPath = ""; // 音频辅助数据文件夹路径
	private String mszAudioConfigDocumentPath = ""; // 音频辅助数据文件路径
	private File  mfileAudioConfigDecompression = null; // 解压缩后的文件 
		
	/**
	 * Its bytes are used directly as the AES key, so their count must be 16, 24 or 32, or cipher
	 * init fails and the result becomes empty.
	 */
	private String mszKey ="YOUR_AES_KEY_16B";
	
	
	IAudioEngineConfigDowloadCallBack  downLoadCallBack = null;
	
	Logger LOG = LoggerFactory.getLogger(AudioEngineConfigDowload.class);
	
	public AudioEngineConfigDowload(Context context)
	{
		// External storage is preferred when writable; otherwise a folder under the internal files
		// directory is used.
		if(FilesUtils.isExternalStorageWritable())
		{
			mszAudioConfigFolderPath = FilesUtils.getPrivateAlbumStorageFilesDir(context, 
					Environment.DIRECTORY_DOWNLOADS, "audioConfig");
		}
		else
		{
			mszAudioConfigFolderPath = FilesUtils.getInternalFilesDir(context,"Download/audioConfig");
		}
		
		mszAudioConfigDocumentPath = mszAudioConfigFolderPath + File.separator +"VoeConfig.data";

	}

	/*
	 *  根据下载地址，实现下载操作
	 */
	public void downLoadAudioConfig(String url)
	{
		// Deleting first means a later unzip can only find an archive from this download.
		FilesUtils.deleteFile(mszAudioConfigDocumentPath);
		
		_downloadAsyn(url);
	}
	
	private void _downloadAsyn(String url)
	{
		AudioEngineHttpDowload downloadTask = new AudioEngineHttpDowload();
		// The folder path and URL are the task's two parameters; success leads to downLoadSuccess,
		// failure to an empty result.
		downloadTask.execute(mszAudioConfigFolderPath,url);
		
		downloadTask.setAudioEngineHttpDowloadListener(new AudioEngineHttpDowload.IAudioEngineHttpDowload() {
			
			@Override
			public void onSuccess() {
				downLoadSuccess();
				
			}

			@Override
			public void onFailer(String error) {
				LOG.error(" _downloadAsyn onFailure "+error);
				if(downLoadCallBack != null)
				{
					downLoadCallBack.IAudioEngineConfigDowloadCallBack_getTextFromDownLoadFile("");
				}
			}
		});
		
	}

	public void upZipFileFromExitDocument()
	{
		downLoadSuccess();
	}

	final void downLoadSuccess()
	{
		File  sourceFile  =new File(mszAudioConfigDocumentPath);
		// Stays -1 when upZipFile throws, so only a completed unzip goes on to read and decrypt.
		int  erroCode = -1;
		
		try {
			erroCode = upZipFile(sourceFile, mszAudioConfigFolderPath);
		} catch (ZipException e) {
			e.printStackTrace();
			LOG.error(" downLoadSuccess  ZipException"+e.getMessage());
			if(downLoadCallBack != null)
			{
				downLoadCallBack.IAudioEngineConfigDowloadCallBack_getTextFromDownLoadFile("");
			}

		} catch (IOException e) {
			e.printStackTrace();
			LOG.error(" downLoadSuccess  IOException"+e.getMessage());
			if(downLoadCallBack != null)
			{
				downLoadCallBack.IAudioEngineConfigDowloadCallBack_getTextFromDownLoadFile("");
			}
		}
		
		if(erroCode  ==  0)
		{
			// Reads the last file entry upZipFile extracted; when the archive holds several files
			// the earlier ones are not read.
			readTextFromAssert(mfileAudioConfigDecompression);
		}
		
	}
	
	// 读取解压后的文件并解密
	private void readTextFromAssert(File textFile) {
		String text = "";
		try {
			
			FileInputStream inputStream = new FileInputStream(textFile);
			// available() sizes the buffer to the local file, which is then read in one call.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			
			text = new String(buffer);
			
			try {  
	             
				byte[] raw = mszKey.getBytes(); 
				SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");  
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");  
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				
				//先用base64解密  
				byte[] encrypted1 = android.util.Base64.decode(text, Base64.NO_WRAP);
			
				byte[] decrypted = cipher.doFinal(encrypted1);  
				
				text = new String(decrypted);
	       }  
	       catch (Exception e)  {  
	    	   LOG.error(" readTextFromAssert Exception"+e.getMessage());
	           e.printStackTrace();  
	           // Any decode or decrypt error yields an empty result, which is still passed to the
	           // callback below.
	           text = "";
	           
	       }  
	       finally{
	    	   // The extracted file is deleted whether decryption worked or not, leaving only the
	    	   // archive on disk.
	    	   if(mfileAudioConfigDecompression != null && mfileAudioConfigDecompression.exists())
				{
	    		   mfileAudioConfigDecompression.delete();
				}
	       }
			

		} catch (IOException e) {
			// A read failure escapes as a RuntimeException, so in that case no callback is made.
			throw new RuntimeException(e);
		}
		if(downLoadCallBack != null)
		{
			downLoadCallBack.IAudioEngineConfigDowloadCallBack_getTextFromDownLoadFile(text);
		}
	}
	
	// 解压缩
	@SuppressWarnings("rawtypes")
	public int upZipFile(File zipFile, String folderPath) throws IOException 
    {  	 
        ZipFile zfile=new ZipFile(zipFile);  
        Enumeration zList=zfile.entries();  
        ZipEntry ze=null;  
        byte[] buf=new byte[1024];  
        while(zList.hasMoreElements()){  
            ze=(ZipEntry)zList.nextElement();      
            // Each entry is checked before anything of it is written; one resolving outside
            // folderPath aborts the whole unzip with a ZipException.
            if(!isInsideFolder(new File(folderPath, ze.getName()), folderPath)){
                zfile.close();
                throw new ZipException("Zip entry outside of target folder: " + ze.getName());
            }
            if(ze.isDirectory()){	             	              
                String dirstr = folderPath + ze.getName();  
                // Directory names are re-decoded from ISO-8859-1 bytes as GB2312 before the folder
                // is made.
                dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");  
                File f=new File(dirstr);  
                f.mkdir();  
                continue;  
            }			  
            // Each file entry overwrites this field, so after the loop it names the last file
            // written; an existing file of that name is removed first.
            mfileAudioConfigDecompression = getRealFileName(folderPath, ze.getName());
			if(mfileAudioConfigDecompression.exists())
			{
				mfileAudioConfigDecompression.delete();
			}
            OutputStream os=new BufferedOutputStream(new FileOutputStream(mfileAudioConfigDecompression));  
            InputStream is=new BufferedInputStream(zfile.getInputStream(ze));  
            int readLen=0;         
            while ((readLen=is.read(buf, 0, 1024))!=-1) {  
                os.write(buf, 0, readLen);  
            }  
            is.close();  
            os.close();             
        }         
        zfile.close();         
        // Always 0 on completion; errors come only as exceptions.
        return 0;
    }
	
	private static boolean isInsideFolder(File target, String folderPath) throws IOException {
		String base = new File(folderPath).getCanonicalPath();
		String path = target.getCanonicalPath();
		// The separator is appended so a sibling such as /d/config2 is not accepted as inside
		// /d/config.
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	private File getRealFileName(String baseDir, String absFileName){  
		// Entry names use '/', so baseDir "/d/" with "x/y/z.dat" creates /d/x/ and /d/x/y/ and
		// returns /d/x/y/z.dat; a name without '/' lands directly in baseDir.
		String[] dirs=absFileName.split("/");  
		File ret = null;  
		if(dirs.length>1){  
			for (int i = 0; i < dirs.length-1;i++) {  
				baseDir = baseDir+dirs[i]+"/";              
				File dir = new File(baseDir);  
				if(!dir.exists()) dir.mkdirs();  
		    }  
			ret = new File(baseDir,dirs[dirs.length-1]);  
		}  
		else{  
			ret = new File(baseDir,absFileName);     
		} 
		
		return ret;  
		
	}
	
	private String getFileName(String fullFileName)
	{
		 String fileName = fullFileName;
		 // Keeps the text after the last '/', so "a/b.dat" gives "b.dat"; a name without '/' is
		 // returned as is.
		 int lastIteration = fileName.lastIndexOf("/");
		 
		 if (lastIteration >= 0) 
		 {
			 fileName = fileName.substring(lastIteration + 1, fileName.length());
		 }
		 
		 return fileName; 
	}
	
	/*
	 * 获取Audio Config file path
	 */
	public String getAudioConfigDocumentPath()
	{
		return mszAudioConfigDocumentPath;
	}
	
	public void setAudioEngineConfigDowloadCallBack(IAudioEngineConfigDowloadCallBack  iCallBack)
	{
		downLoadCallBack = iCallBack;
	}

	public interface IAudioEngineConfigDowloadCallBack {
		public void IAudioEngineConfigDowloadCallBack_getTextFromDownLoadFile(String  text);
	}

}
