/*
 * Groups advertisement entries by display slot, with one List<AdvertEntity> per slot and eight
 * slots in all. Each list is read and replaced whole through its getter and setter, and nothing is
 * copied or checked. toString prints every slot for logging or debugging.
 */
package com.zd.app.mall.bean;

import com.zd.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

/**
 * A slot that was never set stays null, not an empty list, so callers have to check before
 * iterating.
 */
public class BaseAdverEntity {
    /**
     * The field names are the slot keys as received; filling this class by name depends on these
     * exact spellings.
     */
    public List<AdvertEntity> mobile_index_slide;
    public List<AdvertEntity> mobile_supply_list_top;
    public List<AdvertEntity> mobile_index_left_down;
    public List<AdvertEntity> mobile_index_left_up;
    public List<AdvertEntity> mobile_index_right_up;
    public List<AdvertEntity> mobile_index_right_down;
    public List<AdvertEntity> mobile_index_like;
    /**
     * The eighth slot; like the others it is only stored and returned.
     */
    public List<AdvertEntity> mobile_tbk_banner;

    public List<AdvertEntity> getMobile_index_left_down() {
        return mobile_index_left_down;
    }

    public List<AdvertEntity> getMobile_index_left_up() {
        return mobile_index_left_up;
    }

    public List<AdvertEntity> getMobile_index_like() {
        return mobile_index_like;
    }

    public List<AdvertEntity> getMobile_index_right_down() {
        return mobile_index_right_down;
    }

    public List<AdvertEntity> getMobile_index_right_up() {
        return mobile_index_right_up;
    }

    public List<AdvertEntity> getMobile_index_slide() {
        return mobile_index_slide;
    }

    public List<AdvertEntity> getMobile_supply_list_top() {
        return mobile_supply_list_top;
    }

    public List<AdvertEntity> getMobile_tbk_banner() {
        return mobile_tbk_banner;
    }

    public void setMobile_index_left_down(List<AdvertEntity> mobile_index_left_down) {
        this.mobile_index_left_down = mobile_index_left_down;
    }

    public void setMobile_index_left_up(List<AdvertEntity> mobile_index_left_up) {
        this.mobile_index_left_up = mobile_index_left_up;
    }

    public void setMobile_index_like(List<AdvertEntity> mobile_index_like) {
        this.mobile_index_like = mobile_index_like;
    }

    public void setMobile_index_right_down(List<AdvertEntity> mobile_index_right_down) {
        this.mobile_index_right_down = mobile_index_right_down;
    }

    public void setMobile_index_right_up(List<AdvertEntity> mobile_index_right_up) {
        this.mobile_index_right_up = mobile_index_right_up;
    }

    public void setMobile_index_slide(List<AdvertEntity> mobile_index_slide) {
        this.mobile_index_slide = mobile_index_slide;
    }

    public void setMobile_supply_list_top(List<AdvertEntity> mobile_supply_list_top) {
        this.mobile_supply_list_top = mobile_supply_list_top;
    }

    public void setMobile_tbk_banner(List<AdvertEntity> mobile_tbk_banner) {
        this.mobile_tbk_banner = mobile_tbk_banner;
    }

    @Override
    public String toString() {
        // Lists the eight slots in a fixed order that differs slightly from the field order:
        // right_down is printed before right_up. A null slot prints as "null".
        return "BaseAdverEntity{" +
                "mobile_index_slide=" + mobile_index_slide +
                ", mobile_supply_list_top=" + mobile_supply_list_top +
                ", mobile_index_left_down=" + mobile_index_left_down +
                ", mobile_index_left_up=" + mobile_index_left_up +
                ", mobile_index_right_down=" + mobile_index_right_down +
                ", mobile_index_right_up=" + mobile_index_right_up +
                ", mobile_index_like=" + mobile_index_like +
                ", mobile_tbk_banner=" + mobile_tbk_banner +
                '}';
    }
}
