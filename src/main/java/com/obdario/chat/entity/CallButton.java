package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * The server's answer to "may I call": one entry for a video call and one for a voice call.
 */
public class CallButton implements Serializable {
    private Entry video_button;
    private Entry voice_button;

    public Entry getVideo_button() {
        return video_button;
    }

    public Entry getVoice_button() {
        return voice_button;
    }

    /** is_call 1: the call may start; otherwise button says what to show instead. desc labels the choice. */
    public static class Entry implements Serializable {
        private int is_call;
        private String desc;
        private DialogButton button;

        public int getIs_call() {
            return is_call;
        }

        public String getDesc() {
            return desc;
        }

        public DialogButton getButton() {
            return button;
        }
    }
}
