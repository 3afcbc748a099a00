package com.lanmevia.chargedevops.feature.operation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeSetFragment_ViewBinding implements Unbinder {
  private ChargeSetFragment target;

  private View view2131296489;

  private View view2131296488;

  private View view2131296402;

  private View view2131296487;

  private View view2131296490;

  private View view2131296484;

  private View view2131296486;

  private View view2131296485;

  @UiThread
  public ChargeSetFragment_ViewBinding(final ChargeSetFragment target, View source) {
    this.target = target;

    View view;
    target.textBaseControl = Utils.findRequiredViewAsType(source, R.id.text_base_control, "field 'textBaseControl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_set_open, "field 'linearSetOpen' and method 'onViewClicked'");
    target.linearSetOpen = Utils.castView(view, R.id.linear_set_open, "field 'linearSetOpen'", LinearLayout.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_off, "field 'linearSetOff' and method 'onViewClicked'");
    target.linearSetOff = Utils.castView(view, R.id.linear_set_off, "field 'linearSetOff'", LinearLayout.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_calibration, "field 'linearCalibration' and method 'onViewClicked'");
    target.linearCalibration = Utils.castView(view, R.id.linear_calibration, "field 'linearCalibration'", LinearLayout.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearBaseControl = Utils.findRequiredViewAsType(source, R.id.linear_base_control, "field 'linearBaseControl'", LinearLayout.class);
    target.linearViewFill = Utils.findRequiredView(source, R.id.linear_view_fill, "field 'linearViewFill'");
    view = Utils.findRequiredView(source, R.id.linear_set_net, "method 'onViewClicked'");
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_wifi, "method 'onViewClicked'");
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_ble, "method 'onViewClicked'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_defend, "method 'onViewClicked'");
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_control, "method 'onViewClicked'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBaseControl = null;
    target.linearSetOpen = null;
    target.linearSetOff = null;
    target.linearCalibration = null;
    target.linearBaseControl = null;
    target.linearViewFill = null;

    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
