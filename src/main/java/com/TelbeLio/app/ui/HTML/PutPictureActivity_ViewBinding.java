package com.TelbeLio.app.ui.HTML;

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
 * Binds the seven fields and routes the back and publish clicks to onViewClicked.
 */
public class PutPictureActivity_ViewBinding<T extends PutPictureActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131558652;

  private View view2131559020;

  @UiThread
  public PutPictureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The message names both the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onViewClicked'");
    target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    view2131558652 = view;
    // Butter Knife's debouncing listener drops further clicks until the next frame, so a quick
    // double tap on publish calls onViewClicked once.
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
    target.edMiaoshu = Utils.findRequiredViewAsType(source, R.id.ed_miaoshu, "field 'edMiaoshu'", EditText.class);
    target.tvBt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tvBt'", EditText.class);
    target.edZz = Utils.findRequiredViewAsType(source, R.id.ed_zz, "field 'edZz'", TextView.class);
    target.edGqsj = Utils.findRequiredViewAsType(source, R.id.ed_gqsj, "field 'edGqsj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.tvCommonCenter = null;
    target.tvFresh = null;
    target.edMiaoshu = null;
    target.tvBt = null;
    target.edZz = null;
    target.edGqsj = null;

    // Listeners are detached so the views no longer hold the target activity.
    view2131558652.setOnClickListener(null);
    view2131558652 = null;
    view2131559020.setOnClickListener(null);
    view2131559020 = null;

    this.target = null;
  }
}
