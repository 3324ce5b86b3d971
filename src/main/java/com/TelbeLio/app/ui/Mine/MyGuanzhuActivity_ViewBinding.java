package com.TelbeLio.app.ui.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TelbeLio.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyGuanzhuActivity_ViewBinding<T extends MyGuanzhuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyGuanzhuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.ivGoback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.tvCommonCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_center, "field 'tvCommonCenter'", TextView.class);
    target.xrecycler = Utils.findRequiredViewAsType(source, R.id.xrecycler, "field 'xrecycler'", XRecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.tvCommonCenter = null;
    target.xrecycler = null;

    // A null target marks this binding as released.
    this.target = null;
  }
}
