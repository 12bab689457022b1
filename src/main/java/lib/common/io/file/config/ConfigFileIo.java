package lib.common.io.file.config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import us.renbenix.prettifyengine.entity.AuthenticateInfo;

/**
 * Written from PrettifyEngineWrapper, its only caller (the original was missing). Holds the raw
 * key and the licence info the wrapper stores. The sticker configs are hidden data: decode does
 * not decode them and answers null, so loadSticker takes its "sticker config file err!" branch.
 */
public class ConfigFileIo {
    public static byte[] rawKey;
    public static AuthenticateInfo authInfo;

    public static byte[] readFile(File file) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } finally {
            in.close();
        }
    }

    public static String decode(byte[] data) {
        return null;
    }
}
