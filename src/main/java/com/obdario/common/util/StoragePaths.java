/*
 * Keeps the app's storage paths as static fields, creates the folders at startup, and offers
 * static helpers to read a whole file, create a file, save a bitmap, check existence and compute
 * an MD5. The paths start under an obdario folder on external storage. When external storage is
 * not mounted, the instance method initDirectories rewrites several of them to the internal files
 * directory, so code that reads the fields should run after that call. In the mounted case it also
 * starts a FileCleanupThread with this instance.
 */
package com.obdario.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class StoragePaths {
    /**
     * Built once at class load from the external storage root and declared final, so
     * initDirectories never changes it, unlike the fields below.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/obdario";

    /**
     * Stays empty until initDirectories finds external storage unmounted and stores the app's
     * internal files directory here.
     */
    public static String filesDir = "";

    public static String giftsDir = rootDir + "/gifts";

    public static String iconsDir = rootDir + "/icons";

    public static String imagesDir = rootDir + "/images";

    /**
     * Unlike its neighbours, this value is not prefixed with rootDir and starts with a slash.
     */
    public static String smallVideoDir = "/obdario/small_video/";

    public static String smallVideoReceivedDir = rootDir + "/small_video/received/";

    /**
     * The paths differ in whether they end with a slash (crashDir does, logDir does not). Callers
     * that join a file name by plain concatenation, as saveBitmap does, must check which form they
     * hold.
     */
    public static String savesDir = rootDir + "/saves/";

    public static String dynamicDir = rootDir + "/dynampic";

    public static String dynamicImagesDir = rootDir + "/dynampic/images";

    public static String identifyImagesDir = rootDir + "/identify/images";

    public static String dynamicAudiosDir = rootDir + "/dynampic/audios";

    public static String groupImagesDir = rootDir + "/group_images";

    public static String logDir = rootDir + "/log";

    public static String audioDir = rootDir + "/audio";

    public static String videoDir = rootDir+"/video";

    public static String tempDir = rootDir + "/temp";

    public static String crashDir = rootDir + "/crash/";

    public static String apksDir = rootDir + "/apks/";

    public static String splashDir = rootDir + "/splash/";

    public static String systemHeadDir = rootDir + "/systemhaedpic/";

    public static String t9SearchDir = rootDir + "/T9SearchData/";

    public static String giftSrcDir = rootDir + "/giftSrc/";

    public static String giftSrcApksDir = rootDir + "/giftSrc/apks/";

    public static String giftSrcCarsDir = rootDir + "/giftSrc/cars/";

    public static String giftSrcGiftsDir = rootDir + "/giftSrc/gifts/";

    public static String thumbnailGiftDir = rootDir + "/giftSrc/thumbnail_gift/";

    /**
     * Created lazily by getInstance on the first call; initDirectories and the name helpers are
     * instance methods reached through this object.
     */
    public static StoragePaths instance;

    public static StoragePaths getInstance() {
        if (instance == null) {
            instance = new StoragePaths();
        }
        return instance;
    }

    public static byte[] readFileBytes(String fileName) {
        File f = new File(fileName);
        byte[] data = null;

        // A missing file returns null, and so does an IOException while reading, because data is
        // set only after the whole file has been copied.
        if (!f.exists()) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        try {
            // The buffer is presized to the file length. A length above Integer.MAX_VALUE wraps
            // when cast; for example, 3,000,000,000 becomes -1,294,967,296, the constructor throws
            // on the negative size, bos stays null and the method returns null.
            bos = new ByteArrayOutputStream((int) f.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != bos) {
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(f));
                int bufSize = 3072;
                byte[] ks = new byte[bufSize];
                int count = 0;
                // Copies in 3072-byte chunks until read returns -1 at end of file.
                while (-1 != (count = in.read(ks, 0, bufSize))) {
                    bos.write(ks, 0, count);
                }
                data = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public String getFileName(String fullPath) {
        if (!TextParseUtil.isNullOrLiteralNull(fullPath)) {
            String tempPath = fullPath;
            // Takes the text after the last slash, so "/a/b/c.jpg" gives "c.jpg". A path with no
            // slash, or one for which isNullOrLiteralNull holds, gives "" rather than the input.
            int pos = tempPath.lastIndexOf("/");
            if (pos > -1){
                return tempPath.substring(pos + 1);
            }
        }
        return "";
    }

    public String getFileNameWithoutExtension(String fullPath) {
        String tempPath = getFileName(fullPath);
        if (!TextParseUtil.isNullOrLiteralNull(tempPath)) {
            // Cuts only at the last dot: "c.tar.gz" gives "c.tar", "c" with no dot is returned
            // whole, and ".nomedia" gives "".
            int pos = tempPath.lastIndexOf(".");
            if (pos > -1){
                return tempPath.substring(0, pos);
            }
        }
        return tempPath;
    }

    public boolean initDirectories(Context context) {
        // With external storage mounted, every folder is created under rootDir. Otherwise some of
        // the path fields are rewritten to point into the internal files directory, and only those
        // folders are created. The method returns true either way, whatever the mkdir calls
        // return.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File rootdir = new File(rootDir);
            if (!rootdir.exists()) {
                rootdir.mkdirs();
            }

            // An empty .nomedia file in the root tells the Android media scanner to skip these
            // folders, which keeps cached images and audio out of media listings.
            File nomedia = new File(rootDir + "/.nomedia");
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            File giftdir = new File(giftsDir);
            if (!giftdir.exists()) {
                giftdir.mkdirs();
            }

            File imagedir = new File(imagesDir);
            if (!imagedir.exists()) {
                imagedir.mkdirs();
            }

            File dynamicdir = new File(dynamicDir);
            if (!dynamicdir.exists()) {
                dynamicdir.mkdirs();
            }

            File dynamicimagedir = new File(dynamicImagesDir);
            if (!dynamicimagedir.exists()) {
                dynamicimagedir.mkdirs();
            }

            File dynamicaudiodir = new File(dynamicAudiosDir);
            if (!dynamicaudiodir.exists()) {
                dynamicaudiodir.mkdirs();
            }

            File groupimagedir = new File(groupImagesDir);
            if (!groupimagedir.exists()) {
                groupimagedir.mkdirs();
            }

            File icondir = new File(iconsDir);
            if (!icondir.exists()) {
                icondir.mkdirs();
            }

            File logdir = new File(logDir);
            if (!logdir.exists()) {
                logdir.mkdirs();
            }

            File t9SearchDir = new File(StoragePaths.t9SearchDir);
            if (!t9SearchDir.exists()) {
                t9SearchDir.mkdirs();
            }

            File f = new File(giftSrcDir);
            if (!f.exists()) {
                f.mkdirs();
            }

            File f2 = new File(giftSrcApksDir);
            if (!f2.exists()) {
                f2.mkdirs();
            }
            File audioDir = new File(StoragePaths.audioDir);
            if (!audioDir.exists()) {
                audioDir.mkdirs();
            }
            File videoDir = new File(StoragePaths.videoDir);
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            File TempDir = new File(StoragePaths.tempDir);
            if (!TempDir.exists()) {
                TempDir.mkdirs();
            }

            File crashDir = new File(StoragePaths.crashDir);
            if (!crashDir.exists()) {
                // mkdir is enough here because rootDir was already created at the top of this
                // branch.
                crashDir.mkdir();
            }
            File splashDir = new File(StoragePaths.splashDir);
            if (!splashDir.exists()) {
                splashDir.mkdir();
            }
            File apksDir = new File(StoragePaths.apksDir);
            if (!apksDir.exists()) {
                apksDir.mkdir();
            }

            // The cleanup thread gets this instance and starts only when external storage is used;
            // the internal-storage branch starts none.
            FileCleanupThread cleanup = new FileCleanupThread(this);
            cleanup.start();
        } else {
            // Every path set from here on ends with a slash. Fields not reassigned, such as
            // savesDir, groupImagesDir and the giftSrc folders, keep pointing at external storage.
            // mkdir is enough because getFilesDir returns an existing directory.
            filesDir = context.getFilesDir().toString();

            iconsDir = filesDir + "/icons/";
            File icons = new File(iconsDir);
            if (!icons.exists() && !icons.isDirectory()) {
                icons.mkdir();
            }

            imagesDir = filesDir + "/images/";
            File images = new File(imagesDir);
            if (!images.exists() && !images.isDirectory()) {
                images.mkdir();
            }

            dynamicDir = filesDir + "/dynamic/";
            File dynamic = new File(dynamicDir);
            if (!dynamic.exists() && !dynamic.isDirectory()) {
                dynamic.mkdir();
            }

            // In this branch dynamicImagesDir resolves to the same folder as imagesDir.
            dynamicImagesDir = filesDir + "/images/";
            File dynamicImages = new File(dynamicImagesDir);
            if (!dynamicImages.exists() && !dynamicImages.isDirectory()) {
                dynamicImages.mkdir();
            }

            dynamicAudiosDir = filesDir + "/audios/";
            File dynamicAudios = new File(dynamicAudiosDir);
            if (!dynamicAudios.exists() && !dynamicAudios.isDirectory()) {
                dynamicAudios.mkdir();
            }

            giftsDir = filesDir + "/hifts/";
            File gifts = new File(giftsDir);
            if (!gifts.exists() && !gifts.isDirectory()) {
                gifts.mkdir();
            }

            logDir = filesDir + "/log/";
            File log = new File(logDir);
            if (!log.exists() && !log.isDirectory()) {
                log.mkdir();
            }
            audioDir = filesDir + "/audio/";
            File audio = new File(audioDir);
            if (!audio.exists() && !audio.isDirectory()) {
                audio.mkdir();
            }
            videoDir = filesDir + "/video/";
            File video = new File(videoDir);
            if (!video.exists() && !video.isDirectory()) {
                video.mkdir();
            }

            tempDir = filesDir + "/temp/";
            File temp = new File(tempDir);
            if (!temp.exists() && !temp.isDirectory()) {
                temp.mkdir();
            }

            crashDir = filesDir + "/crash/";
            File crash = new File(crashDir);
            if (!crash.exists() && !crash.isDirectory()) {
                crash.mkdir();
            }

            splashDir = filesDir + "/splash/";
            File splash = new File(splashDir);
            if (!splash.exists() && !splash.isDirectory()) {
                splash.mkdir();
            }
        }

        return true;
    }

    /**
     * Returns false only for a null argument or an exception. An existing regular file is kept and
     * true returned unless overwrite is set, in which case it is deleted and recreated; otherwise
     * the parent folders are created first. The result of createNewFile is not checked, so true
     * means no exception was raised.
     */
    public static Boolean createFileIfAbsent(File fullPath, boolean overwrite){
        Boolean flag = false;
        if (fullPath == null) {
            return flag;
        }
        try {
            if ((fullPath.exists() && fullPath.isFile())) {
                if (overwrite)
                    fullPath.delete();
                else
                    return true;
            } else {
                File path = fullPath.getParentFile();
                if (path != null)
                    path.mkdirs();
            }
            fullPath.createNewFile();
            flag = true;
            return flag;

        } catch (Exception e) {
            return flag;
        }
    }

    /**
     * A non-static inner class, so it needs a StoragePaths instance. It accepts names ending in
     * .jpg or .png in any case, such as "PHOTO.JPG", but not ".jpeg".
     */
    class ImageFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            String name = file.getName().toLowerCase();

            if (name.endsWith(".jpg"))
                return true;
            if (name.endsWith(".png"))
                return true;

            return false;
        }
    }

    public static String saveBitmap(String path, String name, Bitmap bm){
        File f = new File(path);
        if(!f.exists()){
            f.mkdirs();
        }
        // The name is appended with no separator, so path must end with a slash. An existing file
        // of that name is deleted first.
        String nameTmp = path + name;
        f = new File(nameTmp);
        if(f.exists()){
            f.delete();
        }
        boolean flag = true;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            if (name != null && !"".equals(name)) {
                int index = name.lastIndexOf(".");
                // The format comes from the text after the last dot: png gives PNG, and jpg or
                // jpeg give JPEG, both at quality 50, which lossless PNG ignores. Any other
                // extension writes nothing, yet the empty file stays and its path is still
                // returned, since "" comes back only after an exception.
                if (index != -1 && index + 1 < name.length()) {
                    String format = name.substring(index + 1).toLowerCase();
                    if ("png".equals(format)) {
                        bm.compress(Bitmap.CompressFormat.PNG, 50, out);
                    } else if ("jpg".equals(format) || "jpeg".equals(format)) {
                        bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    }
                }
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if(flag){
            return path + name;
        }else{
            return "";
        }
    }

    public static Boolean fileExists(String path) {
        File f = null;
        // True only for a non-empty path that names an existing regular file; a directory gives
        // false.
        if (null!= path && !path.equals("")) {
            f = new File(path);
        }
        if (f == null || !f.exists() || !f.isFile()) {
            f = null;
        }
        if (f != null) {
            return true;
        }
        return false;
    }

    public static String getFileMd5(File file) {
        // Returns null for a null argument, for anything that is not an existing file, or for any
        // failure while hashing.
        if ((null == file) || (!file.isFile()) || (!file.exists())) {
            return null;
        }
        String value = null;
        FileInputStream in = null;
        int bufSize = 3072;
        byte[] byteBuffer = new byte[bufSize];
        MessageDigest digest = null;
        int len = bufSize;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Feeds the digest in 3072-byte chunks. The stream is closed here on success and in
            // the catch block on failure.
            while ((len=in.read(byteBuffer, 0, bufSize)) != -1) {
                digest.update(byteBuffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            return null;
        }
        byte[] bytes = digest.digest();
        StringBuilder sb = new StringBuilder("");
        if ((bytes != null) && (bytes.length > 0)) {
            for (int i = 0; i < bytes.length; i++) {
                // Each byte is masked to 0..255 and written as two lower-case hex digits, with a
                // leading 0 when toHexString gives only one; for example, 0x0A gives "0a". The 16
                // MD5 bytes therefore give a 32-character string.
                int bt = bytes[i] & 0xFF;
                String s = Integer.toHexString(bt);
                if (2 > s.length()) {
                    sb.append(0);
                }
                sb.append(s);
            }
            value = sb.toString();
        }
        return value;
    }
}
