/*
 * Listener that the recording and playback threads call to report elapsed recording time, playback
 * status changes and the end of recording.
 */
package com.milenex.manager;

public interface MessageSoundManager$iMessageSoundCallBack
{
	public void RecordTimerChange(MessageSoundManager$MessageSoundRecord record,long soundTimer/*共记录到文件的语音时间(MS)*/);
	public void TrackEventActivated(MessageSoundManager$MessageSoundTrack track,int status/*-1:播放失败；2:播放结束[播放过程中失败也属于播放结束]；1:开始*/);
	public void RecordEventActivated(MessageSoundManager$MessageSoundRecord record,boolean OK);
}
