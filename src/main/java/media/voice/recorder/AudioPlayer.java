package media.voice.recorder;

/**
 * app.media.audio.AudioPlayer under the media.voice.recorder package.
 */
public class AudioPlayer extends app.media.audio.AudioPlayer {
}
