/*
 * Lists seven tip categories; declaration order fixes their ordinals.
 */
package com.obdario.control.tools;

/**
 * tips类型
 */
public enum TipViewSetting$TipType {
    Contact,
    Friend,
    Message,
    Chat,
    CreatePhoneChat,
    MessChating,
    Calling;
}
