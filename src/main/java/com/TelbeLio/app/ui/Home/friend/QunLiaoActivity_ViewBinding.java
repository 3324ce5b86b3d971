package com.TelbeLio.app.ui.Home.friend;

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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the activity's views by id. findRequiredView throws if a view is missing from the layout.
 * The three clickable views all route to onViewClicked through DebouncingOnClickListener, which
 * drops rapid repeat taps.
 */
public class QunLiaoActivity_ViewBinding<T extends QunLiaoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  private View ivGobackView;

  private View tvFreshView;

  private View tvHyView;

  @UiThread
  public QunLiaoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onViewClicked'");
    target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    ivGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_center, "field 'tvCommonCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'tvFresh' and method 'onViewClicked'");
    target.tvFresh = Utils.castView(view, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
    tvFreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edQunName = Utils.findRequiredViewAsType(source, R.id.ed_qunName, "field 'edQunName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_hy, "field 'tvHy' and method 'onViewClicked'");
    target.tvHy = Utils.castView(view, R.id.tv_hy, "field 'tvHy'", TextView.class);
    tvHyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xrecycler = Utils.findRequiredViewAsType(source, R.id.xrecycler, "field 'xrecycler'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.tvCommonCenter = null;
    target.tvFresh = null;
    target.edQunName = null;
    target.tvHy = null;
    target.xrecycler = null;

    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
    tvFreshView.setOnClickListener(null);
    tvFreshView = null;
    tvHyView.setOnClickListener(null);
    tvHyView = null;

    this.target = null;
  }
}
