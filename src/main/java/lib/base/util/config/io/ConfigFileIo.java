package lib.base.util.config.io;

/**
 * Written from AesUtils, its only caller (the original was missing). The engine's licence key is
 * not derived here: deriveKey gives no key, so AesUtils.decrypt fails and the engine's
 * initialisation refuses.
 */
public class ConfigFileIo {
    public static String deriveKey(String source, String salt) {
        return null;
    }
}
