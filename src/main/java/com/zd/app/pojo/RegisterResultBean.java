package com.zd.app.pojo;

/**
 * Answer of a registration: the new account's user name.
 */
public class RegisterResultBean {
    public String username;


    public String getUsername() {
        return username;
    }
}
