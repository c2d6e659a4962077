/*
 * Downloads a URL on an AsyncTask background thread into a given directory and reports the outcome
 * to an optional listener. doInBackground takes the target directory as params[0] and the URL as
 * params[1]. It deletes any existing file with the same last path segment, then streams the
 * response body into it in 1 KB chunks. The listener is read and called on the background thread,
 * not the UI thread.
 */
package renmelio.core.audio;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @ClassName: AudioEngineHttpDowload
 * @Description: 下载http文件
 */
public class AudioEngineHttpDowload extends AsyncTask<String, Integer, String>
{
	private IAudioEngineHttpDowload audioEngineHttpDowload = null;
	public AudioEngineHttpDowload(){}

	@Override
	protected String doInBackground(String... params) {
		File temFile = new File(params[0],getFileName(params[1]));
		if(temFile.exists())
		{
			temFile.delete();
		}
		OutputStream os = null;
		boolean bOk = false;
		try {
			URL url = new URL(params[1]);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connect and each read time out after two seconds, and a timeout arrives here as an
			// exception.
			conn.setReadTimeout(2 * 1000);
			conn.setConnectTimeout(2 * 1000);
			InputStream is = conn.getInputStream();
			temFile.createNewFile();
			os = new FileOutputStream(temFile);
			byte[] buffer = new byte[1024];
			int nRead;
			while ((nRead = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, nRead);
			}
			os.flush();
			bOk = true;
		} catch (Exception e) {
			e.printStackTrace();
			if(audioEngineHttpDowload!=null)
			{
				audioEngineHttpDowload.onFailer(e.toString());
			}
		}
		finally
		{
			try
			{
				if(os!=null)
				{
					os.close();
				}
				// onSuccess runs in finally only when the download completed, so a failed download
				// reports through onFailer alone.
				if(bOk && audioEngineHttpDowload!=null)
				{
					audioEngineHttpDowload.onSuccess();
				}
			}catch (Exception e)
			{
				e.printStackTrace();
				if(audioEngineHttpDowload!=null)
				{
					audioEngineHttpDowload.onFailer(e.toString());
				}
			}

		}
		// The task's result is always empty, so callers learn the outcome only through the
		// listener.
		return "";
	}

	/**
	 * Keeps only the text after the last slash, so "a/b/c.wav" becomes "c.wav". A string with no
	 * slash is returned whole, and one ending in a slash gives an empty name.
	 */
	private String getFileName(String szUrl)
	{
		int pos = szUrl.lastIndexOf("/");
		if(pos>=0)
		{
			szUrl = szUrl.substring(pos+1,szUrl.length());
		}
		return szUrl;
	}

	public void setAudioEngineHttpDowloadListener(IAudioEngineHttpDowload audioEngineHttpDowloadParam)
	{
		audioEngineHttpDowload = audioEngineHttpDowloadParam;
	}

	public interface IAudioEngineHttpDowload {
		public void onFailer(String szError);
		public void onSuccess();
	}

}
