package com.TelbeLio.app.ui.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TelbeLio.app.R;

/**
 * Binds FankuiActivity's views and routes debounced clicks on iv_goback and tv_fresh to
 * onViewClicked.
 */
public class FankuiActivity_ViewBinding<T extends FankuiActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131558652;

  private View view2131559020;

  @UiThread
  public FankuiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onViewClicked'");
    target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    view2131558652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_center, "field 'tvCommonCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'tvFresh' and method 'onViewClicked'");
    target.tvFresh = Utils.castView(view, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
    view2131559020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edBt = Utils.findRequiredViewAsType(source, R.id.ed_bt, "field 'edBt'", EditText.class);
    target.etFankui = Utils.findRequiredViewAsType(source, R.id.et_fankui, "field 'etFankui'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.tvCommonCenter = null;
    target.tvFresh = null;
    target.edBt = null;
    target.etFankui = null;

    view2131558652.setOnClickListener(null);
    view2131558652 = null;
    view2131559020.setOnClickListener(null);
    view2131559020 = null;

    this.target = null;
  }
}
