package app.media.player;

/**
 * app.media.audio.AudioPlayer under the app.media.player package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
