/*
 * Pairs two ProductEntity objects for one row of ShoppingGridViewAdapter: youLikeList is the left
 * card and youLikeList1 the right. Either may be null, which that adapter shows as a hidden card.
 */
package com.zd.app.mall.bean;

import java.io.Serializable;
import com.zd.app.base.fragment.mall.model.ProductEntity;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class MallDataListBean implements Serializable {
    public ProductEntity youLikeList;
    public ProductEntity youLikeList1;

    public ProductEntity getYouLikeList() {
        return youLikeList;
    }

    public void setYouLikeList(ProductEntity youLikeList) {
        this.youLikeList = youLikeList;
    }

    public ProductEntity getYouLikeList1() {
        return youLikeList1;
    }

    public void setYouLikeList1(ProductEntity youLikeList1) {
        this.youLikeList1 = youLikeList1;
    }
}
