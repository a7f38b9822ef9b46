package com.zd.app.my.beans;

/**
 * Answer of the bind pre-check: whether the phone already has an account (1) or not (0).
 */
public class BindBean {
    public int is_reg;


    public int getIs_reg() {
        return is_reg;
    }
}
