/*
 * Builds storage paths for downloaded files and reads, writes, copies and lists files. Each of the
 * three path methods picks the app's external files directory when external storage is mounted and
 * the internal files directory otherwise. It creates the directory and returns the file's path
 * without creating the file. The other helpers work on plain paths: they write an Okio source to a
 * file, read a file's first line or first bytes, copy a file past a header, and list or filter a
 * directory's files.
 */
package com.mirodex.qudong.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.app.log.LogConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtils {
    public static final int BUFFER_SIZE = 32;
    public static void writeSourceToFile(BufferedSource source, File file) throws IOException {
        // A file with no parent path makes getParentFile return null and throws here; any existing
        // file is deleted first so the write starts from an empty file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            // The sink is closed before the source, and both are closed even when writeAll fails,
            // so the caller must not reuse source afterwards.
            try {
                sink.writeAll(source);
            } finally {
                sink.close();
            }
        } finally {
            source.close();
        }
    }

    /**
     *手表路径
     */
    public static String getFirmwarePath(Context context) {
        File firmwarePath;
        String sdPath;
        String directoryPath;
        String sdState = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(sdState)) {//sd卡是否存在
            sdPath = context.getExternalFilesDir("firmware").getAbsolutePath();
            directoryPath = sdPath;
        } else {
            directoryPath = context.getFilesDir() + File.separator + "firmware";
        }
        firmwarePath = new File(directoryPath + File.separator + "firmware_watch.zip");
        Log.e("qslhttp", "=directoryPath==" + directoryPath + File.separator + "firmware_watch.zip");
        // Only the parent directory is created; the returned path names firmware_watch.zip whether
        // or not that file exists yet.
        if (!firmwarePath.exists()) {
            firmwarePath.getParentFile().mkdirs();
        }
        return directoryPath + File.separator + "firmware_watch.zip";
    }
    /**
     *表盘文件路径
     */
    public static String getClockFilePath(Context context,String fileName) {
        File firmwarePath=null;
        String sdPath;
        String directoryPath = null;
        //判断sdcard是否存在
        String sdState = Environment.getExternalStorageState();
        if ("mounted".equals(sdState)) {
            sdPath = context.getExternalFilesDir("clock").getAbsolutePath();
            directoryPath = sdPath;
        } else {
            directoryPath = context.getFilesDir() + File.separator + "clock";
        }
        // Unlike the firmware and apk paths, this creates the directory itself. fileName is
        // appended as given, so a name containing a separator points into a subdirectory that this
        // method does not create.
        firmwarePath = new File(directoryPath+File.separator);
        if (!firmwarePath.exists()) {
            firmwarePath.mkdirs();
        }
        Log.e("qslhttp", "=directoryPath==" + directoryPath + File.separator +fileName);
        return directoryPath + File.separator +fileName;
    }

    /**
     * App路径
     */
    public static String getApkPath(Context context) {
        File firmwarePath;
        String sdPath;
        String directoryPath;
        String sdState = Environment.getExternalStorageState();
        if ("mounted".equals(sdState)) {//sd卡是否存在
            sdPath = context.getExternalFilesDir("apk").getAbsolutePath();
            directoryPath = sdPath;
        } else {
            directoryPath = context.getFilesDir() + File.separator + "apk";
        }
        firmwarePath = new File(directoryPath + File.separator + "qudong.apk");
        Log.e("qslhttp", "=directoryPath==" + directoryPath + File.separator + "qudong.apk");
        // Same layout as getFirmwarePath under the apk directory; only the parent directory is
        // made.
        if (!firmwarePath.exists()) {
            firmwarePath.getParentFile().mkdirs();
        }
        return directoryPath + File.separator + "qudong.apk";
    }


    /**
     * 转换文件大小
     */
    public static String formatFileSize(long fileSize) {
        StringBuffer fileSizeString = new StringBuffer();
        DecimalFormat df = new DecimalFormat("###.0");
        // Uses binary units of 2^30, 2^20 and 2^10 bytes with one decimal place, e.g. 1572864
        // gives 1.5M and 1024 gives 1.0K; 100 gives 100B, and zero or negative sizes give 0B.
        if (fileSize >= 1073741824) {
            fileSizeString.append(df.format((double) fileSize / 1073741824));
            fileSizeString.append("G");
        } else if (fileSize >= 1048576) {
            fileSizeString.append(df.format((double) fileSize / 1048576));
            fileSizeString.append("M");
        } else if (fileSize >= 1024) {
            fileSizeString.append(df.format((double) fileSize / 1024));
            fileSizeString.append("K");
        } else if (fileSize < 1024) {
            if (fileSize <= 0) {
                fileSizeString.append("0B");
            } else {
                fileSizeString.append((int) fileSize);
                fileSizeString.append("B");
            }
        }

        return fileSizeString.toString();
    }

    /**
     * 读取文件第一行并截取前 size 个字符
     */

    public static String readFirstLine(String filePath , int size) {
        File file = new File(filePath);
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            // 只读入第一行
            if ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
            reader.close();
            // A first line shorter than size is returned whole, and an empty file returns "".
            // A missing file is caught and returns "".
            return sb.toString().substring(0, Math.min(size, sb.length()));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
        // Reached only after an IOException. If the close inside the try was what failed, sb
        // already holds the whole first line and is returned without the size cut.
        return sb.toString();
    }

    /**
     * 读取文件开头指定长度的字节，文件不够长时返回null
     */
    public static byte[] readBytes(String path,int buffersize) throws IOException {
        File file = new File(path);
        byte[] realReadBuffer = null;
        // Returns null when the file is shorter than buffersize, e.g. a 16-byte file with
        // buffersize 32; a missing file has length 0, so any positive size gives null.
        if(buffersize > file.length()) return null;
        byte[] readBuffer = null;
        FileInputStream fis = null;
        readBuffer = new byte[buffersize];
        fis = new FileInputStream(file);
        realReadBuffer = new byte[buffersize ];
        // A single read call fills the buffersize array. The returned array is always buffersize
        // long, and the count read only decides whether the success line is logged.
        int length = fis.read(realReadBuffer, 0, readBuffer.length);
        fis.close();
        if (length >= 0) {
            LogConstants.log("qslmd5", new Object[]{"=readBuffer=success length=" + realReadBuffer.length});
        }
        return  realReadBuffer;
    }

    /**
     * 复制文件，跳过开头 skipLength 个字节
     */
    public static void copyFileSkippingHeader(String srcPath , String dstPath , int skipLength) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            byte[] bytes = new byte[skipLength];
            fis = new FileInputStream(new File(srcPath));
            // FileOutputStream creates or truncates dstPath, so an existing destination is
            // overwritten.
            fos = new FileOutputStream(new File(dstPath));
            inChannel = fis.getChannel();
            outChannel = fos.getChannel();
            long size = inChannel.size();
            // Copies from offset skipLength to the end, e.g. a 1000-byte file with skipLength 32
            // writes 968 bytes. The bytes array serves only for its length, and a negative
            // skipLength throws NegativeArraySizeException. I/O errors are thrown to the caller.
            inChannel.transferTo(skipLength, size - bytes.length, outChannel);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Each stream is closed before its channel; closing a stream also closes its channel,
            // so the later channel close has no effect.
            if (fis != null) {
                fis.close();
            }
            if (inChannel != null) {
                inChannel.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * 打印目录下的所有文件名
     */
    public static Vector<String> listFileNames(String path)
    {
        Vector<String> fileNameList = new Vector<String>();
        File file = new File(path);
        // listFiles returns null when path is not a readable directory, and the loop then throws
        // NullPointerException. Subdirectories are skipped, and names come in the order listFiles
        // returns them.
        File[] files = file.listFiles();
        String fileName = "";
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory()) {
                continue;
            } else
            {
                fileName = files[i].getName();
                Log.e("getFileName", "文件名 ： " + fileName);
                fileNameList.add(fileName);
                continue;
            }
        }

        return fileNameList;
    }

    /**
     * 获取目录中指定后缀名的文件名并排序
     */
    public static ArrayList<String> getSortedFileNamesWithPrefix(String path, String suffix, String prefix) {
        ArrayList<String> fileList = new ArrayList<String>();// 存放过滤后数据文件的结果
        // Files matching suffix are sorted by last-modified time, oldest first, before the prefix
        // filter, so the returned names keep that order; files with equal times keep their listed
        // order.
        List<File> files = findFilesBySuffix(path, suffix);
        // 按修改时间升序排序
        Collections.sort(files, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                return compareByLastModified((File) o1, (File) o2);
            }

            public int compareByLastModified(File file1, File file2) {
                if (file1.lastModified() < file2.lastModified()) {
                    return -1;
                } else if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        if (files != null && files.size() > 0) {
            for (File f : files) {
                String fname = f.getName();
                // prefix is matched case-sensitively against the untrimmed name, unlike the suffix
                // match in findFilesBySuffix.
                if (fname.startsWith(prefix)) {
                    fileList.add(f.getName());// 返回最终需要的数据文件名集合
                }
            }
        }
        return fileList;
    }

    /**
     * 查询指定目录下（不含子目录）的指定后缀名文件
     */
    public static List<File> findFilesBySuffix(String path, String suffix) {
        List<File> list = new ArrayList<>();
        File dir = new File(path);
        // A path that is not a directory gives an empty list. Subdirectories are not searched,
        // though a directory whose own name ends with suffix is included.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                // The name is trimmed and lowercased but suffix is not, so suffix must be
                // lowercase: ".txt" matches A.TXT, while ".TXT" matches nothing.
                if (f.getName().trim().toLowerCase().endsWith(suffix)) {
                    list.add(f);
                }
            }
        }
        return list;
    }

}
