package com.TelbeLio.app.ui.HTML;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TelbeLio.app.R;

public class PutWenzhangActivity_ViewBinding<T extends PutWenzhangActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PutWenzhangActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tvBt'", EditText.class);
    target.tvMs = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'tvMs'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBt = null;
    target.tvMs = null;

    this.target = null;
  }
}
