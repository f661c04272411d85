/*
 * Downloads a URL to a local file path on a background thread and reports the outcome through a
 * React Native callback. doInBackground takes the URL and the destination path as its first two
 * arguments, deletes any existing file at that path, and streams the response body into it in
 * 4096-byte chunks. It returns the string true on success, a description of the problem for a
 * non-200 response or an IOException, and null when cancelled mid-download, after deleting the
 * partial file. onPostExecute invokes the callback with no arguments on success, or with the
 * returned string otherwise.
 */
package com.cydaren.reactapp.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.facebook.react.bridge.Callback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Void, String> {

    private Callback mCallback = null;
    private static final String TAG = "RNAsyncDownload";

    public DownloadTask(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected String doInBackground(String... sUrl) {

        // Both arguments are required; passing fewer than two throws before any connection is
        // opened.
        String url = sUrl[0];
        String path = sUrl[1];

        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "Starting Connection to " + url);
            URL mURL = new URL(url);

            connection = (HttpURLConnection) mURL.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());

                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            Log.d(TAG, "Connected Successfully to " + url);

            Log.d(TAG, "Saving file to " + path);
            File mFile = new File(path);

            // A failed delete is only logged, because the FileOutputStream opened below truncates
            // the existing file anyway.
            if(mFile.exists()) {
                Log.d(TAG, "Attempting to delete existing file: " + path);
                if(!mFile.delete()) {
                    Log.e(TAG, "Failed to delete existing file!");
                } else {
                    Log.d(TAG, "Existing file deleted");
                }
            }

            // download the file
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(mFile);

            byte data[] = new byte[4096];
            int count;
            // read returns -1 at the end of the stream, which ends the loop; cancellation is
            // checked once per chunk, before that chunk is written.
            while ((count = input.read(data)) > 0) {
                if (isCancelled()) {
                    Log.d(TAG, "The download was cancelled");
                    input.close();
                    connection.disconnect();
                    output.close();
                    if(!mFile.delete()) {
                        Log.e(TAG, "Failed to delete the partially-downloaded file: " + path);
                    } else {
                        Log.d(TAG, "Deleted the partially-downloaded file: " + path);
                    }
                    return null;
                }
                output.write(data, 0, count);
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to do something here", e);
            return e.toString();
        } finally {
            // Runs on every exit from the try, including the cancel return and the error returns.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed to close the file and URL streams", e);
            }

            if (connection != null)
                connection.disconnect();
        }

        return "true";
    }

    @Override
    protected void onPostExecute(String result) {
        if(result == "true") {
            Log.d(TAG,"Invoking callback, finished task");
            mCallback.invoke();
        }
        else {
            Log.d(TAG,"Failed to download file");
            // result holds the HTTP status text or the exception string built in doInBackground.
            mCallback.invoke(result);

        }
    }
}
