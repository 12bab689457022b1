/*
 * Downloads a patch file on the IntentService worker thread and records which build it belongs to.
 * The intent must carry a positive build and a non-empty url. The response body is streamed into a
 * temporary file from PatchUtil and then renamed to its patch name. Only a successful rename saves
 * the build and url in AppData, so a failed download leaves the saved values unchanged.
 */
package com.jalreren.Server;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.cysabex.init.AppData;
import com.cysabex.tool.AppLogs;
import com.jalreren.utils.PatchUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPatchService extends IntentService
{
	public static final String KEY_BUILD = "build";
	public static final String KEY_URL   = "url";

	public DownloadPatchService()
	{
		super("DownloadPatchService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		int build = intent.getIntExtra(KEY_BUILD, 0);
		if (build <= 0)
			return;
		String url = intent.getStringExtra(KEY_URL);
		if (TextUtils.isEmpty(url))
			return;
		AppLogs.PrintLog( "DownloadPatchService", "patch info --- build: " + build + " , url: " + url);
		
		HttpURLConnection connection = null;
		BufferedInputStream input    = null;
		FileOutputStream output      = null;

		try
		{
			URL requestUrl = new URL(url);
			connection     = (HttpURLConnection)requestUrl.openConnection();

			input          = new BufferedInputStream(connection.getInputStream());
			File tempFile  = PatchUtil.getPatchTempFile();
			output         = new FileOutputStream(tempFile);
			byte[] buf     = new byte[2048];
			int count      = 0;
			while (-1 != (count = input.read(buf)))
			{
				output.write(buf, 0, count);
			}

			if (PatchUtil.renamToPatchName(tempFile, url))
			{
				AppData.setIntegerData("patch_build", build);
				AppData.setStringData("patch_url", url);
			}
		}
		catch (Exception e)
		{
			// Any failure lands here and skips the AppData update, including an HTTP error status
			// that makes getInputStream throw.
			AppLogs.PrintLog( "DownloadPatchService", "Download file error.");
		}
		finally
		{
			// The streams and the connection are released on every path; each one is null if the
			// step that opens it was never reached.
			if (output != null)
				try { output.close(); } catch (IOException e) {}
			if (input != null)
				try { input.close(); } catch (IOException e) {}
			if (connection != null)
				connection.disconnect();
		}
	}
}
