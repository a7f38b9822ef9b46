/*
 * A MutableLiveData subclass that adds no members of its own.
 */
package com.zd.app.mvvm.base;

import androidx.lifecycle.MutableLiveData;

public class LiveDataEvent<T> extends MutableLiveData<T> {
}
