package com.obdario.live.entity;

/**
 * The "info" of live/giftinfo.php: status "0" asks for a confirm dialog with text and the two
 * button labels; tag is the link the confirm button opens.
 */
public class DialogInfo {
    private String status;
    private String text;
    private String button_ok;
    private String button_cancel;
    private String tag;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getButton_ok() {
        return button_ok;
    }

    public String getButton_cancel() {
        return button_cancel;
    }

    public String getTag() {
        return tag;
    }
}
