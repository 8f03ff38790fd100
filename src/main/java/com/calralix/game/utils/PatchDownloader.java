/*
 * Downloads a patch archive over HTTP into the app's files directory, resuming a partial download
 * with a Range request, then extracts it into a chosen subdirectory. One shared instance holds the
 * state of one job at a time, and init must set the activity before downloadPatch or CleanCache.
 * The UI thread checks the local files and enqueues an OkHttp call. The body is written on an
 * OkHttp callback thread and extraction runs on its own thread. Progress and the final result go
 * to the script side as JSON messages through NativeCall.
 */
package com.calralix.game.utils;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 通过网络获取文件patch，并解压到内部存储。

 利用http断点续传功能，更好利用用户网络资源

 */
public class PatchDownloader {
    private static String TAG = "PatchDownloader";
    /**
     * Built on the first downloadPatch call and reused afterwards. It follows plain and HTTPS
     * redirects, so a redirect is normally followed instead of being reported as a failure code.
     */
    private OkHttpClient _httpClient = null;
    private static PatchDownloader _instance;
    /**
     * True from _startDownloadTask until the next _onFinish call; while it is set, downloadPatch
     * refuses a new job.
     */
    private boolean _isProcessing = false;

    private Activity _mContext = null; 

    private String _patchUrl = null;
    private String _patchFileName = null;
    private String _cacheDir = null;
    /**
     * The body is written to the patch file name plus this suffix and renamed only after it has
     * been fully read, so a leftover temp file marks an unfinished download to resume.
     */
    private String _tempFileNameSuffix = ".temp";
    private String _patchDirName = "patch";

    public static synchronized PatchDownloader getInstance() {
        if (_instance == null) {
            _instance = new PatchDownloader();
        }
        return _instance;
    }

    public void CleanCache() {
        // Deletes the tcg-remote-assets directory under the files directory if it exists; init
        // must already have set the activity.
        String cachePath = _mContext.getFilesDir().getAbsolutePath() + "/tcg-remote-assets";
        File cacheFile = new File(cachePath);
        if (cacheFile.exists() && cacheFile.isDirectory()) {
            Util.deleteDirectory(cachePath);
        }
    }

    /**
     * @param remoteFileUrl notnull
     */
    public void downloadPatch (String remoteFileUrl, String cacheDir) {
        // A second request while a job runs is answered at once with errcode 2003 and leaves the
        // running job's fields unchanged.
        if (_isProcessing) {
            _onFinish(2003);
            _isProcessing = true; // _onFinish cleared it; the running download still owns it
            return;
        }
        _patchUrl = remoteFileUrl;
        _cacheDir = cacheDir;

        // The file name is the text after the last slash, so a URL ending in /res/p1.zip gives
        // p1.zip; a URL with no slash uses patch_unknown.
        int idx = _patchUrl.lastIndexOf("/");
        if (idx != -1) {
            _patchFileName = _patchUrl.substring(idx + 1);
        } else {
            _patchFileName = "patch_unknown";
        }

        if (_httpClient == null) {
            _httpClient = new OkHttpClient().newBuilder()
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        }

        _startDownloadTask(this);
    }

    public void init(Activity activity){
        this._mContext = activity;
    }

