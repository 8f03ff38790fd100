/*
 * Copies the output of an external command, run for this app's process id, into a file under the
 * public Downloads directory on a background thread. collectLogs returns a decrypted status string
 * at once. packageName doubles as the running flag. It is set on start and cleared when the thread
 * ends or when directory creation fails. A second call made while collection runs therefore gets a
 * different status string and starts nothing. The file lives at Downloads/<package
 * name>/<logFile>, is deleted before each run and is then appended to line by line.
 */
package xh.sdk.tool;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import xh.sdk.common.base.XhString;

/**
 * 日志采集工具类
 * 该类使用单例模式，用于采集应用的日志，并将其存储到指定文件
 * 采集过程在单独的线程中进行，以避免阻塞主线程
 */
public class XhLogCollector {
    /**
     * 内部持有者类，用于实现单例模式
     */
    private static class InnerHolder {
        /**
         * 单例实例
         */
        private static final XhLogCollector sInstance = new XhLogCollector();
    }

    /**
     * 获取单例实例的方法
     *
     * @return XhLogCollector的唯一实例
     */
    public static XhLogCollector getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * 标记是否已经开始采集日志，防止重复启动
     */
    private String packageName;
    /**
     * Process id captured when a run starts and appended to one command argument, which ties the
     * command to this process.
     */
    private int pid;

    /**
     * 日志采集工具类的日志标签
     */
    private static final String TAG = XhString.decrypt(new byte[]{}, new byte[]{});

    /**
     * 私有构造函数，防止外部实例化
     */
    private XhLogCollector() {
    }

    /**
     * 启动日志采集功能
     *
     * @param context 应用上下文，用于获取应用相关信息
     */
    public String collectLogs(Context context, String logPattern, String logFile) {
        // An empty packageName means no run is active. The worker thread shares this field and
        // resets it to null in its finally block.
        if (TextUtils.isEmpty(packageName)) {
            // 获取应用的包名
            packageName = context.getPackageName();
            // 获取当前应用的进程 ID
            pid = android.os.Process.myPid();
            // An empty pattern is replaced with a default before it becomes part of a command
            // argument.
            if (TextUtils.isEmpty(logPattern)) {
                logPattern = XhString.decrypt(new byte[]{}, new byte[]{});
            }

            // 定义日志文件的路径
            // Environment.DIRECTORY_DOWNLOADS 是 Android 系统提供的一个常量，它代表了公共下载目录的路径。
            // 通过 Environment.getExternalStoragePublicDirectory 方法可以获取该目录的文件对象。
            final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), packageName + File.separator + logFile);
            if (!file.getParentFile().exists()) {
                // 如果父目录不存在，尝试创建父目录
                boolean mkdirs = file.getParentFile().mkdirs();
                // When the directory can't be created, the flag is cleared so a later call can
                // retry, and null is returned in place of a status string.
                if (!mkdirs) {
                    // 如果无法创建父目录，记录错误并返回
                    Log.e(TAG, XhString.decrypt(new byte[]{}, new byte[]{}));
                    packageName = null;
                    return null;
                }
            }
            // Deleting the old file first means each run starts empty, even though the stream
            // below opens in append mode.
            if (file.exists()) {
                // 如果日志文件已存在，删除旧文件
                file.delete();
            }

            // 构建处理日志的pattern
            String finalPattern = logPattern;
            // 创建并启动一个新线程来处理日志采集
            new Thread(() -> {
                // 启动新线程处理日志
                Process process = null;
                // Declared outside try so that finally can close the reader and the file stream
                // and destroy the process, whatever point the try reached.
                BufferedReader reader = null;
                FileOutputStream fos = null;
                try {
                    // 构建读取日志的命令
                    String[] cmd = {XhString.decrypt(new byte[]{}, new byte[]{}),
                            XhString.decrypt(new byte[]{}, new byte[]{}),
                            XhString.decrypt(new byte[]{}, new byte[]{}),
                            finalPattern + XhString.decrypt(new byte[]{}, new byte[]{}),
                            XhString.decrypt(new byte[]{}, new byte[]{}) + pid,
                            XhString.decrypt(new byte[]{}, new byte[]{})};
                    // Runs the command as a separate process; its standard output is read with a
                    // decrypted charset name through a 64 KB buffer.
                    process = Runtime.getRuntime().exec(cmd);
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream(), XhString.decrypt(new byte[]{}, new byte[]{})), 64 * 1024);

                    // 打开文件输出流，以追加模式写入日志
                    fos = new FileOutputStream(file, true);

                    // 持续读取日志内容，直到没有更多的输出或线程被中断
                    while (true) {
                        // ready() is polled with 10 ms sleeps in place of a blocking readLine, so
                        // the loop can notice interruption; readLine returning null means the
                        // command's output has ended.
                        if (reader.ready()) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            // Each line is written and flushed at once, so the file stays current
                            // while collection goes on.
                            fos.write((line + "\n").getBytes());
                            fos.flush();
                        } else {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException ie) {
                                // Restores the interrupt status and ends collection.
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                    }

                    // 记录日志采集完成信息
                    Log.d(TAG, XhString.decrypt(new byte[]{}, new byte[]{}) + file.getAbsolutePath());
                } catch (IOException e) {
                    // 出错时只在 finally 中释放资源
                } finally {
                    // packageName is reset after these close attempts whatever they throw, so
                    // collectLogs can start a new run.
                    try {
                        // 关闭日志读取流
                        if (reader != null) {
                            reader.close();
                        }
                        // 关闭文件输出流
                        if (fos != null) {
                            fos.close();
                        }
                        if (process != null) {
                            process.destroy();
                        }
                    } catch (IOException e) {
                        // 记录关闭文件流过程中的异常信息
                        e.printStackTrace();
                    }
                    // 采集结束，可再次启动
                    packageName = null;
                }
                // Logged after the finally block once the try ends normally or through
                // IOException.
                Log.e(TAG, XhString.decrypt(new byte[]{}, new byte[]{}));
            }).start();
            // Returned as soon as the thread starts, before any output has been written.
            return XhString.decrypt(new byte[]{}, new byte[]{});
        } else {
            // 如果已经启动了日志采集，返回提示信息
            return XhString.decrypt(new byte[]{}, new byte[]{});
        }
    }
}
