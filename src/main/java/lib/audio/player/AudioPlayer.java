package lib.audio.player;

/**
 * app.media.audio.AudioPlayer under the lib.audio.player package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
