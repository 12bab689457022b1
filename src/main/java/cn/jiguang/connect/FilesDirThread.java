/*
 * Creates a subdirectory named DIR_NAME under the app's files directory on its own thread, so the
 * caller does not wait on disk I/O.
 */
package cn.jiguang.connect;

import android.content.Context;

import java.io.File;

import app.helper.AppHelper;

/**
 * 在后台线程中创建 files 目录下的子目录
 */
final class FilesDirThread extends Thread {

    /**
     * Computed once in the static block by XORing each char with a key picked by position mod 5
     * from five fixed values.
     */
    private static final String DIR_NAME;

    static {
        char[] c = "".toCharArray();
        int length = c.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 59;
                    break;
            }
            c[i] = ((char) (c[i] ^ key));
            i++;
        } while (length > i);
        DIR_NAME = AppHelper.internChars(c);
    }

    /**
     * Supplies the files directory that run creates the subdirectory under.
     */
    final Context context;

    FilesDirThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        File file = context.getFilesDir();
        // getFilesDir can return null, and in that case the thread ends without doing anything.
        if (file != null) {
            file = new File(file, DIR_NAME);
            // The exists check makes repeated runs no-ops; mkdirs also creates missing parents,
            // and its result is ignored.
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
