/*
 * Declares a BaseViewModel typed on ShortVideoRelease whose constructor only hands the Application
 * to the base class, adding nothing else.
 */
package com.zd.app.mewproject.viewmodle.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.newmvvm.base.BaseViewModel;

import app.shortvideo.ShortVideoRelease;

public class MainViewModle extends BaseViewModel<ShortVideoRelease> {
    public MainViewModle(@NonNull Application application) {
        super(application);
    }
}
