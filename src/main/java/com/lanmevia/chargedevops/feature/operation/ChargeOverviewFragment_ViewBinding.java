/*
 * Connects ChargeOverviewFragment to its layout: it looks up views by ID and stores four TextView
 * and ImageView fields plus two clickable views in the fragment. It also attaches a
 * DebouncingOnClickListener to six views, and each forwards the click to onViewClicked.
 * ButterKnife.bind creates this class in onCreateView, and the fragment calls unbind in
 * onDestroyView, which clears the fields and listeners.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private ChargeOverviewFragment target;

  /**
   * References to each clicked view are kept so unbind can remove the listeners. This covers views
   * that have no field in the fragment.
   */
  private View linearBlackRecordView;
  private View imageOverviewView;
  private View linearChargeRecordView;
  private View linearFaultRecordView;
  private View linearFaultInforView;
  private View linearLogView;

  public ChargeOverviewFragment_ViewBinding(final ChargeOverviewFragment target, View source) {
    this.target = target;

    View view;
    // If the ID is missing from the layout or has the wrong type, ButterKnife throws, and the
    // quoted text names the field in the error.
    target.textRunStatus = Utils.findRequiredViewAsType(source, R.id.text_run_status, "field 'textRunStatus'", TextView.class);
    target.imageOnline = Utils.findRequiredViewAsType(source, R.id.image_online, "field 'imageOnline'", ImageView.class);
    target.textOnline = Utils.findRequiredViewAsType(source, R.id.text_online, "field 'textOnline'", TextView.class);
    target.textAlarm = Utils.findRequiredViewAsType(source, R.id.text_alarm, "field 'textAlarm'", TextView.class);
    // A single lookup serves both the linearBlackRecord field and its click listener.
    view = Utils.findRequiredView(source, R.id.linear_black_record, "field 'linearBlackRecord' and method 'onViewClicked'");
    target.linearBlackRecord = Utils.castView(view, R.id.linear_black_record, "field 'linearBlackRecord'", LinearLayout.class);
    linearBlackRecordView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts the detail
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_overview, "field 'imageOverview' and method 'onViewClicked'");
    target.imageOverview = Utils.castView(view, R.id.image_overview, "field 'imageOverview'", ImageView.class);
    imageOverviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has only a listener and no fragment field; onViewClicked tells it apart by view ID.
    view = Utils.findRequiredView(source, R.id.linear_charge_record, "method 'onViewClicked'");
    linearChargeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_fault_record, "method 'onViewClicked'");
    linearFaultRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // onViewClicked has no case for linear_fault_infor, so clicks on this row pass through its
    // switch with no effect.
    view = Utils.findRequiredView(source, R.id.linear_fault_infor, "method 'onViewClicked'");
    linearFaultInforView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_log, "method 'onViewClicked'");
    linearLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeOverviewFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fragment fields stay null until the next bind, so any update of them after
    // onDestroyView would find null.
    target.textRunStatus = null;
    target.imageOnline = null;
    target.textOnline = null;
    target.textAlarm = null;
    target.linearBlackRecord = null;
    target.imageOverview = null;

    // Removing the listeners keeps the views from holding the fragment through the anonymous
    // listener classes.
    linearBlackRecordView.setOnClickListener(null);
    linearBlackRecordView = null;
    imageOverviewView.setOnClickListener(null);
    imageOverviewView = null;
    linearChargeRecordView.setOnClickListener(null);
    linearChargeRecordView = null;
    linearFaultRecordView.setOnClickListener(null);
    linearFaultRecordView = null;
    linearFaultInforView.setOnClickListener(null);
    linearFaultInforView = null;
    linearLogView.setOnClickListener(null);
    linearLogView = null;
  }
}
