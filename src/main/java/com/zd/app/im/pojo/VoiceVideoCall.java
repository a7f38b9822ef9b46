package com.zd.app.im.pojo;

/**
 * Event: the answer of the user called (from) to a voice or video call request.
 */
public class VoiceVideoCall {
    public String from;
    public boolean accepted;

    public VoiceVideoCall(String from, boolean accepted) {
        this.from = from;
        this.accepted = accepted;
    }
}
