package com.dravivan.message.service;

import com.lzy.okhttputils.callback.AbsCallback;

/**
 * Base of the response callbacks. AppConfig signs each request where it builds it (headers
 * token, timestamp and sign), so this class adds nothing to AbsCallback; JsonCallback parses.
 */
public abstract class EncryptCallback<T> extends AbsCallback<T> {
}
