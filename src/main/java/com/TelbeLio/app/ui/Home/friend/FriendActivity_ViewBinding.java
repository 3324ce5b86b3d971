package com.TelbeLio.app.ui.Home.friend;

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
 * Binds FriendActivity's views. Each clickable view sends its clicks to onViewClicked through
 * DebouncingOnClickListener, which drops repeated clicks that arrive before the first one is
 * handled.
 */
public class FriendActivity_ViewBinding<T extends FriendActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View ivGobackView;

  private View llHaoyouView;

  private View llFensiView;

  private View llGuanzhuView;

  private View imgPopupView;

  private View llQunliaoView;

  private View tvFreshView;

  @UiThread
  public FriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One view serves as both a field and a click source, so it is looked up once and then cast,
    // rather than found twice.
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
    target.tvHaoyou = Utils.findRequiredViewAsType(source, R.id.tv_haoyou, "field 'tvHaoyou'", TextView.class);
    target.vwHaoyou = Utils.findRequiredView(source, R.id.vw_haoyou, "field 'vwHaoyou'");
    view = Utils.findRequiredView(source, R.id.ll_haoyou, "field 'llHaoyou' and method 'onViewClicked'");
    target.llHaoyou = Utils.castView(view, R.id.ll_haoyou, "field 'llHaoyou'", LinearLayout.class);
    llHaoyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFensi = Utils.findRequiredViewAsType(source, R.id.tv_fensi, "field 'tvFensi'", TextView.class);
    target.vwFensi = Utils.findRequiredView(source, R.id.vw_fensi, "field 'vwFensi'");
    view = Utils.findRequiredView(source, R.id.ll_fensi, "field 'llFensi' and method 'onViewClicked'");
    target.llFensi = Utils.castView(view, R.id.ll_fensi, "field 'llFensi'", LinearLayout.class);
    llFensiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    target.vwGuanzhu = Utils.findRequiredView(source, R.id.vw_guanzhu, "field 'vwGuanzhu'");
    view = Utils.findRequiredView(source, R.id.ll_guanzhu, "field 'llGuanzhu' and method 'onViewClicked'");
    target.llGuanzhu = Utils.castView(view, R.id.ll_guanzhu, "field 'llGuanzhu'", LinearLayout.class);
    llGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_popup, "field 'imgPopup' and method 'onViewClicked'");
    target.imgPopup = Utils.castView(view, R.id.img_popup, "field 'imgPopup'", ImageView.class);
    imgPopupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQunliao = Utils.findRequiredViewAsType(source, R.id.tv_qunliao, "field 'tvQunliao'", TextView.class);
    target.vwQunliao = Utils.findRequiredView(source, R.id.vw_qunliao, "field 'vwQunliao'");
    view = Utils.findRequiredView(source, R.id.ll_qunliao, "field 'llQunliao' and method 'onViewClicked'");
    target.llQunliao = Utils.castView(view, R.id.ll_qunliao, "field 'llQunliao'", LinearLayout.class);
    llQunliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fresh, "field 'tvFresh' and method 'onViewClicked'");
    target.tvFresh = Utils.castView(view, R.id.tv_fresh, "field 'tvFresh'", TextView.class);
    tvFreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.tvCommonCenter = null;
    target.tvHaoyou = null;
    target.vwHaoyou = null;
    target.llHaoyou = null;
    target.tvFensi = null;
    target.vwFensi = null;
    target.llFensi = null;
    target.tvGuanzhu = null;
    target.vwGuanzhu = null;
    target.llGuanzhu = null;
    target.viewPager = null;
    target.imgPopup = null;
    target.tvQunliao = null;
    target.vwQunliao = null;
    target.llQunliao = null;
    target.tvFresh = null;

    // Removing the listeners drops the anonymous listeners that still reference the target, so the
    // target can be released.
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
    llHaoyouView.setOnClickListener(null);
    llHaoyouView = null;
    llFensiView.setOnClickListener(null);
    llFensiView = null;
    llGuanzhuView.setOnClickListener(null);
    llGuanzhuView = null;
    imgPopupView.setOnClickListener(null);
    imgPopupView = null;
    llQunliaoView.setOnClickListener(null);
    llQunliaoView = null;
    tvFreshView.setOnClickListener(null);
    tvFreshView = null;

    // Cleared last, because it marks the binding as already released.
    this.target = null;
  }
}
