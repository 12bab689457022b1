package lib.media.audio;

/**
 * app.media.audio.AudioPlayer under the lib.media.audio package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
