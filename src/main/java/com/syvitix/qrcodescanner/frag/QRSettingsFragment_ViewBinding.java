/*
 * Extends the base binding, so the toolbar and title are bound first and then the four settings
 * switches are found by id and stored in the fragment's fields; unbind comes from the base class.
 */
package com.syvitix.qrcodescanner.frag;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.syvitix.qrcodescanner.R;

public class QRSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  public QRSettingsFragment_ViewBinding(QRSettingsFragment target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing or the view is not a SwitchCompat, naming the field
    // in the message.
    target.cbxBeep = Utils.findRequiredViewAsType(source, R.id.activity_setting_cb_beep, "field 'cbxBeep'", SwitchCompat.class);
    target.cbxVibrate = Utils.findRequiredViewAsType(source, R.id.activity_setting_cb_vibrate, "field 'cbxVibrate'", SwitchCompat.class);
    target.cbxCopyClipBoard = Utils.findRequiredViewAsType(source, R.id.activity_setting_cb_copy_to_clipboard, "field 'cbxCopyClipBoard'", SwitchCompat.class);
    target.cbxAutoFocus = Utils.findRequiredViewAsType(source, R.id.activity_setting_cb_use_auto_focus, "field 'cbxAutoFocus'", SwitchCompat.class);
  }
}
