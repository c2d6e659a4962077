/*
 * Checks a server for a newer audio engine configuration and hands the decrypted text to an
 * IAudioEngineConfigCallBack. checkVersion sends the locally stored MD5. The reply then makes it
 * re-unpack the file already on disk, store a new MD5 and start a download through
 * AudioEngineConfigDowload, or report failure. The download class calls back into this one, which
 * forwards the text. An empty string means failure, and results are dropped while no callback is
 * set.
 */
package renmelio.core.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import renmelio.core.edu.XMLRestClient;

public class AudioEngineConfig implements AudioEngineConfigDowload.IAudioEngineConfigDowloadCallBack
{
	Context mContext = null;
	AudioEngineConfigDowload configDowload = null;
	IAudioEngineConfigCallBack configCallBack = null;
	
	
	Logger LOG = LoggerFactory.getLogger(AudioEngineConfig.class);
	
	private static final String PREFERENCE_NAME = "SDK_SETTINGS";
	/**
	 * 0 equals Context.MODE_PRIVATE.
	 */
	private static final int PREFERENCE_MODE = 0;
	private static final String SDK_NODE_MDT = "sdk_node_md5";
	private static final String NODE_MD5 = "md5";
	private static final String NODE_DATA_URL = "directory";
	
	public AudioEngineConfig(Context context)
	{
		this.mContext = context;
		
		configDowload  =new  AudioEngineConfigDowload(this.mContext);
		configDowload.setAudioEngineConfigDowloadCallBack(this);
	}
	
	/**
	 * 
	 * url byAppId
	 */
	public void checkVersion(String byAppId)
	{
		String md5 =  GetMD5(this.mContext); // 从本地获取
		
		String  filePath = configDowload.getAudioConfigDocumentPath();
		File file2 = new File(filePath);
		// The stored MD5 is sent only while the config file exists; otherwise an empty MD5 is sent
		// even if one is stored.
		if(!file2.exists())
		{
			LOG.debug("checkVersion,audioConfig File not exit");
			md5 =  "";
		}
		else {
			LOG.debug("checkVersion,audioConfig File exit");
		}
		
		if(!byAppId.startsWith("http://") && !byAppId.startsWith("https://"))
		{
			byAppId = "http://" + byAppId;
		}
		
		// http://byAppId/voeconf/mobile.php?md5=xxxx
		final String url = String.format(Locale.getDefault(),
				"%s/voeconf/mobile.php?md5=%s", byAppId, md5);
		
		XMLRestClient.get(url, 2*1000, new AsyncHttpResponseHandler()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The body is decoded with the platform default charset.
				String responseString =new String(arg2);
				
				LOG.debug("checkVersion,onSuccess  ");
				
				// The reply "1" makes the archive already on disk be unpacked and decrypted again,
				// without a download.
				if(responseString.equals("1"))
				{
					configDowload.upZipFileFromExitDocument();
				}
				else if (responseString.equals("Unable to open file!")) {
					LOG.debug("checkVersion   Unable to open file!");
					if(configCallBack != null)
					{
						configCallBack.IAudioEngineConfigCallBack_AcquireAudioEngineConfig("");
					}
				}
				else
				{
					JSONObject object;
					try {
						object = new JSONObject(responseString);
						Iterator key = object.keys();
						// Keys are handled in JSON iteration order: md5 is saved as soon as it is
						// seen, before the download under directory finishes, and a reply with
						// neither key triggers no callback at all.
						while (key.hasNext()) {
							String item = (String) key.next();
							
							if(item.equals(NODE_MD5))
							{
								String  itemData = object.getString(item);
								SaveMD5(mContext,itemData);
							}
							else if (item.equals(NODE_DATA_URL))
							{
								String  itemData = object.getString(item);
								_downloadData(mContext,itemData);
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						LOG.error("checkVersion JSONException: "+e.toString());
						if(configCallBack != null)
						{
							configCallBack.IAudioEngineConfigCallBack_AcquireAudioEngineConfig("");
						}
					}
					
				}

			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				
				// A request failure reports an empty string, like the other error paths.
				LOG.debug("checkVersion,onFailure  " +arg3.getMessage());
				
				if(configCallBack != null)
				{
					configCallBack.IAudioEngineConfigCallBack_AcquireAudioEngineConfig("");
				}
			}
		});

	}
	
	final void _downloadData(Context context, String url)
	{
		
		configDowload.downLoadAudioConfig(url);
	}
	
	@Override
	public void IAudioEngineConfigDowloadCallBack_getTextFromDownLoadFile(
			String text) 
	{
		// Forwards the downloader's result unchanged, including the empty string on failure.
		LOG.debug("getTextFromDownLoadFile, text length is: "+text.length());
		if(configCallBack != null)
		{
			configCallBack.IAudioEngineConfigCallBack_AcquireAudioEngineConfig(text);
		}
	}
	
	public final void SaveMD5(Context context, String MD5)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_MODE);
		Editor editor = settings.edit();
		// commit writes synchronously before returning.
		editor.putString(SDK_NODE_MDT, MD5).commit();
	}
	
	public final String GetMD5(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, PREFERENCE_MODE);
		// Returns "" when nothing has been saved.
		return settings.getString(SDK_NODE_MDT, "");
	}

	public void setAudioEngineConfigCallBack(IAudioEngineConfigCallBack iCallBack)
	{
		configCallBack = iCallBack;
	}

	public interface IAudioEngineConfigCallBack {
		/*
		 * 如果返回"" 说明获取失败，其他正常
		 */
		public void IAudioEngineConfigCallBack_AcquireAudioEngineConfig(String text);
	}
}
