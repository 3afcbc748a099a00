/*
 * Connects ChargeSetFragment's layout views to its fields and sends clicks on eight rows to one
 * method, target.onViewClicked, which has to tell the rows apart by view id. The constructor looks
 * up every view inside the given source view. It keeps its own reference to each clickable view so
 * that unbind can detach the listeners later. unbind clears the fragment's fields, then removes
 * every listener, and can run only once, because it nulls target on the first call.
 */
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
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind call is
   * detected.
   */
  private ChargeSetFragment target;

  /**
   * The clickable views are kept here as well as in the fragment's fields, because unbind nulls
   * the fragment fields before it removes the listeners.
   */
  private View linearSetOpenView;

  private View linearSetOffView;

  private View linearCalibrationView;

  /**
   * The net, wifi, ble, defend and control rows have no field on the fragment, so these references
   * are the only way to clear their listeners.
   */
  private View linearSetNetView;

  private View linearSetWifiView;

  private View linearSetBleView;

  private View linearSetDefendView;

  private View linearSetControlView;

  @UiThread
  public ChargeSetFragment_ViewBinding(final ChargeSetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted string only names the field in that error.
    target.textBaseControl = Utils.findRequiredViewAsType(source, R.id.text_base_control, "field 'textBaseControl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_set_open, "field 'linearSetOpen' and method 'onViewClicked'");
    target.linearSetOpen = Utils.castView(view, R.id.linear_set_open, "field 'linearSetOpen'", LinearLayout.class);
    linearSetOpenView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous debounced click has
    // finished being handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_off, "field 'linearSetOff' and method 'onViewClicked'");
    target.linearSetOff = Utils.castView(view, R.id.linear_set_off, "field 'linearSetOff'", LinearLayout.class);
    linearSetOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_calibration, "field 'linearCalibration' and method 'onViewClicked'");
    target.linearCalibration = Utils.castView(view, R.id.linear_calibration, "field 'linearCalibration'", LinearLayout.class);
    linearCalibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linearBaseControl and linearViewFill are only looked up; they get no click listener.
    target.linearBaseControl = Utils.findRequiredViewAsType(source, R.id.linear_base_control, "field 'linearBaseControl'", LinearLayout.class);
    // No type is given here, so linearViewFill is held as a plain View.
    target.linearViewFill = Utils.findRequiredView(source, R.id.linear_view_fill, "field 'linearViewFill'");
    // This row and the four after it have a click handler but no field, so the lookup message
    // names only the method.
    view = Utils.findRequiredView(source, R.id.linear_set_net, "method 'onViewClicked'");
    linearSetNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_wifi, "method 'onViewClicked'");
    linearSetWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_ble, "method 'onViewClicked'");
    linearSetBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_defend, "method 'onViewClicked'");
    linearSetDefendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_control, "method 'onViewClicked'");
    linearSetControlView = view;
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
    // A second unbind fails fast here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBaseControl = null;
    target.linearSetOpen = null;
    target.linearSetOff = null;
    target.linearCalibration = null;
    target.linearBaseControl = null;
    target.linearViewFill = null;

    // Each anonymous listener captures target; removing it stops the view from keeping the
    // fragment reachable.
    linearSetOpenView.setOnClickListener(null);
    linearSetOpenView = null;
    linearSetOffView.setOnClickListener(null);
    linearSetOffView = null;
    linearCalibrationView.setOnClickListener(null);
    linearCalibrationView = null;
    linearSetNetView.setOnClickListener(null);
    linearSetNetView = null;
    linearSetWifiView.setOnClickListener(null);
    linearSetWifiView = null;
    linearSetBleView.setOnClickListener(null);
    linearSetBleView = null;
    linearSetDefendView.setOnClickListener(null);
    linearSetDefendView = null;
    linearSetControlView.setOnClickListener(null);
    linearSetControlView = null;
  }
}
