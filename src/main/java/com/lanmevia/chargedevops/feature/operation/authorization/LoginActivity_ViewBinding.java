/*
 * Connects LoginActivity's layout views to its fields and sends clicks on the login button and the
 * password eye icon to onViewClicked. Views are looked up in a source view, which by default is
 * the window's decor view, and a missing or wrongly typed view throws at once. unbind nulls the
 * fields, removes the two listeners and can run only once.
 */
package com.lanmevia.chargedevops.feature.operation.authorization;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanmevia.chargedevops.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View passwordVisibleView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // login is both a field and a click target, so it is first found as a View, then cast to
    // RelativeLayout, and that reference is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", RelativeLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check box and warning text are only looked up; LoginActivity attaches its own listeners
    // to them in initText.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.activity_register_new_check_box, "field 'checkBox'", CheckBox.class);
    target.warnTv = Utils.findRequiredViewAsType(source, R.id.activity_register_new_warn_tv, "field 'warnTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_visible_iv, "field 'passwordVisible' and method 'onViewClicked'");
    target.passwordVisible = Utils.castView(view, R.id.password_visible_iv, "field 'passwordVisible'", ImageView.class);
    passwordVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first turns any later unbind call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.username = null;
    target.password = null;
    target.login = null;
    target.checkBox = null;
    target.warnTv = null;
    target.passwordVisible = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    passwordVisibleView.setOnClickListener(null);
    passwordVisibleView = null;
  }
}
