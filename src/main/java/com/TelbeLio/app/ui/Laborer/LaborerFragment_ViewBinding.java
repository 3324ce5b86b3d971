package com.TelbeLio.app.ui.Laborer;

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
 * Wires the views of one inflated layout into the fields of a LaborerFragment and routes five of
 * them to its onViewClicked. One instance serves one view hierarchy and can be unbound only once.
 */
public class LaborerFragment_ViewBinding<T extends LaborerFragment> implements Unbinder {
  protected T target;

  private View goBackView;

  private View jobWantedLayoutView;

  private View recruitLayoutView;

  private View temporaryWorkLayoutView;

  private View freshView;

  @UiThread
  public LaborerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_goback, "field 'ivGoback' and method 'onViewClicked'");
    target.ivGoback = Utils.castView(view, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    // The raw view is also kept here because unbind nulls the target's fields before it detaches
    // the listeners.
    goBackView = view;
    // All five clickable views share onViewClicked, which receives the clicked view, so it has to
    // tell them apart by id. The debouncing listener drops a repeat click that arrives before the
    // previous one has been handled.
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
    jobWantedLayoutView = view;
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
    recruitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTemporaryWork = Utils.findRequiredViewAsType(source, R.id.tv_temporary_work, "field 'tvTemporaryWork'", TextView.class);
    target.vwTemporaryWork = Utils.findRequiredView(source, R.id.vw_temporary_work, "field 'vwTemporaryWork'");
    view = Utils.findRequiredView(source, R.id.ll_temporary_work, "field 'llTemporaryWork' and method 'onViewClicked'");
    target.llTemporaryWork = Utils.castView(view, R.id.ll_temporary_work, "field 'llTemporaryWork'", LinearLayout.class);
    temporaryWorkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'tvFresh' and method 'onViewClicked'");
    target.tvFresh = Utils.castView(view, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
    freshView = view;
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
    // A second unbind ends here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.tvCommonCenter = null;
    target.tvJobWanted = null;
    target.vwJobWanted = null;
    target.llJobWanted = null;
    target.tvRecruit = null;
    target.vwRecruit = null;
    target.llRecruit = null;
    target.tvTemporaryWork = null;
    target.vwTemporaryWork = null;
    target.llTemporaryWork = null;
    target.viewPager = null;
    target.tvFresh = null;

    // Detaching the listeners releases the anonymous classes that hold the target.
    goBackView.setOnClickListener(null);
    goBackView = null;
    jobWantedLayoutView.setOnClickListener(null);
    jobWantedLayoutView = null;
    recruitLayoutView.setOnClickListener(null);
    recruitLayoutView = null;
    temporaryWorkLayoutView.setOnClickListener(null);
    temporaryWorkLayoutView = null;
    freshView.setOnClickListener(null);
    freshView = null;

    this.target = null;
  }
}
