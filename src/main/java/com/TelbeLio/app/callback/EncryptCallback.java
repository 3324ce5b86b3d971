package com.TelbeLio.app.callback;

import com.lzy.okhttputils.callback.AbsCallback;

/**
 * Base of the app's response callbacks. The requests are signed where they are built (headers
 * token, timestamp and sign), so this class adds nothing to AbsCallback; JsonCallback parses.
 */
public abstract class EncryptCallback<T> extends AbsCallback<T> {
}
