package media.audio.player;

/**
 * app.media.audio.AudioPlayer under the media.audio.player package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
