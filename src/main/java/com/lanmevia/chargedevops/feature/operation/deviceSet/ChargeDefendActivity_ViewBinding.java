/*
 * Connects a ChargeDefendActivity to the views in its layout, and later disconnects it. The
 * constructor looks up each view by resource id and stores a typed reference in the activity's own
 * fields. It also hooks 30 clickable rows to one shared handler, target.onViewClicked(View), each
 * through a debouncing click listener. The binder keeps its own untyped references to those rows
 * so that unbind() can detach their listeners after it has nulled the activity fields. Construct
 * it once, after the layout exists, and call unbind() at most once.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

/**
 * Holds the activity plus one View per clickable row. Between the constructor and unbind(), the
 * activity's view fields and these rows' click listeners are all live; after unbind() they are all
 * cleared.
 */
public class ChargeDefendActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses null here to tell that the bindings
   * were already cleared.
   */
  private ChargeDefendActivity target;

  /**
   * References to the clickable rows, kept only so unbind() can remove their listeners. They are
   * stored as plain View because they are never used through a more specific type. The names
   * follow the resource ids, not the activity field names, so linearRfidType here matches
   * target.rfidType.
   */
  private View linearTlsNumber;
  private View linearRfidType;
  private View linearScreenLanguageType;
  private View linearScreenQrType;
  private View linearURunMode;
  private View linearPlatformType;
  private View linearWebType;
  private View linearConnectionMode;
  private View linearBps;
  private View linearWait;
  private View linearLowTime;
  private View linearAcl;
  private View linearQrCode;
  private View linearAuthorizationKey;
  private View linearAch;
  private View linearCp;
  private View linearLow;
  private View linearHigh1;
  private View linearHigh2;
  private View linearLeak;
  private View linearEleLock;
  private View linearS2;
  private View suspendedMaxTime;
  private View linearGuntemp1;
  private View linearGuntemp2;
  private View linearGunTempDetect;
  private View linearMaxPower;
  private View linearBrightness;
  private View linearUblock;
  /**
   * The only row with no matching activity field. The binder holds the sole reference through
   * which its listener is later removed.
   */
  private View linearNpeBreak;

  /**
   * Binds against the window's decor view, so the activity's content must already be set. Each
   * lookup below is a required one, so a lookup made before the layout is in place fails instead
   * of leaving a null field.
   */
  public ChargeDefendActivity_ViewBinding(ChargeDefendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view root that contains all the ids below will do. A single missing id, or a view of the
   * wrong class, stops construction with an exception. The quoted description strings only name
   * the field or method in that exception message.
   */
  public ChargeDefendActivity_ViewBinding(ChargeDefendActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable row. It holds the untyped view long enough to
    // cast it for the activity, store it for unbind(), and attach the listener.
    View view;
    // Display-only views are bound with findRequiredViewAsType in one step. They get no listener
    // and no binder-side reference, so unbind() only has to null the activity field.
    target.textData5 = Utils.findRequiredViewAsType(source, R.id.text_data5, "field 'textData5'", TextView.class);
    target.qrContent = Utils.findRequiredViewAsType(source, R.id.qr_content, "field 'qrContent'", TextView.class);
    target.authorizationContent = Utils.findRequiredViewAsType(source, R.id.authorization_key_content, "field 'authorizationContent'", TextView.class);
    target.textData6 = Utils.findRequiredViewAsType(source, R.id.text_data6, "field 'textData6'", TextView.class);
    target.textData7 = Utils.findRequiredViewAsType(source, R.id.text_data7, "field 'textData7'", TextView.class);
    target.textData8 = Utils.findRequiredViewAsType(source, R.id.text_data8, "field 'textData8'", TextView.class);
    target.textData9 = Utils.findRequiredViewAsType(source, R.id.text_data9, "field 'textData9'", TextView.class);
    target.textData10 = Utils.findRequiredViewAsType(source, R.id.text_data10, "field 'textData10'", TextView.class);
    // Switches are bound only as typed references. Their checked state and any change listeners
    // are left to the activity.
    target.switchDisable = Utils.findRequiredViewAsType(source, R.id.switch_disable, "field 'switchDisable'", Switch.class);
    target.switchOffline = Utils.findRequiredViewAsType(source, R.id.switch_offline, "field 'switchOffline'", Switch.class);
    target.switchFree = Utils.findRequiredViewAsType(source, R.id.switch_free, "field 'switchFree'", Switch.class);
    target.switchRfid = Utils.findRequiredViewAsType(source, R.id.switch_rfid, "field 'switchRfid'", Switch.class);
    target.switchTls = Utils.findRequiredViewAsType(source, R.id.switch_tls, "field 'switchTls'", Switch.class);
    target.switchWhitePage = Utils.findRequiredViewAsType(source, R.id.switch_white_page, "field 'switchWhitePage'", Switch.class);
    target.switchPlayAndPlay = Utils.findRequiredViewAsType(source, R.id.switch_plug_and_play, "field 'switchPlayAndPlay'", Switch.class);
    // Clickable rows take two steps: findRequiredView fetches the untyped view, and castView then
    // checks that it is a LinearLayout before the activity field is set. If the layout type
    // changes, the cast fails at bind time, not at the first click.
    view = Utils.findRequiredView(source, R.id.linear_tls_number, "field 'linearTlsNumber' and method 'onViewClicked'");
    target.linearTlsNumber = Utils.castView(view, R.id.linear_tls_number, "field 'linearTlsNumber'", LinearLayout.class);
    // Kept as the binder's own reference, independent of the activity field. unbind() can still
    // reach the view after it has nulled target.linearTlsNumber.
    linearTlsNumber = view;
    // DebouncingOnClickListener drops taps that come in while a previous tap is still being
    // handled. One fast double tap on a row therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each row below calls this same handler. The View passed in is all that tells the rows
        // apart, so a new row needs a matching case in the activity's handler, keyed on that view.
        target.onViewClicked(p0);
      }
    });
    // The activity field is named rfidType, not linearRfidType. The description string carries the
    // activity's name so that a failure points at the right field.
    view = Utils.findRequiredView(source, R.id.linear_rfid_type, "field 'rfidType' and method 'onViewClicked'");
    target.rfidType = Utils.castView(view, R.id.linear_rfid_type, "field 'rfidType'", LinearLayout.class);
    linearRfidType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_screen_language_type, "field 'screenLanguage' and method 'onViewClicked'");
    target.screenLanguage = Utils.castView(view, R.id.linear_screen_language_type, "field 'screenLanguage'", LinearLayout.class);
    linearScreenLanguageType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_screen_qr_type, "field 'screenQr' and method 'onViewClicked'");
    target.screenQr = Utils.castView(view, R.id.linear_screen_qr_type, "field 'screenQr'", LinearLayout.class);
    linearScreenQrType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_u_run_mode, "field 'linearURunMode' and method 'onViewClicked'");
    target.linearURunMode = Utils.castView(view, R.id.linear_u_run_mode, "field 'linearURunMode'", LinearLayout.class);
    linearURunMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These LinearLayouts are bound with no listener, so taps on them never reach onViewClicked.
    target.linearWhitePager = Utils.findRequiredViewAsType(source, R.id.linear_white_pager, "field 'linearWhitePager'", LinearLayout.class);
    target.linearPlugAndPlay = Utils.findRequiredViewAsType(source, R.id.linear_plug_and_play, "field 'linearPlugAndPlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_platform_type, "field 'platformType' and method 'onViewClicked'");
    target.platformType = Utils.castView(view, R.id.linear_platform_type, "field 'platformType'", LinearLayout.class);
    linearPlatformType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_web_type, "field 'webType' and method 'onViewClicked'");
    target.webType = Utils.castView(view, R.id.linear_web_type, "field 'webType'", LinearLayout.class);
    linearWebType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Another run of display-only bindings. Switch, container and text references are set directly
    // on the activity, in the same single-step way as at the top of the constructor.
    target.switchEmergency = Utils.findRequiredViewAsType(source, R.id.switch_emergency, "field 'switchEmergency'", Switch.class);
    target.switchRelay = Utils.findRequiredViewAsType(source, R.id.switch_relay, "field 'switchRelay'", Switch.class);
    target.switchSpd = Utils.findRequiredViewAsType(source, R.id.switch_spd, "field 'switchSpd'", Switch.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.viewErrorData = Utils.findRequiredViewAsType(source, R.id.view_error_data, "field 'viewErrorData'", LinearLayout.class);
    target.textDataTlc = Utils.findRequiredViewAsType(source, R.id.text_data_tlc, "field 'textDataTlc'", TextView.class);
    target.textRfidType = Utils.findRequiredViewAsType(source, R.id.text_rfid_type, "field 'textRfidType'", TextView.class);
    target.textLanguage = Utils.findRequiredViewAsType(source, R.id.text_language, "field 'textLanguage'", TextView.class);
    target.textQr = Utils.findRequiredViewAsType(source, R.id.text_qr, "field 'textQr'", TextView.class);
    target.textRunMode = Utils.findRequiredViewAsType(source, R.id.text_u_run_mode, "field 'textRunMode'", TextView.class);
    target.platformTypeTv = Utils.findRequiredViewAsType(source, R.id.text_platform_type, "field 'platformTypeTv'", TextView.class);
    target.textWebType = Utils.findRequiredViewAsType(source, R.id.text_web_type, "field 'textWebType'", TextView.class);
    target.textData11 = Utils.findRequiredViewAsType(source, R.id.text_data11, "field 'textData11'", TextView.class);
    target.textData12 = Utils.findRequiredViewAsType(source, R.id.text_data12, "field 'textData12'", TextView.class);
    target.textData13 = Utils.findRequiredViewAsType(source, R.id.text_data13, "field 'textData13'", TextView.class);
    target.textData14 = Utils.findRequiredViewAsType(source, R.id.text_data14, "field 'textData14'", TextView.class);
    target.switchLeak = Utils.findRequiredViewAsType(source, R.id.switch_leak, "field 'switchLeak'", Switch.class);
    target.switchShoutOut = Utils.findRequiredViewAsType(source, R.id.switch_shout_out, "field 'switchShoutOut'", Switch.class);
    target.switchGunTemp = Utils.findRequiredViewAsType(source, R.id.switch_gun_temp, "field 'switchGunTemp'", Switch.class);
    // The text shown for the NPE setting is bound here. Its enclosing row, linear_npe_break, is
    // bound separately at the end of the constructor and never stored on the activity.
    target.textNpeBreak = Utils.findRequiredViewAsType(source, R.id.text_npe_break, "field 'textNpeBreak'", TextView.class);
    target.switchS1 = Utils.findRequiredViewAsType(source, R.id.switch_s1, "field 'switchS1'", Switch.class);
    target.switchS4 = Utils.findRequiredViewAsType(source, R.id.switch_s4, "field 'switchS4'", Switch.class);
    target.switchS5 = Utils.findRequiredViewAsType(source, R.id.switch_s5, "field 'switchS5'", Switch.class);
    target.linearDefendView1 = Utils.findRequiredViewAsType(source, R.id.linear_defend_view1, "field 'linearDefendView1'", LinearLayout.class);
    target.linearDefendView2 = Utils.findRequiredViewAsType(source, R.id.linear_defend_view2, "field 'linearDefendView2'", LinearLayout.class);
    target.linearDefendView3 = Utils.findRequiredViewAsType(source, R.id.linear_defend_view3, "field 'linearDefendView3'", LinearLayout.class);
    target.linearDisable = Utils.findRequiredViewAsType(source, R.id.linear_disable, "field 'linearDisable'", LinearLayout.class);
    target.linearOffline = Utils.findRequiredViewAsType(source, R.id.linear_offline, "field 'linearOffline'", LinearLayout.class);
    target.linearRfid = Utils.findRequiredViewAsType(source, R.id.linear_rfid, "field 'linearRfid'", LinearLayout.class);
    // The resource id is linear_connection_mode, but the activity field is linearConnectMode while
    // the binder field is linearConnectionMode. A rename has to keep both names and the
    // description string in step.
    view = Utils.findRequiredView(source, R.id.linear_connection_mode, "field 'linearConnectMode' and method 'onViewClicked'");
    target.linearConnectMode = Utils.castView(view, R.id.linear_connection_mode, "field 'linearConnectMode'", LinearLayout.class);
    linearConnectionMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearFree = Utils.findRequiredViewAsType(source, R.id.linear_free, "field 'linearFree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_bps, "field 'linearBps' and method 'onViewClicked'");
    target.linearBps = Utils.castView(view, R.id.linear_bps, "field 'linearBps'", LinearLayout.class);
    linearBps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_wait, "field 'linearWait' and method 'onViewClicked'");
    target.linearWait = Utils.castView(view, R.id.linear_wait, "field 'linearWait'", LinearLayout.class);
    linearWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_low_time, "field 'linearLowTime' and method 'onViewClicked'");
    target.linearLowTime = Utils.castView(view, R.id.linear_low_time, "field 'linearLowTime'", LinearLayout.class);
    linearLowTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_acl, "field 'linearAcl' and method 'onViewClicked'");
    target.linearAcl = Utils.castView(view, R.id.linear_acl, "field 'linearAcl'", LinearLayout.class);
    linearAcl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_qr_code, "field 'linearQrCode' and method 'onViewClicked'");
    target.linearQrCode = Utils.castView(view, R.id.linear_qr_code, "field 'linearQrCode'", LinearLayout.class);
    linearQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_authorization_key, "field 'linearAuthorizationKey' and method 'onViewClicked'");
    target.linearAuthorizationKey = Utils.castView(view, R.id.linear_authorization_key, "field 'linearAuthorizationKey'", LinearLayout.class);
    linearAuthorizationKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_ach, "field 'linearAch' and method 'onViewClicked'");
    target.linearAch = Utils.castView(view, R.id.linear_ach, "field 'linearAch'", LinearLayout.class);
    linearAch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_cp, "field 'linearCp' and method 'onViewClicked'");
    target.linearCp = Utils.castView(view, R.id.linear_cp, "field 'linearCp'", LinearLayout.class);
    linearCp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_low, "field 'linearLow' and method 'onViewClicked'");
    target.linearLow = Utils.castView(view, R.id.linear_low, "field 'linearLow'", LinearLayout.class);
    linearLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_high1, "field 'linearHigh1' and method 'onViewClicked'");
    target.linearHigh1 = Utils.castView(view, R.id.linear_high1, "field 'linearHigh1'", LinearLayout.class);
    linearHigh1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_high2, "field 'linearHigh2' and method 'onViewClicked'");
    target.linearHigh2 = Utils.castView(view, R.id.linear_high2, "field 'linearHigh2'", LinearLayout.class);
    linearHigh2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearEmergency = Utils.findRequiredViewAsType(source, R.id.linear_emergency, "field 'linearEmergency'", LinearLayout.class);
    target.linearRelay = Utils.findRequiredViewAsType(source, R.id.linear_relay, "field 'linearRelay'", LinearLayout.class);
    target.linearSpd = Utils.findRequiredViewAsType(source, R.id.linear_spd, "field 'linearSpd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_leak, "field 'linearLeak' and method 'onViewClicked'");
    target.linearLeak = Utils.castView(view, R.id.linear_leak, "field 'linearLeak'", LinearLayout.class);
    linearLeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearS1 = Utils.findRequiredViewAsType(source, R.id.linear_s1, "field 'linearS1'", LinearLayout.class);
    target.linearS4 = Utils.findRequiredViewAsType(source, R.id.linear_s4, "field 'linearS4'", LinearLayout.class);
    target.linearS5 = Utils.findRequiredViewAsType(source, R.id.linear_s5, "field 'linearS5'", LinearLayout.class);
    target.linearDefendView4 = Utils.findRequiredViewAsType(source, R.id.linear_defend_view4, "field 'linearDefendView4'", LinearLayout.class);
    target.textData19 = Utils.findRequiredViewAsType(source, R.id.text_data19, "field 'textData19'", TextView.class);
    target.textTempDetect = Utils.findRequiredViewAsType(source, R.id.text_temp_detect, "field 'textTempDetect'", TextView.class);
    // Resource ids here are case-sensitive and mixed-case: linear_EleLock, linear_S2 and
    // linear_gun_tempDetect must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.linear_EleLock, "field 'linearEleLock' and method 'onViewClicked'");
    target.linearEleLock = Utils.castView(view, R.id.linear_EleLock, "field 'linearEleLock'", LinearLayout.class);
    linearEleLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textData20 = Utils.findRequiredViewAsType(source, R.id.text_data20, "field 'textData20'", TextView.class);
    target.textMaxTime = Utils.findRequiredViewAsType(source, R.id.text_max_time, "field 'textMaxTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_S2, "field 'linearS2' and method 'onViewClicked'");
    target.linearS2 = Utils.castView(view, R.id.linear_S2, "field 'linearS2'", LinearLayout.class);
    linearS2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id, the activity field and the binder field all share the name suspendedMaxTime.
    view = Utils.findRequiredView(source, R.id.suspendedMaxTime, "field 'suspendedMaxTime' and method 'onViewClicked'");
    target.suspendedMaxTime = Utils.castView(view, R.id.suspendedMaxTime, "field 'suspendedMaxTime'", LinearLayout.class);
    suspendedMaxTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textData21 = Utils.findRequiredViewAsType(source, R.id.text_data21, "field 'textData21'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_guntemp1, "field 'linearGuntemp1' and method 'onViewClicked'");
    target.linearGuntemp1 = Utils.castView(view, R.id.linear_guntemp1, "field 'linearGuntemp1'", LinearLayout.class);
    linearGuntemp1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textData22 = Utils.findRequiredViewAsType(source, R.id.text_data22, "field 'textData22'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_guntemp2, "field 'linearGuntemp2' and method 'onViewClicked'");
    target.linearGuntemp2 = Utils.castView(view, R.id.linear_guntemp2, "field 'linearGuntemp2'", LinearLayout.class);
    linearGuntemp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_gun_tempDetect, "field 'linearGunTempDetect' and method 'onViewClicked'");
    target.linearGunTempDetect = Utils.castView(view, R.id.linear_gun_tempDetect, "field 'linearGunTempDetect'", LinearLayout.class);
    linearGunTempDetect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The 4G switch and its row are display-only bindings. Taps on the row are not routed to
    // onViewClicked.
    target.switch4g = Utils.findRequiredViewAsType(source, R.id.switch_4g, "field 'switch4g'", Switch.class);
    target.linear4g = Utils.findRequiredViewAsType(source, R.id.linear_4g, "field 'linear4g'", LinearLayout.class);
    target.linearDefendView5 = Utils.findRequiredViewAsType(source, R.id.linear_defend_view5, "field 'linearDefendView5'", LinearLayout.class);
    target.textData18 = Utils.findRequiredViewAsType(source, R.id.text_data18, "field 'textData18'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_max_power, "field 'linearMaxPower' and method 'onViewClicked'");
    target.linearMaxPower = Utils.castView(view, R.id.linear_max_power, "field 'linearMaxPower'", LinearLayout.class);
    linearMaxPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textData15 = Utils.findRequiredViewAsType(source, R.id.text_data15, "field 'textData15'", TextView.class);
    target.linearLanguage = Utils.findRequiredViewAsType(source, R.id.linear_language, "field 'linearLanguage'", LinearLayout.class);
    target.textData16 = Utils.findRequiredViewAsType(source, R.id.text_data16, "field 'textData16'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_brightness, "field 'linearBrightness' and method 'onViewClicked'");
    target.linearBrightness = Utils.castView(view, R.id.linear_brightness, "field 'linearBrightness'", LinearLayout.class);
    linearBrightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textData17 = Utils.findRequiredViewAsType(source, R.id.text_data17, "field 'textData17'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_ublock, "field 'linearUblock' and method 'onViewClicked'");
    target.linearUblock = Utils.castView(view, R.id.linear_ublock, "field 'linearUblock'", LinearLayout.class);
    linearUblock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearDefendView6 = Utils.findRequiredViewAsType(source, R.id.linear_defend_view6, "field 'linearDefendView6'", LinearLayout.class);
    target.linearDefendView7 = Utils.findRequiredViewAsType(source, R.id.linear_defend_view7, "field 'linearDefendView7'", LinearLayout.class);
    // Only a listener is attached here. No cast is done, so any View subclass under this id binds
    // without error, and nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.linear_npe_break, "method 'onViewClicked'");
    // This reference is the only way unbind() can detach the row's listener, because no activity
    // field points at the view.
    linearNpeBreak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor in two passes. First it nulls each activity view field so the
   * activity no longer holds the views. Then it detaches every click listener, so a tap that
   * arrives later cannot call onViewClicked on an activity whose fields are now null.
   */
  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared. The rest of the method still needs the
    // activity after the binder has given it up.
    ChargeDefendActivity target = this.target;
    // A second call fails fast here. It never gets as far as calling setOnClickListener on row
    // references that the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched. If a later step throws, the binder still counts as
    // unbound and will not run a partial unbind again.
    this.target = null;

    // Covers every field the constructor wrote on the activity. A field that is bound above but
    // left out here would keep its view reachable after unbind().
    target.textData5 = null;
    target.qrContent = null;
    target.authorizationContent = null;
    target.textData6 = null;
    target.textData7 = null;
    target.textData8 = null;
    target.textData9 = null;
    target.textData10 = null;
    target.switchDisable = null;
    target.switchOffline = null;
    target.switchFree = null;
    target.switchRfid = null;
    target.switchTls = null;
    target.switchWhitePage = null;
    target.switchPlayAndPlay = null;
    target.linearTlsNumber = null;
    target.rfidType = null;
    target.screenLanguage = null;
    target.screenQr = null;
    target.linearURunMode = null;
    target.linearWhitePager = null;
    target.linearPlugAndPlay = null;
    target.platformType = null;
    target.webType = null;
    target.switchEmergency = null;
    target.switchRelay = null;
    target.switchSpd = null;
    target.linearView = null;
    target.viewErrorData = null;
    target.textDataTlc = null;
    target.textRfidType = null;
    target.textLanguage = null;
    target.textQr = null;
    target.textRunMode = null;
    target.platformTypeTv = null;
    target.textWebType = null;
    target.textData11 = null;
    target.textData12 = null;
    target.textData13 = null;
    target.textData14 = null;
    target.switchLeak = null;
    target.switchShoutOut = null;
    target.switchGunTemp = null;
    target.textNpeBreak = null;
    target.switchS1 = null;
    target.switchS4 = null;
    target.switchS5 = null;
    target.linearDefendView1 = null;
    target.linearDefendView2 = null;
    target.linearDefendView3 = null;
    target.linearDisable = null;
    target.linearOffline = null;
    target.linearRfid = null;
    target.linearConnectMode = null;
    target.linearFree = null;
    target.linearBps = null;
    target.linearWait = null;
    target.linearLowTime = null;
    target.linearAcl = null;
    target.linearQrCode = null;
    target.linearAuthorizationKey = null;
    target.linearAch = null;
    target.linearCp = null;
    target.linearLow = null;
    target.linearHigh1 = null;
    target.linearHigh2 = null;
    target.linearEmergency = null;
    target.linearRelay = null;
    target.linearSpd = null;
    target.linearLeak = null;
    target.linearS1 = null;
    target.linearS4 = null;
    target.linearS5 = null;
    target.linearDefendView4 = null;
    target.textData19 = null;
    target.textTempDetect = null;
    target.linearEleLock = null;
    target.textData20 = null;
    target.textMaxTime = null;
    target.linearS2 = null;
    target.suspendedMaxTime = null;
    target.textData21 = null;
    target.linearGuntemp1 = null;
    target.textData22 = null;
    target.linearGuntemp2 = null;
    target.linearGunTempDetect = null;
    target.switch4g = null;
    target.linear4g = null;
    target.linearDefendView5 = null;
    target.textData18 = null;
    target.linearMaxPower = null;
    target.textData15 = null;
    target.linearLanguage = null;
    target.textData16 = null;
    target.linearBrightness = null;
    target.textData17 = null;
    target.linearUblock = null;
    target.linearDefendView6 = null;
    target.linearDefendView7 = null;

    // The listeners captured the activity when they were created, so clearing this.target alone
    // would not stop clicks. Each listener has to be removed from its view, using the binder's own
    // references, which stay valid after the activity fields were nulled.
    linearTlsNumber.setOnClickListener(null);
    linearTlsNumber = null;
    linearRfidType.setOnClickListener(null);
    linearRfidType = null;
    linearScreenLanguageType.setOnClickListener(null);
    linearScreenLanguageType = null;
    linearScreenQrType.setOnClickListener(null);
    linearScreenQrType = null;
    linearURunMode.setOnClickListener(null);
    linearURunMode = null;
    linearPlatformType.setOnClickListener(null);
    linearPlatformType = null;
    linearWebType.setOnClickListener(null);
    linearWebType = null;
    linearConnectionMode.setOnClickListener(null);
    linearConnectionMode = null;
    linearBps.setOnClickListener(null);
    linearBps = null;
    linearWait.setOnClickListener(null);
    linearWait = null;
    linearLowTime.setOnClickListener(null);
    linearLowTime = null;
    linearAcl.setOnClickListener(null);
    linearAcl = null;
    linearQrCode.setOnClickListener(null);
    linearQrCode = null;
    linearAuthorizationKey.setOnClickListener(null);
    linearAuthorizationKey = null;
    linearAch.setOnClickListener(null);
    linearAch = null;
    linearCp.setOnClickListener(null);
    linearCp = null;
    linearLow.setOnClickListener(null);
    linearLow = null;
    linearHigh1.setOnClickListener(null);
    linearHigh1 = null;
    linearHigh2.setOnClickListener(null);
    linearHigh2 = null;
    linearLeak.setOnClickListener(null);
    linearLeak = null;
    linearEleLock.setOnClickListener(null);
    linearEleLock = null;
    linearS2.setOnClickListener(null);
    linearS2 = null;
    suspendedMaxTime.setOnClickListener(null);
    suspendedMaxTime = null;
    linearGuntemp1.setOnClickListener(null);
    linearGuntemp1 = null;
    linearGuntemp2.setOnClickListener(null);
    linearGuntemp2 = null;
    linearGunTempDetect.setOnClickListener(null);
    linearGunTempDetect = null;
    linearMaxPower.setOnClickListener(null);
    linearMaxPower = null;
    linearBrightness.setOnClickListener(null);
    linearBrightness = null;
    linearUblock.setOnClickListener(null);
    linearUblock = null;
    // The NPE row has no activity field, so this pair is the only cleanup for it. It runs last,
    // after all the rows that also have activity fields.
    linearNpeBreak.setOnClickListener(null);
    linearNpeBreak = null;
  }
}
