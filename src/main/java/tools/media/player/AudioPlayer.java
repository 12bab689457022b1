package tools.media.player;

/**
 * app.media.audio.AudioPlayer under the tools.media.player package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
