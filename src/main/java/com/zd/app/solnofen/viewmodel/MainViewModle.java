package com.zd.app.solnofen.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.newmvvm.base.BaseViewModel;

import app.core.common.tbk.repository.TbkRepository;

/**
 * View model of the affiliate mall's screens; its repository is a TbkRepository.
 */
public class MainViewModle extends BaseViewModel<TbkRepository> {
    public MainViewModle(@NonNull Application application) {
        super(application);
    }
}
