/*
 * Connects a ChargeNetSetActivity to the views of its layout and sends clicks on its settings rows
 * to the activity's onViewClicked. The constructor finds each view by resource id under the source
 * view and stores it in the activity's field after a type check. For each clickable row it also
 * keeps its own reference and attaches a DebouncingOnClickListener that forwards the tapped view.
 * unbind undoes this in two passes: it nulls the activity's fields, then removes every listener it
 * attached and drops its own references. One binding can be unbound only once.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class ChargeNetSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and set nowhere else in this class. unbind uses null
   * here as the marker that the bindings are already cleared, so a second unbind call throws
   * instead of running twice.
   */
  private ChargeNetSetActivity target;

  /**
   * The *View fields keep the clicked views themselves. This lets unbind remove their listeners
   * after the matching target fields are already null. linear_vpn_sn is held only here, because
   * the activity has no field for it.
   */
  private View linearIpAddressView;

  private View linearMaskView;

  private View linearVpnCtlView;

  private View linearGatewayView;

  private View linearServerChooseView;

  private View linearServerAddressView;

  private View linearServerPortView;

  private View linearUserNameView;

  private View linearUserPasswordView;

  private View linearSystemTimeZoneView;

  private View linearSystemTimeView;

  private View linearNetworkView;

  private View linearMqttAddressView;

  private View linearMqttPortView;

  private View linearMqttNameView;

  private View linearMqttPasswordView;

  private View linearVpnSnView;

  /**
   * Binds against the activity's window decor view, so lookups search the whole window hierarchy.
   * The activity's content view must already be set when this runs; otherwise every required
   * lookup fails on its first id.
   */
  public ChargeNetSetActivity_ViewBinding(ChargeNetSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if source has no view with that
   * id, and its description string goes into the error message. castView and
   * findRequiredViewAsType also throw if the found view is not of the requested class. So a layout
   * that lacks any id listed here, or declares it with another widget type, makes binding fail at
   * construction.
   */
  public ChargeNetSetActivity_ViewBinding(final ChargeNetSetActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable row. A row is looked up once as a plain View,
    // cast into the activity's field, cached in the matching *View field, and then given its
    // listener.
    View view;
    target.textServerAddress = Utils.findRequiredViewAsType(source, R.id.text_server_address, "field 'textServerAddress'", TextView.class);
    target.textServerPort = Utils.findRequiredViewAsType(source, R.id.text_server_port, "field 'textServerPort'", TextView.class);
    target.textSystemTimeZone = Utils.findRequiredViewAsType(source, R.id.text_system_time_zone, "field 'textSystemTimeZone'", TextView.class);
    target.textServerTime = Utils.findRequiredViewAsType(source, R.id.text_server_time, "field 'textServerTime'", TextView.class);
    // Found as Switch, so the layout must declare a Switch, or a subclass of it, under
    // switch_manual.
    target.switchManual = Utils.findRequiredViewAsType(source, R.id.switch_manual, "field 'switchManual'", Switch.class);
    target.textPileIp = Utils.findRequiredViewAsType(source, R.id.text_pile_ip, "field 'textPileIp'", TextView.class);
    target.textIpData = Utils.findRequiredViewAsType(source, R.id.text_ip_data, "field 'textIpData'", TextView.class);
    // Clickable rows use findRequiredView followed by castView rather than findRequiredViewAsType.
    // The same untyped View is needed for the cache field and the listener. The description names
    // both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.linear_ip_address, "field 'linearIpAddress' and method 'onViewClicked'");
    target.linearIpAddress = Utils.castView(view, R.id.linear_ip_address, "field 'linearIpAddress'", LinearLayout.class);
    linearIpAddressView = view;
    // The library's DebouncingOnClickListener drops a click that arrives before the previous click
    // has been re-enabled on the main thread. Its enabled flag is shared by all such listeners, so
    // two rows tapped within the same frame produce only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 17 clickable rows forward to this one handler and pass the tapped view itself. The
        // activity can only tell rows apart by that view, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.textPileMask = Utils.findRequiredViewAsType(source, R.id.text_pile_mask, "field 'textPileMask'", TextView.class);
    target.textMaskData = Utils.findRequiredViewAsType(source, R.id.text_mask_data, "field 'textMaskData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_mask, "field 'linearMask' and method 'onViewClicked'");
    target.linearMask = Utils.castView(view, R.id.linear_mask, "field 'linearMask'", LinearLayout.class);
    linearMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linearVpnCtl is bound as a clickable row. The text it drives, textVpnCtl, is looked up much
    // further down, after the MQTT rows.
    view = Utils.findRequiredView(source, R.id.linear_vpn_ctl, "field 'linearVpnCtl' and method 'onViewClicked'");
    target.linearVpnCtl = Utils.castView(view, R.id.linear_vpn_ctl, "field 'linearVpnCtl'", LinearLayout.class);
    linearVpnCtlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textPileGateway = Utils.findRequiredViewAsType(source, R.id.text_pile_gateway, "field 'textPileGateway'", TextView.class);
    target.textGatewayData = Utils.findRequiredViewAsType(source, R.id.text_gateway_data, "field 'textGatewayData'", TextView.class);
    // The field name chgMacAddrData does not follow the id text_chg_mac_addr_data. Renaming the id
    // means editing this lookup, not the field.
    target.chgMacAddrData = Utils.findRequiredViewAsType(source, R.id.text_chg_mac_addr_data, "field 'chgMacAddrData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_gateway, "field 'linearGateway' and method 'onViewClicked'");
    target.linearGateway = Utils.castView(view, R.id.linear_gateway, "field 'linearGateway'", LinearLayout.class);
    linearGatewayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain text fields, with no listeners. Taps on the user name and password reach the activity
    // only through the linearUserName and linearUserPassword rows bound below.
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
    target.textUserPassword = Utils.findRequiredViewAsType(source, R.id.text_user_password, "field 'textUserPassword'", TextView.class);
    // Three ImageViews are bound for the activity to show or hide. None of them gets a click
    // listener here.
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", ImageView.class);
    target.imageRight1 = Utils.findRequiredViewAsType(source, R.id.image_right1, "field 'imageRight1'", ImageView.class);
    target.imageRight2 = Utils.findRequiredViewAsType(source, R.id.image_right2, "field 'imageRight2'", ImageView.class);
    target.textNetwork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetwork'", TextView.class);
    // viewErrorData is typed LinearLayout despite its name. The layout must declare a
    // LinearLayout, or a subclass, under view_error_data, or castView throws.
    target.viewErrorData = Utils.findRequiredViewAsType(source, R.id.view_error_data, "field 'viewErrorData'", LinearLayout.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.textServerChoose = Utils.findRequiredViewAsType(source, R.id.text_server_choose, "field 'textServerChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_server_choose, "field 'linearServerChoose' and method 'onViewClicked'");
    target.linearServerChoose = Utils.castView(view, R.id.linear_server_choose, "field 'linearServerChoose'", LinearLayout.class);
    linearServerChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linearChange and linearServer are containers passed to the activity without listeners,
    // unlike linearServerChoose just above them. Taps inside them reach code only through the rows
    // bound separately.
    target.linearChange = Utils.findRequiredViewAsType(source, R.id.linear_change, "field 'linearChange'", LinearLayout.class);
    target.linearServer = Utils.findRequiredViewAsType(source, R.id.linear_server, "field 'linearServer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_server_address, "field 'linearServerAddress' and method 'onViewClicked'");
    target.linearServerAddress = Utils.castView(view, R.id.linear_server_address, "field 'linearServerAddress'", LinearLayout.class);
    linearServerAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_server_port, "field 'linearServerPort' and method 'onViewClicked'");
    target.linearServerPort = Utils.castView(view, R.id.linear_server_port, "field 'linearServerPort'", LinearLayout.class);
    linearServerPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_user_name, "field 'linearUserName' and method 'onViewClicked'");
    target.linearUserName = Utils.castView(view, R.id.linear_user_name, "field 'linearUserName'", LinearLayout.class);
    linearUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_user_password, "field 'linearUserPassword' and method 'onViewClicked'");
    target.linearUserPassword = Utils.castView(view, R.id.linear_user_password, "field 'linearUserPassword'", LinearLayout.class);
    linearUserPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The time zone and system time rows follow the same pattern. Their text fields,
    // textSystemTimeZone and textServerTime, were bound at the top of the constructor.
    view = Utils.findRequiredView(source, R.id.linear_system_time_zone, "field 'linearSystemTimeZone' and method 'onViewClicked'");
    target.linearSystemTimeZone = Utils.castView(view, R.id.linear_system_time_zone, "field 'linearSystemTimeZone'", LinearLayout.class);
    linearSystemTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_system_time, "field 'linearSystemTime' and method 'onViewClicked'");
    target.linearSystemTime = Utils.castView(view, R.id.linear_system_time, "field 'linearSystemTime'", LinearLayout.class);
    linearSystemTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linearNetwork is clickable, while linearManual just below is bound with no listener. A tap
    // on the manual area therefore reaches the activity only through switchManual, if the activity
    // watches that switch.
    view = Utils.findRequiredView(source, R.id.linear_network, "field 'linearNetwork' and method 'onViewClicked'");
    target.linearNetwork = Utils.castView(view, R.id.linear_network, "field 'linearNetwork'", LinearLayout.class);
    linearNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a container only, with no listener attached.
    target.linearManual = Utils.findRequiredViewAsType(source, R.id.linear_manual, "field 'linearManual'", LinearLayout.class);
    // Each of the four MQTT settings is bound in the same pair: a TextView for its value, then a
    // clickable LinearLayout row that forwards to onViewClicked.
    target.textMqttAddress = Utils.findRequiredViewAsType(source, R.id.text_mqtt_address, "field 'textMqttAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_mqtt_address, "field 'linearMqttAddress' and method 'onViewClicked'");
    target.linearMqttAddress = Utils.castView(view, R.id.linear_mqtt_address, "field 'linearMqttAddress'", LinearLayout.class);
    linearMqttAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textMqttPort = Utils.findRequiredViewAsType(source, R.id.text_mqtt_port, "field 'textMqttPort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_mqtt_port, "field 'linearMqttPort' and method 'onViewClicked'");
    target.linearMqttPort = Utils.castView(view, R.id.linear_mqtt_port, "field 'linearMqttPort'", LinearLayout.class);
    linearMqttPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textMqttName = Utils.findRequiredViewAsType(source, R.id.text_mqtt_name, "field 'textMqttName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_mqtt_name, "field 'linearMqttName' and method 'onViewClicked'");
    target.linearMqttName = Utils.castView(view, R.id.linear_mqtt_name, "field 'linearMqttName'", LinearLayout.class);
    linearMqttNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textMqttPassword = Utils.findRequiredViewAsType(source, R.id.text_mqtt_password, "field 'textMqttPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_mqtt_password, "field 'linearMqttPassword' and method 'onViewClicked'");
    target.linearMqttPassword = Utils.castView(view, R.id.linear_mqtt_password, "field 'linearMqttPassword'", LinearLayout.class);
    linearMqttPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linearMqtt is the container around the four MQTT rows and has no listener of its own.
    target.linearMqtt = Utils.findRequiredViewAsType(source, R.id.linear_mqtt, "field 'linearMqtt'", LinearLayout.class);
    target.textVpnCtl = Utils.findRequiredViewAsType(source, R.id.text_vpn_ctl, "field 'textVpnCtl'", TextView.class);
    target.textVpnSn = Utils.findRequiredViewAsType(source, R.id.text_vpn_sn, "field 'textVpnSn'", TextView.class);
    target.linearVpnView = Utils.findRequiredViewAsType(source, R.id.linear_vpn_view, "field 'linearVpnView'", LinearLayout.class);
    // This row has no castView step and no activity field. Its type is never checked, so any View
    // with id linear_vpn_sn satisfies the lookup, and only the description for the method appears
    // in a failure message.
    view = Utils.findRequiredView(source, R.id.linear_vpn_sn, "method 'onViewClicked'");
    linearVpnSnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only valid once. Afterwards the activity's bound fields are null and none of the rows forwards
   * clicks.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the field can be cleared before the work begins, while the
    // rest of the method still has the activity to null out.
    ChargeNetSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated unbind call fails at the null check above
    // rather than setting listeners to null a second time.
    this.target = null;

    // Releases the activity's references to the view tree. Activity code that reads these fields
    // after unbind, for instance a late callback that writes to textServerAddress, gets null and
    // throws NullPointerException on the first method call.
    target.textServerAddress = null;
    target.textServerPort = null;
    target.textSystemTimeZone = null;
    target.textServerTime = null;
    target.switchManual = null;
    target.textPileIp = null;
    target.textIpData = null;
    target.linearIpAddress = null;
    target.textPileMask = null;
    target.textMaskData = null;
    target.linearMask = null;
    target.linearVpnCtl = null;
    target.textPileGateway = null;
    target.textGatewayData = null;
    target.chgMacAddrData = null;
    target.linearGateway = null;
    target.textUserName = null;
    target.textUserPassword = null;
    target.imageRight = null;
    target.imageRight1 = null;
    target.imageRight2 = null;
    target.textNetwork = null;
    target.viewErrorData = null;
    target.linearView = null;
    target.textServerChoose = null;
    target.linearServerChoose = null;
    target.linearChange = null;
    target.linearServer = null;
    target.linearServerAddress = null;
    target.linearServerPort = null;
    target.linearUserName = null;
    target.linearUserPassword = null;
    target.linearSystemTimeZone = null;
    target.linearSystemTime = null;
    target.linearNetwork = null;
    target.linearManual = null;
    target.textMqttAddress = null;
    target.linearMqttAddress = null;
    target.textMqttPort = null;
    target.linearMqttPort = null;
    target.textMqttName = null;
    target.linearMqttName = null;
    target.textMqttPassword = null;
    target.linearMqttPassword = null;
    target.linearMqtt = null;
    target.textVpnCtl = null;
    target.textVpnSn = null;
    target.linearVpnView = null;

    // Each listener's anonymous class captured the activity through the constructor's final target
    // parameter. Removing the listeners cuts the views' path back to the activity. It also stops a
    // late tap from calling onViewClicked on an activity whose fields are now null.
    linearIpAddressView.setOnClickListener(null);
    linearIpAddressView = null;
    linearMaskView.setOnClickListener(null);
    linearMaskView = null;
    linearVpnCtlView.setOnClickListener(null);
    linearVpnCtlView = null;
    linearGatewayView.setOnClickListener(null);
    linearGatewayView = null;
    linearServerChooseView.setOnClickListener(null);
    linearServerChooseView = null;
    linearServerAddressView.setOnClickListener(null);
    linearServerAddressView = null;
    linearServerPortView.setOnClickListener(null);
    linearServerPortView = null;
    linearUserNameView.setOnClickListener(null);
    linearUserNameView = null;
    linearUserPasswordView.setOnClickListener(null);
    linearUserPasswordView = null;
    linearSystemTimeZoneView.setOnClickListener(null);
    linearSystemTimeZoneView = null;
    linearSystemTimeView.setOnClickListener(null);
    linearSystemTimeView = null;
    linearNetworkView.setOnClickListener(null);
    linearNetworkView = null;
    linearMqttAddressView.setOnClickListener(null);
    linearMqttAddressView = null;
    linearMqttPortView.setOnClickListener(null);
    linearMqttPortView = null;
    linearMqttNameView.setOnClickListener(null);
    linearMqttNameView = null;
    linearMqttPasswordView.setOnClickListener(null);
    linearMqttPasswordView = null;
    // The VPN SN row can only be reached through this cached field, because the activity never
    // received it. It is cleared here like the other 16 rows.
    linearVpnSnView.setOnClickListener(null);
    linearVpnSnView = null;
  }
}
