/*
 * Downloads an APK over HTTP into the app's files directory under apks/, then launches the system
 * installer on it. Progress and a final numeric code are reported as JSON messages through
 * NativeCall. installRemoteApk takes the file name from the URL's last path segment, builds one
 * shared OkHttpClient and posts a task to the activity's UI thread. That task installs an already
 * finished file, resumes a partial .temp file with a range request, or starts fresh. The response
 * body is streamed into the .temp file on OkHttp's callback thread, renamed to the final name and
 * installed. The singleton keeps the activity, client and a busy flag that _onFinish clears, and
 * init must run before any other call.
 */
package com.calralix.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInstaller {

    private static String TAG = "ApkInstaller";
    private static ApkInstaller _instance;
    /**
     * The activity from init, used for the files directory, UI-thread posting, FileProvider and
     * startActivity; it is null until init runs, and isReadyToInstall and the download task
     * dereference it.
     */
    private Activity _mContext = null;

    private OkHttpClient _httpClient = null;
    /**
     * Set by _startDownloadTask and cleared by _onFinish; while it is set, a new installRemoteApk
     * is answered with code 2003 instead of starting a second download.
     */
    private boolean _isProcessing = false;
    private String _apkUrl  = null;
    private String _apkFileName  = null;
    /**
     * Bytes go to the final name plus this suffix, and the file is renamed only after the stream
     * ends, so the final name marks a complete download.
     */
    private String _tempFileNameSuffix = ".temp";
    private String _apkDirName = "apks";

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls cannot build two.
     */
    public static synchronized ApkInstaller getInstance() {
        if (_instance == null){
            _instance = new ApkInstaller();
        }
        return _instance;
    }

    public void init(Activity context){
        _mContext = context;
    }

    /**
     * Records the URL and derived file name, creates the HTTP client on the first call only, and
     * hands off to the background download. The result arrives later through _onProgress and
     * _onFinish messages.
     */
    public void installRemoteApk(String url) {
        if (_isProcessing){
            _onFinish(2003);
            _isProcessing = true; // _onFinish cleared it; the running download still owns it
            return;
        }

        _apkUrl = url;
        _apkFileName = _getApkFileName(_apkUrl);

        // The client is reused across downloads and follows redirects, including HTTP to HTTPS.
        if (_httpClient == null) {
            _httpClient = new OkHttpClient().newBuilder()
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        }

        _startDownloadTask(this);
    }

    /**
     * Only the finished file counts; a .temp partial returns false. The URL maps to a path by the
     * same last-segment rule, so two URLs ending in the same name share one file.
     */
    public boolean isReadyToInstall(String url) {
        String path = _mContext.getFilesDir().getAbsolutePath() + "/" + _apkDirName + "/";
        String absolutePath = path + _getApkFileName(url);
        File file = new File(absolutePath);
        if (file.exists()){
            return true;
        }else{
            return false;
        }
    }


    /**
     * The busy flag is set before posting, so a second call made before the task runs is still
     * rejected.
     */
    private void _startDownloadTask(final ApkInstaller installer){
        installer._isProcessing = true;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                File fileDir = _mContext.getFilesDir();
                String basePath = fileDir.getAbsolutePath() + "/" + installer._apkDirName + "/";
                String absolutePath = basePath + installer._apkFileName;
                String tempAbsolutePath = absolutePath + installer._tempFileNameSuffix;

                //test file existence
                File tempFile = new File(tempAbsolutePath);
                // A directory at the temp or final path cannot be written or installed, so either
                // case ends with code 2004.
                if (tempFile.isDirectory()){
                    installer._onFinish(2004);
                    return;
                }

                File file = new File(absolutePath);
                if (file.isDirectory()){
                    installer._onFinish(2004);
                    return;
                }else if (file.exists()){
                    installer._installApk(file);
                    return;
                }

                //prepare
                long startPos = 0;
                // With no partial file, basePath goes to Util.deleteDirectory before the directory
                // is recreated below. With a partial file, the download resumes from its current
                // length.
                if (!tempFile.exists()){
                    Util.deleteDirectory(basePath);
                }else{
                    startPos = tempFile.length();
                }

                File parent = tempFile.getParentFile();
                boolean result = true;
                // The apks directory is created when missing, and a failed mkdirs ends with code
                // 2005.
                if (!parent.isDirectory()){
                    result = parent.mkdirs();
                }
                if (!result){
                    installer._onFinish(2005);
                    return;
                }

                Logger.debug(TAG, "[prepare done] -------------------------------");
                Util.browserDir(_mContext,fileDir);
                Logger.debug(TAG, "-------------------------------");

                // The final copy is needed because the anonymous callback below reads the start
                // offset.
                final long startPosition = startPos;


                Request.Builder builder = new Request.Builder().url(installer._apkUrl);

                // For example, a 1048576-byte partial file sends "bytes=1048576-". HTTP header
                // names are case-insensitive, so "RANGE" works as Range.
                if (startPos > 0){
                    builder.addHeader("RANGE", "bytes=" + startPos + "-");
                }
                Request request = builder.build();

                // enqueue returns at once; onFailure and onResponse run on an OkHttp worker
                // thread, not the UI thread.
                installer._httpClient.newCall(request).enqueue(new Callback(){
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.exception(TAG, e);
                        // A connection or request failure ends with code 2002, and any partial
                        // file stays for the next attempt.
                        installer._onFinish(2002);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        byte[] buf = new byte[4096];
                        try {
                            int responseCode = response.code();
                            Logger.debug(TAG, "download http response code = "+responseCode);

                            // A 404 maps to 2000, and any code outside 200 to 206 maps to 2001;
                            // 201 to 205 are written like a 200.
                            if (responseCode == 404){
                                installer._onFinish(2000);
                                return;
                            }else if (response.code() < 200 || response.code() > 206){
                                installer._onFinish(2001);
                                return;
                            }

                            long len = 0;
                            // Only a 206 continues the partial file; a 200 ignored the range and
                            // brings the whole file, which is written anew
                            long offset = responseCode == 206 ? startPosition : 0;
                            long current = offset;
                            // This is the length of this response body only, so on a 206 it counts
                            // the remaining bytes; OkHttp gives -1 when the length is unknown.
                            long total = response.body().contentLength();

                            inputStream = response.body().byteStream();
                            // Resuming appends to the partial file, while a fresh or ignored range
                            // truncates it.
                            if (offset > 0){
                                fileOutputStream = new FileOutputStream(tempFile, true);
                            }else{
                                fileOutputStream = new FileOutputStream(tempFile, false);
                            }

                            while((len = inputStream.read(buf)) != -1){
                                current += len;
                                fileOutputStream.write(buf, 0, (int)len);

                                // For example, resuming from 1000 bytes with a 9000-byte body,
                                // current starts at 1000 and the reported total is 10000.
                                installer._onProgress(current, offset + total);
                            }
                            fileOutputStream.flush();

                            // Any file already at the final name is removed so the rename can take
                            // its place, and a failed delete ends with code 2006.
                            if (file.exists()){
                                if (!file.delete()){
                                    installer._onFinish(2006);
                                    return;
                                }
                            }
                            // The completed temp file gets the final name and then goes to the
                            // installer.
                            tempFile.renameTo(file);
                            installer._installApk(file);
                        } catch (IOException e) {
                            installer._onFinish(2002);
                        } finally {
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                            } catch (IOException e) {
                                Logger.exception(TAG, e);
                                installer._onFinish(2002);
                            }
                        }
                    }
                });
            }
        };

        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so the file checks above may run before installRemoteApk returns.
        installer._mContext.runOnUiThread(task);
    }

    /**
     * The substring after the last slash is the name, and a URL without a slash is returned whole.
     */
    private String  _getApkFileName(String url) {
        int index = url.lastIndexOf("/");
        if (index != -1){
            url = url.substring(index+1);
        }

        return url;
    }

    /**
     * Code 0 is sent once the installer activity has been started.
     */
    private void _installApk(final File file){
        _doInstallApk(file);
        _onFinish(0);
    }

    private void _doInstallApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, a content URI from FileProvider with a read grant replaces the file
        // URI. The authority must match a provider declared as the package name plus
        // ".ApkFileProvider".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(_mContext, _mContext.getPackageName()+".ApkFileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // If no activity can take the intent or the launch throws, code 4001 is reported.
        try {
            _mContext.startActivity(intent);
        } catch (Exception e) {
            Logger.exception(TAG, e);
            _onFinish(4001);
        }
    }

    /**
     * Sends {"msg":"apkUpdateProgress","args":{"current":c,"total":t}} as a string to
     * NativeCall.callJs, once per buffer read of up to 4096 bytes.
     */
    private void _onProgress(long current, long total){
        try {
            Logger.debug(TAG, String.format("_onProgress %d %d", current, total));

            JSONObject data = new JSONObject();
            data.put("msg", "apkUpdateProgress");

            JSONObject args = new JSONObject();
            args.put("current", current);
            args.put("total", total);
            data.put("args", args);

            NativeCall.getInstance().callJs(data.toString());

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Clears the busy flag before messaging, so the next installRemoteApk can start. Sends
     * {"msg":"apkUpdateFinish","args":{"errcode":n}}, where 0 means the installer was launched.
     */
    private void _onFinish(int errcode){
        try {
            Logger.debug(TAG, String.format("_onFinish errcode = %d", errcode));
            _isProcessing = false;

            JSONObject data = new JSONObject();
            data.put("msg", "apkUpdateFinish");

            JSONObject args = new JSONObject();
            args.put("errcode", errcode);
            data.put("args", args);

            NativeCall.getInstance().callJs(data.toString());

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

}
