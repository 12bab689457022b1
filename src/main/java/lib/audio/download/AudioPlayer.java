package lib.audio.download;

/**
 * app.media.audio.AudioPlayer under the lib.audio.download package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