    /**
     * Every job ends here: it clears _isProcessing and sends a patchFinish message whose args hold
     * errcode, where 0 is success and each failing step sends its own 2000-range code.
     */
    private void _onFinish (int errcode) {
        try {
            Logger.debug(TAG, String.format("_onFinish errcode = %d", errcode));
            _isProcessing = false;

            JSONObject json = new JSONObject();
            json.put("msg", "patchFinish");
            JSONObject args = new JSONObject();
            args.put("errcode", errcode);
            json.put("args", args);
            NativeCall.getInstance().callJs(json.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Reports bytes written so far against the expected full size, once per chunk read.
     */
    private void _onProgress (long current, long total) {
        try {
            JSONObject json = new JSONObject();
            json.put("msg", "patchProgress");
            JSONObject args = new JSONObject();
            args.put("current", current);
            args.put("total", total);
            json.put("args", args);

            NativeCall.getInstance().callJs(json.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Reports how many files have been extracted, out of the total counted in the first pass over
     * the archive.
     */
    private void _onZipProgress (int current, int total) {
        try {
            JSONObject json = new JSONObject();
            json.put("msg", "patchUnzipProgress");
            JSONObject args = new JSONObject();
            args.put("current", current);
            args.put("total", total);
            json.put("args", args);

            NativeCall.getInstance().callJs(json.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    private void _startDownloadTask(final PatchDownloader downloader) {
        // Set before the task is posted, so a downloadPatch call that arrives before the task runs
        // is already refused.
        downloader._isProcessing = true;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The finished archive goes to files/patch/<name>, and the partial one to the same
                // path with .temp added.
                String patchDir = downloader._mContext.getFilesDir().getAbsolutePath()
                        + "/" + downloader._patchDirName + "/";
                String patchFilePath = patchDir + downloader._patchFileName;
                String tempPatchFilePath = patchFilePath + downloader._tempFileNameSuffix;

                final File downloadTmpFile = new File(tempPatchFilePath);
                // A directory at either path can't be opened as a file, so the job stops with
                // 2004.
                if (downloadTmpFile.isDirectory()) {
                    downloader._onFinish(2004);
                    return;
                }
                final File downloadFile = new File(patchFilePath);
                if (downloadFile.isDirectory()) {
                    downloader._onFinish(2004);
                    return;
                }

                long downloadStartOffset = 0;
                // With no partial file, the whole patch directory is wiped, removing earlier
                // archives, and the download starts at byte 0; otherwise it resumes at the partial
                // file's length.
                if (! downloadTmpFile.exists()) {
                    Util.deleteDirectory(patchDir);
                    downloadStartOffset = 0;
                } else {
                    downloadStartOffset = downloadTmpFile.length();
                }

                // Recreates the patch directory after a wipe; if it can't be created the job ends
                // with 2005.
                if (! downloadTmpFile.getParentFile().isDirectory()) {
                    if (!downloadTmpFile.getParentFile().mkdirs()) {
                        downloader._onFinish(2005);
                        return;
                    }
                }

                Request.Builder requestBuilder = new Request.Builder().url(downloader._patchUrl);
                // Example: a 1000-byte partial file sends RANGE: bytes=1000-, which asks only for
                // byte 1000 onward.
                if (downloadStartOffset > 0) {
                    requestBuilder.addHeader("RANGE", "bytes=" + downloadStartOffset + "-");
                }
                final Request request = requestBuilder.build();
                // Copied into a final local so the anonymous callback can read it.
                final long startOffset = downloadStartOffset;
                // enqueue returns at once; the callbacks run later on an OkHttp worker thread, not
                // the UI thread.
                downloader._httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A connection or request failure before any response reports 2002.
                        Logger.exception(TAG, e);
                        downloader._onFinish(2002);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[4096];
                        long progress = startOffset;
                        FileOutputStream fos = null;
                        try {
                            int code = response.code();
                            Logger.debug(TAG, "download http response code = " + code);
                            // 404 reports 2000, and any other status outside 200 to 206 reports
                            // 2001; 206 is the status a resumed range comes back with.
                            if (code == 404) {
                                downloader._onFinish(2000);
                                return;
                            }
                            if (response.code() < 200 || response.code() > 206) {
                                downloader._onFinish(2001);
                                return;
                            }
                            // For a 206 the body length covers only the remaining bytes, so the
                            // total is offset plus that length: resuming at 1000 with 4000 left
                            // reports a total of 5000.
                            long contentLength = response.body().contentLength();
                            is = response.body().byteStream();
                            // Only a 206 continues the partial file; a 200 ignored the range and
                            // brings the whole file, which is written anew
                            long offset = code == 206 ? startOffset : 0;
                            progress = offset;
                            // Appends after the partial bytes when the server answered 206;
                            // otherwise it truncates the temp file and starts over.
                            if (offset > 0) {
                                fos = new FileOutputStream(downloadTmpFile, true);
                            } else {
                                fos = new FileOutputStream(downloadTmpFile, false);
                            }

                            int bytesRead;
                            while ((bytesRead = is.read(buf)) != -1) {
                                progress += bytesRead;
                                fos.write(buf, 0, bytesRead);
                                // Called once for each chunk of up to 4096 bytes.
                                downloader._onProgress(progress, offset + contentLength);
                            }
                            fos.flush();
                            // An older archive with the same name is deleted before the rename; if
                            // deleting fails, the job ends with 2006.
                            if (downloadFile.exists()) {
                                if (!downloadFile.delete()) {
                                    // 删除目标文件失败
                                    downloader._onFinish(2006);
                                    return;
                                }
                            }
                            downloadTmpFile.renameTo(downloadFile);
                            // Extraction sends the final result itself, so on success no _onFinish
                            // happens in this method.
                            downloader._unzipPatchFile(downloadFile);
                        } catch (IOException e) {
                            // A read or write failure partway through leaves the temp file on
                            // disk, so the next call resumes from its length.
                            downloader._onFinish(2002);
                        } finally {
                            try {
                                if (is != null) {
                                    is.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                // Close failures are logged and also reported as 2002.
                                Logger.exception(TAG, e);
                                downloader._onFinish(2002);
                            }
                        }
                    }
                });
            }
        };

        downloader._mContext.runOnUiThread(task);
    }

    private void _unzipPatchFile (final File zipFile) {
        // Called on the OkHttp callback thread after a complete download; the extraction work is
        // handed to a new thread.
        Logger.debug(TAG, "[download done] -------------------------------");
        Util.browserDir(_mContext, _mContext.getFilesDir());
        Logger.debug(TAG, "-------------------------------");
        final PatchDownloader self = this;
        // Off the UI thread: reading and extracting the archive takes long
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZipInputStream zis = null;
                try {
                    zis = new ZipInputStream(new FileInputStream(zipFile));
                    // The first pass only counts regular-file entries whose names lack ../ so that
                    // progress messages have a total; nothing is written yet.
                    int totalFiles = 0;
                    int currentUnzipToFiles = 0;
                    ZipEntry ze = zis.getNextEntry();
                    while (ze != null) {
                        Logger.debug(TAG, ze.getName());
                        if (!ze.isDirectory()) {
                            if (!ze.getName().contains("../")) {
                                totalFiles++;
                            }
                        }
                        ze = zis.getNextEntry();
                    }
                    zis.close();
                    // A ZipInputStream can't rewind, so the archive is reopened for the second
                    // pass, this time buffered.
                    zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
                    // A 1 MiB copy buffer, reused for every entry.
                    byte[] data = new byte[1048576];
                    ze = zis.getNextEntry();
                    // Entries land under files/<cacheDir> and keep their archive paths; files that
                    // already exist are overwritten.
                    String unzipDir = self._mContext.getFilesDir().getAbsolutePath() + "/" + self._cacheDir;

                    while (ze != null) {
                        //if need mkdirs
                        File unzipFile = new File(unzipDir, ze.getName());

                        // A directory entry creates itself and a file entry creates its parent, so
                        // entries may come in any order. If a directory can't be made, the thrown
                        // exception ends the job with 2007.
                        File dir;
                        if (ze.isDirectory()) {
                            dir = unzipFile;
                        } else {
                            dir = unzipFile.getParentFile();
                        }

                        if (!dir.isDirectory() && !dir.mkdirs()) {
                            throw new FileNotFoundException("Failed to ensure directory: " +
                                    dir.getAbsolutePath());
                        }

                        // Directory entries and names containing ../ are not written and don't
                        // count toward progress, matching the first pass.
                        if (ze.isDirectory()) {
                            Logger.debug(TAG, ze.getName() + " is directory");
                            ze = zis.getNextEntry();
                            continue;
                        } else if (ze.getName().contains("../")) {
                            Logger.debug(TAG, ze.getName() + " is directory");
                            ze = zis.getNextEntry();
                            continue;
                        }

                        //unzip
                        FileOutputStream fileOutputStream = new FileOutputStream(unzipFile);
                        try {
                            int count;
                            Logger.debug(TAG, "unzipping file " + unzipFile.getAbsolutePath());
                            // read returns -1 at the end of the current entry, not of the whole
                            // archive, so this loop copies exactly one entry.
                            while ((count = zis.read(data)) != -1) {
                                fileOutputStream.write(data, 0, count);
                            }
                            // After the third of ten files, this sends current 3 and total 10.
                            ++ currentUnzipToFiles;
                            self._onZipProgress(currentUnzipToFiles, totalFiles);
                        } catch (Exception e) {
                            self._onFinish(2007);
                            return;
                        } finally {
                            fileOutputStream.close();
                        }

                        ze = zis.getNextEntry();
                    }
                    // Reached only after every entry has been handled.
                    self._onFinish(0); // 0 means success
                } catch (Exception e) {
                    // Any other failure, such as an unreadable archive or a directory that can't
                    // be created, reports 2007.
                    Logger.exception(TAG, e);
                    self._onFinish(2007);
                }
            }
        }).start();
    }
}
