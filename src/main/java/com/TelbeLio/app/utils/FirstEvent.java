package com.TelbeLio.app.utils;

import com.TelbeLio.app.bean.EventBusben;

/**
 * 列表需要刷新的通知（"qiuzhi"、"zhaogong"、"linshi"）；订阅 EventBusben 的页面都会收到。
 */
public class FirstEvent extends EventBusben {

    public FirstEvent(String content) {
        super(content);
    }
}
