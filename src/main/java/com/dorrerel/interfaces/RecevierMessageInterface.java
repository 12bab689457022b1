package com.dorrerel.interfaces;

/**
 * Receives what the SIP layer delivers: a message from a user, or the outcome of a command.
 * The meaning of each argument depends on the message (see SipManager).
 */
public interface RecevierMessageInterface {
    void getMessgeContact(String from, String contact, String message, int type, int code, String body);
}
