package com.zd.app.base.fragment.mall.api;

import com.zd.app.base.extend.api.LiveBusData;

/**
 * The mall's result stream: view models post each request's ApiResult here for their screen.
 */
public class MallBusData<T> extends LiveBusData<T> {
}
