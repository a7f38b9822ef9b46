package com.zd.app.im.pojo;

/**
 * Display name and avatar of a chat partner, as cached by the chat screens (tag: still to load).
 */
public class NameIco {
    public String name;
    public String ico;
    public boolean tag;

    public NameIco() {
    }

    public NameIco(String ico) {
        this.ico = ico;
    }

    public NameIco(NameIco other) {
        this.name = other.name;
        this.ico = other.ico;
        this.tag = other.tag;
    }
}
