/*
 * Looks up the toolbar and its title text in the given view and stores them into the fragment's
 * fields; unbind sets both back to null.
 */
package com.syvitix.qrcodescanner.frag;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitix.qrcodescanner.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private final BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view has the wrong type, using the quoted
    // field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    target.toolbar = null;
    target.tvTitle = null;
  }
}
