/*
 * Downloads one audio file into a fixed directory on external storage and reports whole-percent
 * progress. It deletes the partial file when cancelled or failing. The constructor derives the
 * target file name from a URL, and doInBackground takes the URL to fetch as its only param. A file
 * that already exists is not downloaded again and counts as success.
 */
package com.news.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.news.util.FileUtil;
import com.news.util.NewsApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class DownloadAudioTask extends AsyncTask{		
	/**
	 * Target file: the fixed audio directory plus the URL's last path segment, so a URL ending in
	 * /b.mp3 gives that directory plus b.mp3.
	 */
	protected String savePath = "";

	public DownloadAudioTask(String url){
		savePath = "/sdcard/NewsApp/FRNews/Audio/" + url.substring(url.lastIndexOf("/")+1);			
	}
	@Override
	protected Object doInBackground(Object[] params) {		
		return downloadAudio(Arrays.copyOf(params, params.length, String[].class));
	}
		
	// Returns 0 without network or when the download fails, 2 when cancelled, otherwise 1
	private Integer downloadAudio(String... params){
		int result = 0;
		// The constructor's URL only names the file; this URL is the one downloaded.
		String url = params[0];
		// Without network nothing is touched and 0 is returned.
		if(NewsApi.isNetworkAvailable()){
			File cache = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				cache = new File(savePath);
				if(!cache.exists()){
					FileUtil.createDirectory("/sdcard/NewsApp/FRNews/Audio/");
					URL tURL = new URL(url);					
					HttpURLConnection conn = (HttpURLConnection) tURL.openConnection();       	
					// Content length from the response header, used as the denominator for the
					// progress percentage.
					int length = conn.getContentLength();            
					is = conn.getInputStream();
					fos = new FileOutputStream(savePath);
					byte buf[] = new byte[8192];
					int total = 0;
					int percent = 0;
					while (true) {
						int numread = is.read(buf);
						if (numread == -1) {
							break;
						}
						// Abort and remove the partial file
						if(isCancelled()){
							fos.flush();
							fos.close();
							is.close();
							cache.delete();
							return 2;
						}
						total += numread;
						fos.write(buf, 0, numread);
						// Integer percent: 40960 of 81920 bytes gives 50; progress is published
						// only when the value rises.
						int p = (total*100/length);
						if(p > percent){
							percent = p;
							publishProgress(percent);
						}								
					}
					fos.flush();
					fos.close();
					is.close();
				}
				// Also reached when the file already existed, without any download.
				result = 1;
			}catch (Exception e) {
				Log.e("error", e.toString());
				// Release the streams and remove the partial file so that a later download starts again
				try { if(fos != null) fos.close(); if(is != null) is.close(); } catch (Exception ignored) {}
				cache.delete();
			}
		}
		return result;
	}

}
