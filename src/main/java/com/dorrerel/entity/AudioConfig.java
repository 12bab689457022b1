package com.dorrerel.entity;

/**
 * The audio settings of calls: sample rates, and for the loudspeaker ("speak") and the earpiece
 * ("inside") the audio mode, route, echo cancelling, gain control, extra amplification and stream
 * type. Filled from the adapter table for the phone model (SipManager.setNewVoiceAdaper).
 */
public class AudioConfig {
    public int audioRecordSampleRate = 8000;
    public int audioPlaySampleRate = 8000;
    public int speakAudioModeConfType;
    public int speakAudioRoute;
    public int speakEnabledAEC;
    public int speakAECTailLen;
    public int speakEnablePlayAgc;
    public int speakEnableRecordAgc;
    public float speakPlayExtraAmp = 1.0f;
    public float speakRecordExtraAmp = 1.0f;
    public int insideAudioModeConfType;
    public int insideAudioRoute;
    public int insideEnabledAEC;
    public int insideAECTailLen;
    public int insideEnablePlayAgc;
    public int insideEnableRecordAgc;
    public float insidePlayExtraAmp = 1.0f;
    public float insideRecordExtraAmp = 1.0f;
    public int speakAudioPlayStreamType;
    public int insideAudioPlayStreamType;

    public int getAudioRecordSampleRate() {
        return audioRecordSampleRate;
    }

    public void setAudioRecordSampleRate(int audioRecordSampleRate) {
        this.audioRecordSampleRate = audioRecordSampleRate;
    }

    public int getAudioPlaySampleRate() {
        return audioPlaySampleRate;
    }

    public void setAudioPlaySampleRate(int audioPlaySampleRate) {
        this.audioPlaySampleRate = audioPlaySampleRate;
    }

    public int getSpeakAudioModeConfType() {
        return speakAudioModeConfType;
    }

    public void setSpeakAudioModeConfType(int speakAudioModeConfType) {
        this.speakAudioModeConfType = speakAudioModeConfType;
    }

    public int getSpeakAudioRoute() {
        return speakAudioRoute;
    }

    public void setSpeakAudioRoute(int speakAudioRoute) {
        this.speakAudioRoute = speakAudioRoute;
    }

    public int getSpeakEnabledAEC() {
        return speakEnabledAEC;
    }

    public void setSpeakEnabledAEC(int speakEnabledAEC) {
        this.speakEnabledAEC = speakEnabledAEC;
    }

    public int getSpeakAECTailLen() {
        return speakAECTailLen;
    }

    public void setSpeakAECTailLen(int speakAECTailLen) {
        this.speakAECTailLen = speakAECTailLen;
    }

    public int getSpeakEnablePlayAgc() {
        return speakEnablePlayAgc;
    }

    public void setSpeakEnablePlayAgc(int speakEnablePlayAgc) {
        this.speakEnablePlayAgc = speakEnablePlayAgc;
    }

    public int getSpeakEnableRecordAgc() {
        return speakEnableRecordAgc;
    }

    public void setSpeakEnableRecordAgc(int speakEnableRecordAgc) {
        this.speakEnableRecordAgc = speakEnableRecordAgc;
    }

    public float getSpeakPlayExtraAmp() {
        return speakPlayExtraAmp;
    }

    public void setSpeakPlayExtraAmp(float speakPlayExtraAmp) {
        this.speakPlayExtraAmp = speakPlayExtraAmp;
    }

    public float getSpeakRecordExtraAmp() {
        return speakRecordExtraAmp;
    }

    public void setSpeakRecordExtraAmp(float speakRecordExtraAmp) {
        this.speakRecordExtraAmp = speakRecordExtraAmp;
    }

    public int getInsideAudioModeConfType() {
        return insideAudioModeConfType;
    }

    public void setInsideAudioModeConfType(int insideAudioModeConfType) {
        this.insideAudioModeConfType = insideAudioModeConfType;
    }

    public int getInsideAudioRoute() {
        return insideAudioRoute;
    }

    public void setInsideAudioRoute(int insideAudioRoute) {
        this.insideAudioRoute = insideAudioRoute;
    }

    public int getInsideEnabledAEC() {
        return insideEnabledAEC;
    }

    public void setInsideEnabledAEC(int insideEnabledAEC) {
        this.insideEnabledAEC = insideEnabledAEC;
    }

    public int getInsideAECTailLen() {
        return insideAECTailLen;
    }

    public void setInsideAECTailLen(int insideAECTailLen) {
        this.insideAECTailLen = insideAECTailLen;
    }

    public int getInsideEnablePlayAgc() {
        return insideEnablePlayAgc;
    }

    public void setInsideEnablePlayAgc(int insideEnablePlayAgc) {
        this.insideEnablePlayAgc = insideEnablePlayAgc;
    }

    public int getInsideEnableRecordAgc() {
        return insideEnableRecordAgc;
    }

    public void setInsideEnableRecordAgc(int insideEnableRecordAgc) {
        this.insideEnableRecordAgc = insideEnableRecordAgc;
    }

    public float getInsidePlayExtraAmp() {
        return insidePlayExtraAmp;
    }

    public void setInsidePlayExtraAmp(float insidePlayExtraAmp) {
        this.insidePlayExtraAmp = insidePlayExtraAmp;
    }

    public float getInsideRecordExtraAmp() {
        return insideRecordExtraAmp;
    }

    public void setInsideRecordExtraAmp(float insideRecordExtraAmp) {
        this.insideRecordExtraAmp = insideRecordExtraAmp;
    }

    public int getSpeakAudioPlayStreamType() {
        return speakAudioPlayStreamType;
    }

    public void setSpeakAudioPlayStreamType(int speakAudioPlayStreamType) {
        this.speakAudioPlayStreamType = speakAudioPlayStreamType;
    }

    public int getInsideAudioPlayStreamType() {
        return insideAudioPlayStreamType;
    }

    public void setInsideAudioPlayStreamType(int insideAudioPlayStreamType) {
        this.insideAudioPlayStreamType = insideAudioPlayStreamType;
    }
}
