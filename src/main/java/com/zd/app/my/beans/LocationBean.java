/*
 * Stores a view's position and size as four ints with getters and setters. Each starts at zero.
 */
package com.zd.app.my.beans;

/** A view's place and size on screen. */
public class LocationBean {
    /**
     * No field is derived from another: width is not computed from the location, and each value is
     * only what a setter stored.
     */
    public int locationX;

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int locationY;

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
