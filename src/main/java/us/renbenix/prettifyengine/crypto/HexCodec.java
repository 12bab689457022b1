package us.renbenix.prettifyengine.crypto;

/**
 * Written from AesUtils, its only caller (the original was missing). It would turn the engine's
 * hidden licence info into bytes; it decodes nothing and answers no bytes, so AesUtils.decrypt
 * fails and the engine's initialisation refuses.
 */
class HexCodec {
    static byte[] decode(String hex) {
        return new byte[0];
    }
}
