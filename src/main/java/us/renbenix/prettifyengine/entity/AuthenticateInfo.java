package us.renbenix.prettifyengine.entity;

/**
 * Written from PrettifyEngineWrapper, its only caller (the original was missing): the engine's
 * licence info read from JSON. Only AesUtils.decrypt produces that JSON, and it refuses, so no
 * instance is made.
 */
public class AuthenticateInfo {
    private String key;
    private int ns;

    public String getKey() {
        return key;
    }

    public int getNs() {
        return ns;
    }
}
