package app.audio;

/**
 * app.media.audio.AudioPlayer under the app.audio package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
