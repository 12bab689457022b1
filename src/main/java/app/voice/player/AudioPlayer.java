package app.voice.player;

/**
 * app.media.audio.AudioPlayer under the app.voice.player package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
