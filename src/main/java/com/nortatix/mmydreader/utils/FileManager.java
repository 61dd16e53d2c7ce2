/*
 * Builds and resolves storage paths for book chapter text, comic images and audio under the app's
 * external files folder, and reads, writes and deletes files there. Books and comics each have
 * three roots: read cache, download and an older flat root. Lookups try them in that order, and
 * the delete helpers clear all three so no copy is left behind. Every path starts from
 * getSDCardRoot, which is an empty string when external storage is not mounted, so derived paths
 * then begin at the filesystem root, such as "/download/book/". The read and write helpers report
 * failure through their return value rather than by throwing.
 */
package com.nortatix.mmydreader.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.model.BaseComicImage;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.ChapterContent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileManager {

    /**
     * 数据KB
     */
    public static final long KB = 1024;
    /**
     * 数据MB
     */
    public static final long MB = 1024 * KB;
    /**
     * 数据GB
     */
    public static final long GB = 1024 * MB;

    /**
     * 获取SD卡根目录路径
     */
    public static String getSDCardRoot() {
        // When storage is mounted this is the app-specific external folder named "mumuyd".
        // Otherwise the empty result makes each caller's suffix the whole path.
        if (isSDCardExists()) {
            return BWNApplication.applicationContext.getExternalFilesDir("mumuyd").getPath();
        } else {
            return "";
        }
    }

    public static String getImgs() {
        String path = getSDCardRoot() + "/img/";
        File file = new File(path);
        // Creates the image folder on first use so callers can write into the returned path
        // directly.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }

        return path;
    }

    /**
     * 是否存在SDCard
     *
     * @return
     */
    public static boolean isSDCardExists() {
        // Only MEDIA_MOUNTED counts as present, so storage mounted read-only is treated as
        // missing.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 功能描述: 获取Audio根目录
     *
     * @Param: []
     * @Return: java.lang.String
     */
    public static String getAudioRoot() {
        return getSDCardRoot() + "/audio/";
    }

    /**
     * 功能描述: 获取小说下载根目录
     *
     * @Param: []
     * @Return: java.lang.String
     */
    public static String getBookDownloadRoot() {
        return getSDCardRoot() + "/download/book/";
    }

    /**
     * 功能描述: 获取小说阅读缓存根目录
     *
     * @Param: []
     * @Return: java.lang.String
     */
    public static String getBookReadCacheRoot() {
        return getSDCardRoot() + "/read_cache/book/";
    }

    public static String getLegacyBookRoot() {
        return getSDCardRoot() + "/book/";
    }

    /**
     * 功能描述: 获取漫画下载根目录/download/comic
     *
     * @Param: []
     * @Return: java.lang.String
     */
    public static String getComicDownloadRoot() {
        return getSDCardRoot() + "/download/comic/";
    }

    public static String getComicReadCacheRoot() {
        return getSDCardRoot() + "/read_cache/comic/";
    }

    public static String getLegacyComicRoot() {
        return getSDCardRoot() + "/comic/";
    }

    /**
     * 功能描述: 获取漫画临时目录/temp/comic/down
     *
     * @Param: []
     * @Return: java.lang.String
     */
    public static String getComicTempRoot() {
        // Unlike the other roots this has no trailing slash, so writeToXML and readFromXML add the
        // "/" themselves.
        return getSDCardRoot() + "/temp/comic/" + "down";
    }

    /**
     * 功能描述: 获取app根目录
     *
     * @Param: []
     * @Return: java.lang.String
     */
    public static String getAPP() {
        return getSDCardRoot() + "/app/";
    }

    public static String getAudioDownloadDir(long audioId) {
        // For example, audioId 42 gives root + "/audio/42/". The trailing slash lets callers
        // append a file name directly.
        return getAudioRoot().concat(audioId + "/");
    }

    /**
     * For example, bookId 7, chapterId 3, updateTime "100" and isPreview 0 give root +
     * "7/3/100/0.bwTxt". A chapter with a new update time therefore lands in a new folder. A null
     * updateTime becomes the folder name "null" through string concatenation.
     */
    private static String buildBookTxtPath(String root, long bookId, long chapterId, int isPreview, String updateTime) {
        return root.concat(bookId + "/")//书创建的目录名
                .concat(chapterId + "/")//章节创建的目录
                .concat(updateTime + "/")//更新时间
                .concat(isPreview + ".bwTxt");//是否预览
    }

    /**
     * The file name is image_id plus the image URL's extension, followed by "bw". For example,
     * image_id "55" and image "p/b.jpg" give root + comic_id/chapter_id/"55.jpgbw". The result
     * depends only on the image fields and not on root, so for one image all roots give either a
     * file or null.
     */
    private static File buildComicImageFile(String root, BaseComicImage pictureBean) {
        String filename = pictureBean.image_id;
        StringBuilder stringBuilder = new StringBuilder(filename);
        String filePath = root.concat(pictureBean.comic_id + "/")//漫画创建的目录名
                .concat(pictureBean.chapter_id + "/");//章节创建的目录
        String type = "";
        if (pictureBean.image.contains(".")) {
            int indexStart = pictureBean.image.lastIndexOf(".");
            // The substring keeps the dot, so the extension is ".jpg" and not "jpg".
            type = pictureBean.image.substring(indexStart);
        }

        stringBuilder.append(type);
        // Returns null when the name is empty or is the literal text "null". That happens when
        // image_id is empty and the image URL has no dot.
        if (!TextUtils.isEmpty(stringBuilder.toString()) && !stringBuilder.toString().equals("null")) {
            filePath = filePath.concat(stringBuilder.toString()) + "bw";
            return new File(filePath);
        }

        return null;
    }

    public static String getBookDownloadTxtPath(long bookId, long chapterId, int isPreview, String updateTime) {
        return buildBookTxtPath(getBookDownloadRoot(), bookId, chapterId, isPreview, updateTime);
    }

    public static String getBookReadCacheTxtPath(long bookId, long chapterId, int isPreview, String updateTime) {
        return buildBookTxtPath(getBookReadCacheRoot(), bookId, chapterId, isPreview, updateTime);
    }

    /**
     * Same as the download path; kept as a separate entry point.
     */
    public static String getLocalBookTxtPath(long bookId, long chapterId, int isPreview, String updateTime) {
        return getBookDownloadTxtPath(bookId, chapterId, isPreview, updateTime);
    }

    public static String getBookDownloadPath(long bookId) {
        // No trailing slash. This is the book's folder, the parent of every chapter path from
        // buildBookTxtPath, so deleting it removes all of that book's chapters.
        return getBookDownloadRoot().concat("" + bookId);// 书创建的目录名
    }

    public static String getBookReadCachePath(long bookId) {
        return getBookReadCacheRoot().concat("" + bookId);
    }

    public static String getLegacyBookPath(long bookId) {
        return getLegacyBookRoot().concat("" + bookId);
    }

    public static String getLocalBookTxtPath(long bookId) {
        return getBookDownloadPath(bookId);
    }

    public static String getLegacyComicPath(long comicId) {
        return getLegacyComicRoot().concat(String.valueOf(comicId));
    }

    public static String getComicDownloadPath(long comicId) {
        return getComicDownloadRoot().concat(String.valueOf(comicId));
    }

    public static String getComicReadCachePath(long comicId) {
        return getComicReadCacheRoot().concat(String.valueOf(comicId));
    }

    public static String getLegacyComicChapterPath(long comicId, long chapterId) {
        return getLegacyComicPath(comicId).concat("/").concat(String.valueOf(chapterId));
    }

    public static String getComicDownloadChapterPath(long comicId, long chapterId) {
        return getComicDownloadPath(comicId).concat("/").concat(String.valueOf(chapterId));
    }

    public static String getComicReadCacheChapterPath(long comicId, long chapterId) {
        return getComicReadCachePath(comicId).concat("/").concat(String.valueOf(chapterId));
    }

    public static File getLegacyComicImageFile(BaseComicImage pictureBean) {
        return buildComicImageFile(getLegacyComicRoot(), pictureBean);
    }

    public static File getComicDownloadImageFile(BaseComicImage pictureBean) {
        return buildComicImageFile(getComicDownloadRoot(), pictureBean);
    }

    public static File getComicReadCacheImageFile(BaseComicImage pictureBean) {
        return buildComicImageFile(getComicReadCacheRoot(), pictureBean);
    }

    /**
     * Returns the first candidate that exists on disk, checking read cache, then download, then
     * legacy. If none exists it returns the read-cache file as the place to write. The three
     * candidates are null or non-null together, so the later fallbacks only matter when the result
     * is null anyway.
     */
    public static File getLocalComicImageFile(BaseComicImage pictureBean) {
        File readCacheFile = getComicReadCacheImageFile(pictureBean);
        if (readCacheFile != null && readCacheFile.exists()) {
            return readCacheFile;
        }

        File downloadFile = getComicDownloadImageFile(pictureBean);
        if (downloadFile != null && downloadFile.exists()) {
            return downloadFile;
        }

        File legacyFile = getLegacyComicImageFile(pictureBean);
        if (legacyFile != null && legacyFile.exists()) {
            return legacyFile;
        }

        if (readCacheFile != null) {
            return readCacheFile;
        }

        if (downloadFile != null) {
            return downloadFile;
        }

        return legacyFile;
    }

    public static boolean isBookReadCachePath(String path) {
        // The root ends in "/", so only paths inside the book read-cache folder match and not a
        // sibling folder with a longer name.
        return !TextUtils.isEmpty(path) && path.startsWith(getBookReadCacheRoot());
    }

    public static boolean isComicReadCachePath(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith(getComicReadCacheRoot());
    }

    public static String getBookDownloadTxtPath(BookChapter bookChapter) {
        return getBookDownloadTxtPath(bookChapter.book_id, bookChapter.chapter_id, bookChapter.is_preview, bookChapter.update_time);
    }

    public static String getBookReadCacheTxtPath(BookChapter bookChapter) {
        return getBookReadCacheTxtPath(bookChapter.book_id, bookChapter.chapter_id, bookChapter.is_preview, bookChapter.update_time);
    }

    /**
     * Tries read cache, then download, then legacy, and returns the first non-empty file.
     * isValidLocalBookTxt deletes zero-length files, so this lookup can remove empty files from
     * the roots it checks before a match. A null chapter gives null.
     */
    public static String findExistingLocalBookTxtPath(BookChapter bookChapter) {
        if (bookChapter == null) {
            return null;
        }
        String[] candidates = new String[]{
                getBookReadCacheTxtPath(bookChapter),
                getBookDownloadTxtPath(bookChapter),
                buildBookTxtPath(getLegacyBookRoot(), bookChapter.book_id, bookChapter.chapter_id, bookChapter.is_preview, bookChapter.update_time)
        };
        for (String candidate : candidates) {
            if (isValidLocalBookTxt(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    public static String getExistingLocalBookTxtPath(BookChapter bookChapter) {
        String existingPath = findExistingLocalBookTxtPath(bookChapter);
        // With no valid copy anywhere, the result falls back to the read-cache path, where new
        // content would be cached.
        return existingPath != null ? existingPath : getBookReadCacheTxtPath(bookChapter);
    }

    /**
     * Always the download path, whether or not a file exists there. Use
     * getExistingLocalBookTxtPath to find an existing copy.
     */
    public static String getLocalBookTxtPath(BookChapter bookChapter) {
        return getBookDownloadTxtPath(bookChapter);
    }

    /**
     * 文件存在且非空时有效，空文件会被删除
     */
    private static boolean isValidLocalBookTxt(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // A zero-length file is treated as an incomplete write and removed. createFile skips only
        // non-empty targets, so after this delete it can write the chapter again.
        if (file.length() > 0L) {
            return true;
        }
        file.delete();
        return false;
    }

    /**
     * 功能描述: 获取漫画根目录
     *
     * @Param: []
     * @Return: java.lang.String
     */
    public static String getManhuaSDCardRoot() {
        return getLegacyComicRoot();
    }

    /**
     * 功能描述: 获取存储的大小
     *
     * @Param: []
     * @Return: long
     */
    public static long getSize() {
        // Measures free space on the internal data partition, not on the external folder used by
        // the path methods. For example, 1000 available blocks of 4096 bytes give 4,096,000.
        File path = Environment.getDataDirectory();
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSizeLong();
        long availCount = sf.getAvailableBlocksLong();
        return availCount * blockSize;
    }

    /**
     * @param name    文件名，保存在 /temp/comic/down 目录下
     * @param content 写入文件的内容
     * @Return: boolean true 创建成功 ，false 创建失败
     */
    public static boolean writeToXML(String name, String content) {
        // Writes to getComicTempRoot() + "/" + name + ".bw" using the platform default charset.
        // FileOutputStream truncates any existing file, so earlier content is replaced. The result
        // is true only after the write and close succeed.
        String path = getComicTempRoot();
        FileManager.createDirectory(path);
        File file = new File(path + "/" + name + ".bw");
        boolean result = false;

        try {
            file.createNewFile();
            FileOutputStream fis = new FileOutputStream(file);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fis));
            writer.write(content);
            writer.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * @param path 文件路径
     * @param flag true 时 path 为 /temp/comic/down 目录下的文件名
     * @Return: String 文件内容，读取失败返回 null
     */
    public static String readFromXML(String path, boolean flag) {
        // With flag set, the name resolves to the same file writeToXML writes, so the two work as
        // a pair.
        if (flag) {
            path = getComicTempRoot() + "/" + path + ".bw";
        }
        StringBuilder stringBuilder = new StringBuilder();
        File file = new File(path);
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                String tmp;
                // readLine strips line endings, so text written with several lines comes back
                // joined without newlines.
                while ((tmp = reader.readLine()) != null) {
                    stringBuilder.append(tmp);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        // A missing file gives an empty string, not null. Null comes back only when reading
        // throws.
        return stringBuilder.toString();
    }

    /**
     * 创建文件夹,可创建多级目录
     *
     * @param path
     */
    public static void createDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // Creates every missing parent level. The mkdirs result is not checked, so callers
            // learn of a failure only when they write.
            file.mkdirs();
        }
    }

    /**
     * 创建文件
     *
     * @param path 文件的绝对路径
     * @return
     */
    public static File createFile(String path, byte[] res) {
        return createFile(new File(path), res);
    }

    public static File createFile(File file, byte[] res) {
        // An existing non-empty file is returned unchanged and res is not written. An empty file
        // is overwritten.
        if (file.exists() && file.length() > 0) return file;
        OutputStream os = null;
        File tempFile = null;
        try {
            try {
                File parentFile = file.getParentFile();
                // Creating the parent folder is best-effort. Any exception here is swallowed, and
                // the write below then fails if the folder is still missing.
                if (!parentFile.exists() || parentFile == null) {
                    parentFile.mkdirs();
                }
            } catch (Exception e) {
            }

            // 先写入临时文件再重命名，失败时直接写入目标文件
            tempFile = new File(file.getAbsolutePath() + ".tmp." + Thread.currentThread().getId());
            os = new FileOutputStream(tempFile);
            os.write(res);
            os.flush();
            os.close();
            // Cleared so the finally block does not close the stream a second time.
            os = null;

            // After a successful rename the temp file is gone, so the cleanup in finally has
            // nothing to remove.
            if (tempFile.renameTo(file)) return file;
            if (tempFile.exists()) tempFile.delete();

            // If the rename fails, the bytes are written straight to the target.
            os = new FileOutputStream(file);
            os.write(res);
            os.flush();
            return file;
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (tempFile != null && tempFile.exists()) tempFile.delete();
        }
        // The file is returned even after an exception, so callers must check its existence or
        // length to know whether the write succeeded.
        return file;
    }

    /**
     * 转换文件大小
     *
     * @param byteCount
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String displayFileSize(long byteCount) {
        // The first threshold the count reaches picks the unit. For example, 1536 gives "1.50KB",
        // 512 gives "512B" and 3 * MB gives "3.00MB". Formatting uses the default locale, so the
        // decimal separator can be a comma.
        String sizeStr = null;
        if (byteCount >= GB)
            sizeStr = String.format("%.2fGB", (float) byteCount / GB);
        else if (byteCount >= MB)
            sizeStr = String.format("%.2fMB", (float) byteCount / MB);
        else if (byteCount >= KB)
            sizeStr = String.format("%.2fKB", (float) byteCount / KB);
        else
            sizeStr = String.format("%dB", byteCount);
        return sizeStr;
    }

    public static void deleteAudioDownloadFiles(long audioId) {
        // Removes the whole audio folder, including every chapter file in it.
        deleteFile(getAudioDownloadDir(audioId));
    }

    /**
     * 删除缓存文件
     *
     * @param chapter
     */
    public static void deleteBookChapterCache(BookChapter chapter) {
        if (chapter == null) {
            return;
        }
        // Removes the chapter text and its ".bwImg" companion under each of the three roots.
        // deleteFile returns false for paths that are missing, and that result is ignored here.
        String readCachePath = getBookReadCacheTxtPath(chapter);
        String downloadPath = getBookDownloadTxtPath(chapter);
        String legacyPath = buildBookTxtPath(getLegacyBookRoot(), chapter.book_id, chapter.chapter_id, chapter.is_preview, chapter.update_time);
        deleteFile(readCachePath);
        deleteFile(downloadPath);
        deleteFile(legacyPath);
        deleteFile(readCachePath + ".bwImg");
        deleteFile(downloadPath + ".bwImg");
        deleteFile(legacyPath + ".bwImg");
    }

    public static void deleteBookDownloadFiles(long bookId) {
        // Deletes the book's folder in all three roots, including every chapter below it.
        deleteFile(getBookReadCachePath(bookId));
        deleteFile(getBookDownloadPath(bookId));
        deleteFile(getLegacyBookPath(bookId));
    }

    public static void deleteComicReadCacheFiles(long comicId) {
        // Clears only the read cache and leaves downloaded and legacy copies in place.
        deleteFile(getComicReadCachePath(comicId));
    }

    public static void deleteComicDownloadChapterFiles(long comicId, long chapterId) {
        deleteFile(getComicReadCacheChapterPath(comicId, chapterId));
        deleteFile(getComicDownloadChapterPath(comicId, chapterId));
        deleteFile(getLegacyComicChapterPath(comicId, chapterId));
    }

    public static void deleteComicDownloadFiles(long comicId) {
        deleteFile(getComicReadCachePath(comicId));
        deleteFile(getComicDownloadPath(comicId));
        deleteFile(getLegacyComicPath(comicId));
    }

    /**
     * 删除文件/文件夹
     *
     * @param pathString 需要删除的文件的路径
     * @return boolean 删除结果, true: 删除成功, false: 删除失败
     */
    public static boolean deleteFile(String pathString) {
        // Deletes depth-first. A path that does not exist gives false. For a folder, the result is
        // only whether the folder itself was deleted, which fails if any child is left.
        File mySelf = new File(pathString);
        if (!mySelf.exists()) {
            return false;
        }
        if (mySelf.isFile()) {
            return mySelf.delete();
        }
        if (mySelf.isDirectory()) {
            final File[] files = mySelf.listFiles();
            int len;
            if (files != null && (len = files.length) > 0) {
                for (int i = 0; i < len; i++) {
                    deleteFile(files[i].getPath());
                }
            }
            return mySelf.delete();
        }
        // Reached only for something that exists but is neither a file nor a folder. It is
        // reported as deleted without any action.
        return true;
    }

    /**
     * 判断路径下是否有音频文件
     *
     * @param audioId
     * @param chapterId
     */
    public static String isExistAudioLocal(long audioId, long chapterId) {
        // Checks for ".mp3" first and then ".wav", and returns the first path found or null. The
        // base path matches what getAudioLocal hands out.
        String url = getAudioDownloadDir(audioId) + chapterId + ".mp3";
        File file = new File(url);
        if (file.exists()) {
            return url;
        }

        //兼容wav
        url = getAudioDownloadDir(audioId) + chapterId + ".wav";
        file = new File(url);
        if (file.exists()) {
            return url;
        }
        return null;
    }

    /**
     * Returns the path without an extension. For example, audio 42 and chapter 9 give
     * ".../audio/42/9". The folder is created first so the caller can add an extension and write.
     */
    public static String getAudioLocal(ChapterContent bookAllChapterBean) {
        String url = getAudioDownloadDir(bookAllChapterBean.getAudio_id());
        File file = new File(url);
        if (!file.exists()) {
            file.mkdirs();//创建目录
        }

        url = url + bookAllChapterBean.getChapter_id();
        return url;
    }

    /**
     * @param chapter 章节
     * @Return: boolean true 本地文件存在且非空
     */
    public static boolean isExistLocalBookTxtPath(BookChapter chapter) {
        if (chapter == null) {
            return false;
        }
        // Ids above Constant.LOCAL_BOOKID count as present without checking the disk.
        if (chapter.book_id > Constant.LOCAL_BOOKID) {
            return true;
        }
        // If no valid copy was found, this is the read-cache fallback path, and the check below
        // gives false.
        String existingPath = getExistingLocalBookTxtPath(chapter);
        File file = new File(existingPath);
        boolean exists = file.exists() && file.length() > 0L;
        // When the copy sits at a path other than the stored one, the caller's chapter is changed
        // and saved so later reads use the current location.
        if (exists && !existingPath.equals(chapter.chapter_path)) {
            chapter.chapter_path = existingPath;
            ObjectBoxUtils.addData(chapter, BookChapter.class);
        }
        return exists;
    }

    public static byte[] getBytesByFile(File file) {
        byte[] bytes = null;
        try {
            // Reads the whole file in 1 KB chunks into memory. Any exception, including a missing
            // file, gives null.
            FileInputStream fis = new FileInputStream(file);//创建文件输入流
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);//创建字节数组输出流
            byte[] b = new byte[1024];//创建缓存数组（每次获取的文件大小）
            int n;
            while ((n = fis.read(b)) != -1) {//读取文件大小
                bos.write(b, 0, n);//设置数组输出
            }
            fis.close();
            bytes = bos.toByteArray();//整个字节是文件流的数据
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static byte[] readFile(String filePath) {
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            File file = new File(filePath);

            if (file.exists()) {
                fis = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read. A missing file
                // gives null, and an empty file gives a zero-length array.
                int length = fis.available();// 一次读完
                buffer = new byte[length];
                fis.read(buffer);
            }
        } catch (IOException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return buffer;
    }


}
