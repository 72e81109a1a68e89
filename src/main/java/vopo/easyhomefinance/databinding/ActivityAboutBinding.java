/*
 * Holds direct references to the views of the activity_about layout: five buttons, three text
 * views, a logo image and a nested toolbar binding. inflate builds the layout and passes its root
 * to bind, which looks up each required child by ID and throws a NullPointerException naming the
 * first ID it cannot find. The root must be a RelativeLayout, since both the field type and the
 * cast in bind require it.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The inflated layout's root view, returned by getRoot and never null once bind has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button aboutLicense;

  @NonNull
  public final Button aboutPrivacy;

  @NonNull
  public final Button aboutRate;

  @NonNull
  public final Button aboutRelease;

  @NonNull
  public final Button aboutSend;

  @NonNull
  public final TextView createdLabel;

  @NonNull
  public final ImageView logoAbout;

  @NonNull
  public final TextView nameAbout;

  /**
   * The included toolbar is exposed as its own binding rather than as a bare view, so its children
   * are reached through it.
   */
  @NonNull
  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  @NonNull
  public final TextView versionAbout;

  /**
   * Private, so instances are made only through bind, which supplies views it has already checked.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull Button aboutLicense,
      @NonNull Button aboutPrivacy, @NonNull Button aboutRate, @NonNull Button aboutRelease,
      @NonNull Button aboutSend, @NonNull TextView createdLabel, @NonNull ImageView logoAbout,
      @NonNull TextView nameAbout, @NonNull ToolBarWithoutLogoBinding toolBarWithoutLogo,
      @NonNull TextView versionAbout) {
    this.rootView = rootView;
    this.aboutLicense = aboutLicense;
    this.aboutPrivacy = aboutPrivacy;
    this.aboutRate = aboutRate;
    this.aboutRelease = aboutRelease;
    this.aboutSend = aboutSend;
    this.createdLabel = createdLabel;
    this.logoAbout = logoAbout;
    this.nameAbout = nameAbout;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
    this.versionAbout = versionAbout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root by hand, so bind
    // always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the view that was missing.
    missingId: {
      id = R.id.about_license;
      Button aboutLicense = ViewBindings.findChildViewById(rootView, id);
      if (aboutLicense == null) {
        break missingId;
      }

      id = R.id.about_privacy;
      Button aboutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacy == null) {
        break missingId;
      }

      id = R.id.about_rate;
      Button aboutRate = ViewBindings.findChildViewById(rootView, id);
      if (aboutRate == null) {
        break missingId;
      }

      id = R.id.about_release;
      Button aboutRelease = ViewBindings.findChildViewById(rootView, id);
      if (aboutRelease == null) {
        break missingId;
      }

      id = R.id.about_send;
      Button aboutSend = ViewBindings.findChildViewById(rootView, id);
      if (aboutSend == null) {
        break missingId;
      }

      id = R.id.created_label;
      TextView createdLabel = ViewBindings.findChildViewById(rootView, id);
      if (createdLabel == null) {
        break missingId;
      }

      id = R.id.logo_about;
      ImageView logoAbout = ViewBindings.findChildViewById(rootView, id);
      if (logoAbout == null) {
        break missingId;
      }

      id = R.id.name_about;
      TextView nameAbout = ViewBindings.findChildViewById(rootView, id);
      if (nameAbout == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and then passed to ToolBarWithoutLogoBinding.bind to
      // build the nested binding.
      id = R.id.tool_bar_without_logo;
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

      id = R.id.version_about;
      TextView versionAbout = ViewBindings.findChildViewById(rootView, id);
      if (versionAbout == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutLicense, aboutPrivacy,
          aboutRate, aboutRelease, aboutSend, createdLabel, logoAbout, nameAbout,
          binding_toolBarWithoutLogo, versionAbout);
    }
    // Example: if about_rate is absent, id still holds R.id.about_rate and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
