/*
 * Holds references to the views of the activity_backup layout: four buttons, a checkbox, four text
 * labels, the root used as content layout and a nested toolbar binding. inflate builds the layout
 * and passes its root to bind, which looks up every required child by ID in a fixed order. The
 * first ID that is not found stops the lookups, and a NullPointerException is thrown naming that
 * ID's resource. The root must be a RelativeLayout, because bind casts it to one twice.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backup;

  @NonNull
  public final CheckBox backupAuto;

  /**
   * Not a separate child view: bind sets it to the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Button driveConnect;

  @NonNull
  public final TextView googleBackupLabel;

  @NonNull
  public final TextView lastLocalBackupLabel;

  @NonNull
  public final TextView localBackupLabel;

  @NonNull
  public final Button resetAppButton;

  @NonNull
  public final TextView resetAppLabel;

  @NonNull
  public final Button restore;

  @NonNull
  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private ActivityBackupBinding(@NonNull RelativeLayout rootView, @NonNull Button backup,
      @NonNull CheckBox backupAuto, @NonNull RelativeLayout contentLayout,
      @NonNull Button driveConnect, @NonNull TextView googleBackupLabel,
      @NonNull TextView lastLocalBackupLabel, @NonNull TextView localBackupLabel,
      @NonNull Button resetAppButton, @NonNull TextView resetAppLabel, @NonNull Button restore,
      @NonNull ToolBarWithoutLogoBinding toolBarWithoutLogo) {
    this.rootView = rootView;
    this.backup = backup;
    this.backupAuto = backupAuto;
    this.contentLayout = contentLayout;
    this.driveConnect = driveConnect;
    this.googleBackupLabel = googleBackupLabel;
    this.lastLocalBackupLabel = lastLocalBackupLabel;
    this.localBackupLabel = localBackupLabel;
    this.resetAppButton = resetAppButton;
    this.resetAppLabel = resetAppLabel;
    this.restore = restore;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root is not attached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root; attaching is then done by
    // hand below when requested.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so breaking out of this labelled block leaves id
    // pointing at the view that was missing.
    missingId: {
      id = R.id.backup;
      Button backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.backup_auto;
      CheckBox backupAuto = ViewBindings.findChildViewById(rootView, id);
      if (backupAuto == null) {
        break missingId;
      }

      // Obtained by casting the root rather than by lookup, so this step can never fail with a
      // missing ID.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.drive_connect;
      Button driveConnect = ViewBindings.findChildViewById(rootView, id);
      if (driveConnect == null) {
        break missingId;
      }

      id = R.id.google_backup_label;
      TextView googleBackupLabel = ViewBindings.findChildViewById(rootView, id);
      if (googleBackupLabel == null) {
        break missingId;
      }

      id = R.id.last_local_backup_label;
      TextView lastLocalBackupLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastLocalBackupLabel == null) {
        break missingId;
      }

      id = R.id.local_backup_label;
      TextView localBackupLabel = ViewBindings.findChildViewById(rootView, id);
      if (localBackupLabel == null) {
        break missingId;
      }

      id = R.id.reset_app_button;
      Button resetAppButton = ViewBindings.findChildViewById(rootView, id);
      if (resetAppButton == null) {
        break missingId;
      }

      id = R.id.reset_app_label;
      TextView resetAppLabel = ViewBindings.findChildViewById(rootView, id);
      if (resetAppLabel == null) {
        break missingId;
      }

      id = R.id.restore;
      Button restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.tool_bar_without_logo;
      // Found as a plain View, then handed to ToolBarWithoutLogoBinding.bind to produce the nested
      // binding stored in the field.
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

      // Reached only after all ten lookups have succeeded.
      return new ActivityBackupBinding((RelativeLayout) rootView, backup, backupAuto, contentLayout,
          driveConnect, googleBackupLabel, lastLocalBackupLabel, localBackupLabel, resetAppButton,
          resetAppLabel, restore, binding_toolBarWithoutLogo);
    }
    // Example: if reset_app_label is absent, the buttons and labels before it are found, id holds
    // R.id.reset_app_label, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
