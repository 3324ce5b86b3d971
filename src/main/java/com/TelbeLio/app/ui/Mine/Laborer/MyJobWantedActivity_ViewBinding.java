package com.TelbeLio.app.ui.Mine.Laborer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TelbeLio.app.R;
import com.TelbeLio.app.utils.MyViewPager;

/**
 * Binds MyJobWantedActivity's views from source and sends clicks on the four clickable views to
 * onViewClicked.
 */
public class MyJobWantedActivity_ViewBinding<T extends MyJobWantedActivity> implements Unbinder {
  protected T target;

  /**
   * The view2131558652, view2131558611, view2131558614 and view2131558617 fields keep the
   * clickable views so unbind can detach their listeners.
   */
  private View view2131558652;

  private View view2131558611;

  private View view2131558614;

  private View view2131558617;

  @UiThread
  public MyJobWantedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so every bound id must exist in
    // the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onViewClicked'");
    target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    view2131558652 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_center, "field 'tvCommonCenter'", TextView.class);
    target.tvJobWanted = Utils.findRequiredViewAsType(source, R.id.tv_job_wanted, "field 'tvJobWanted'", TextView.class);
    target.vwJobWanted = Utils.findRequiredView(source, R.id.vw_job_wanted, "field 'vwJobWanted'");
    view = Utils.findRequiredView(source, R.id.ll_job_wanted, "field 'llJobWanted' and method 'onViewClicked'");
    target.llJobWanted = Utils.castView(view, R.id.ll_job_wanted, "field 'llJobWanted'", LinearLayout.class);
    view2131558611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecruit = Utils.findRequiredViewAsType(source, R.id.tv_recruit, "field 'tvRecruit'", TextView.class);
    target.vwRecruit = Utils.findRequiredView(source, R.id.vw_recruit, "field 'vwRecruit'");
    view = Utils.findRequiredView(source, R.id.ll_recruit, "field 'llRecruit' and method 'onViewClicked'");
    target.llRecruit = Utils.castView(view, R.id.ll_recruit, "field 'llRecruit'", LinearLayout.class);
    view2131558614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    target.tvLinshi = Utils.findRequiredViewAsType(source, R.id.tv_linshi, "field 'tvLinshi'", TextView.class);
    target.vwLinshi = Utils.findRequiredView(source, R.id.vw_linshi, "field 'vwLinshi'");
    view = Utils.findRequiredView(source, R.id.ll_linshi, "field 'llLinshi' and method 'onViewClicked'");
    target.llLinshi = Utils.castView(view, R.id.ll_linshi, "field 'llLinshi'", LinearLayout.class);
    view2131558617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once, because target is set to null at its end and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.tvCommonCenter = null;
    target.tvJobWanted = null;
    target.vwJobWanted = null;
    target.llJobWanted = null;
    target.tvRecruit = null;
    target.vwRecruit = null;
    target.llRecruit = null;
    target.viewPager = null;
    target.tvLinshi = null;
    target.vwLinshi = null;
    target.llLinshi = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // anonymous listeners that point at target.
    view2131558652.setOnClickListener(null);
    view2131558652 = null;
    view2131558611.setOnClickListener(null);
    view2131558611 = null;
    view2131558614.setOnClickListener(null);
    view2131558614 = null;
    view2131558617.setOnClickListener(null);
    view2131558617 = null;

    this.target = null;
  }
}
