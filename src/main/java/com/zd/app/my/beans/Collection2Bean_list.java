package com.zd.app.my.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class Collection2Bean_list implements Serializable {
    public List<Collection2Bean_data> data;

    public List<Collection2Bean_data> getData() {
        return data;
    }
}
