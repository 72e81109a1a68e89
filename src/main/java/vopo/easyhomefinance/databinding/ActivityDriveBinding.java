/*
 * Holds typed references to the views of the drive screen layout so callers can reach them without
 * repeated lookups. Callers get an instance from inflate, which creates the layout and hands its
 * root to bind, or they call bind directly on a root that is already inflated. bind resolves each
 * required child by ID, wraps the included toolbar in its own binding, and only then calls the
 * private constructor, so a returned binding holds every view.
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

public final class ActivityDriveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button driveBackup;

  @NonNull
  public final CheckBox driveBackupAuto;

  @NonNull
  public final Button driveRestore;

  @NonNull
  public final TextView lastDriveBackupLabel;

  /**
   * Holds a binding for the included toolbar rather than the toolbar view itself, so the toolbar's
   * own children are reached through this object.
   */
  @NonNull
  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  @NonNull
  public final TextView tvDispText;

  private ActivityDriveBinding(@NonNull RelativeLayout rootView, @NonNull Button driveBackup,
      @NonNull CheckBox driveBackupAuto, @NonNull Button driveRestore,
      @NonNull TextView lastDriveBackupLabel, @NonNull ToolBarWithoutLogoBinding toolBarWithoutLogo,
      @NonNull TextView tvDispText) {
    this.rootView = rootView;
    this.driveBackup = driveBackup;
    this.driveBackupAuto = driveBackupAuto;
    this.driveRestore = driveRestore;
    this.lastDriveBackupLabel = lastDriveBackupLabel;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
    this.tvDispText = tvDispText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and is not attached
    // to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root afterwards, so the view that is
    // bound is exactly the inflated root. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.drive_backup;
      Button driveBackup = ViewBindings.findChildViewById(rootView, id);
      if (driveBackup == null) {
        break missingId;
      }

      id = R.id.drive_backup_auto;
      CheckBox driveBackupAuto = ViewBindings.findChildViewById(rootView, id);
      if (driveBackupAuto == null) {
        break missingId;
      }

      id = R.id.drive_restore;
      Button driveRestore = ViewBindings.findChildViewById(rootView, id);
      if (driveRestore == null) {
        break missingId;
      }

      id = R.id.last_drive_backup_label;
      TextView lastDriveBackupLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastDriveBackupLabel == null) {
        break missingId;
      }

      id = R.id.tool_bar_without_logo;
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

      id = R.id.tvDispText;
      TextView tvDispText = ViewBindings.findChildViewById(rootView, id);
      if (tvDispText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityDriveBinding((RelativeLayout) rootView, driveBackup, driveBackupAuto,
          driveRestore, lastDriveBackupLabel, binding_toolBarWithoutLogo, tvDispText);
    }
    // Reached only through a break. Turns the failing ID into its resource name and throws with
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
