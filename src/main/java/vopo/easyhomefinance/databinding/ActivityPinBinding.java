/*
 * Binds the views of the activity_pin layout into final fields: lollipin's KeyboardView and
 * PinCodeRoundView, image views and TypefaceTextView labels. inflate builds R.layout.activity_pin
 * and passes its root to bind. bind finds each of the eight children by ID and creates the binding
 * only if all are present; otherwise it throws, naming the missing ID. getRoot exposes the
 * ScrollView at the top of the layout.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.omadahealth.lollipin.lib.views.KeyboardView;
import com.github.omadahealth.lollipin.lib.views.PinCodeRoundView;
import com.github.omadahealth.typefaceview.TypefaceTextView;

import vopo.easyhomefinance.R;

public final class ActivityPinBinding implements ViewBinding {
  /**
   * ScrollView at the top of the layout; unlike the graph and repeat bindings, no public field
   * aliases it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView pinCodeFingerprintImageview;

  @NonNull
  public final TypefaceTextView pinCodeFingerprintTextview;

  @NonNull
  public final TypefaceTextView pinCodeForgotTextview;

  @NonNull
  public final LinearLayout pinCodeGrayBar;

  @NonNull
  public final KeyboardView pinCodeKeyboardView;

  @NonNull
  public final ImageView pinCodeLogoImageview;

  @NonNull
  public final PinCodeRoundView pinCodeRoundView;

  @NonNull
  public final TypefaceTextView pinCodeStepTextview;

  /**
   * Private; bind is the only caller and has already checked each view for null.
   */
  private ActivityPinBinding(@NonNull ScrollView rootView,
      @NonNull ImageView pinCodeFingerprintImageview,
      @NonNull TypefaceTextView pinCodeFingerprintTextview,
      @NonNull TypefaceTextView pinCodeForgotTextview, @NonNull LinearLayout pinCodeGrayBar,
      @NonNull KeyboardView pinCodeKeyboardView, @NonNull ImageView pinCodeLogoImageview,
      @NonNull PinCodeRoundView pinCodeRoundView, @NonNull TypefaceTextView pinCodeStepTextview) {
    this.rootView = rootView;
    this.pinCodeFingerprintImageview = pinCodeFingerprintImageview;
    this.pinCodeFingerprintTextview = pinCodeFingerprintTextview;
    this.pinCodeForgotTextview = pinCodeForgotTextview;
    this.pinCodeGrayBar = pinCodeGrayBar;
    this.pinCodeKeyboardView = pinCodeKeyboardView;
    this.pinCodeLogoImageview = pinCodeLogoImageview;
    this.pinCodeRoundView = pinCodeRoundView;
    this.pinCodeStepTextview = pinCodeStepTextview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root that bind
    // expects. When attachment is requested, addView does it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; a break out of the labeled block leaves it at the first
    // missing view, which the error message then names.
    int id;
    missingId: {
      id = R.id.pin_code_fingerprint_imageview;
      ImageView pinCodeFingerprintImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeFingerprintImageview == null) {
        break missingId;
      }

      id = R.id.pin_code_fingerprint_textview;
      TypefaceTextView pinCodeFingerprintTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeFingerprintTextview == null) {
        break missingId;
      }

      id = R.id.pin_code_forgot_textview;
      TypefaceTextView pinCodeForgotTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeForgotTextview == null) {
        break missingId;
      }

      id = R.id.pin_code_gray_bar;
      LinearLayout pinCodeGrayBar = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeGrayBar == null) {
        break missingId;
      }

      id = R.id.pin_code_keyboard_view;
      // Library view types are matched through the declared local type; a different class under
      // this ID fails with ClassCastException rather than the missing-view error.
      KeyboardView pinCodeKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeKeyboardView == null) {
        break missingId;
      }

      id = R.id.pin_code_logo_imageview;
      ImageView pinCodeLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLogoImageview == null) {
        break missingId;
      }

      id = R.id.pin_code_round_view;
      PinCodeRoundView pinCodeRoundView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeRoundView == null) {
        break missingId;
      }

      id = R.id.pin_code_step_textview;
      TypefaceTextView pinCodeStepTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeStepTextview == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child lookup succeeded, so a root of
      // another class fails here last.
      return new ActivityPinBinding((ScrollView) rootView, pinCodeFingerprintImageview,
          pinCodeFingerprintTextview, pinCodeForgotTextview, pinCodeGrayBar, pinCodeKeyboardView,
          pinCodeLogoImageview, pinCodeRoundView, pinCodeStepTextview);
    }
    // getResourceName turns the numeric ID into its readable package:id/name form; for example, it
    // ends in id/pin_code_round_view when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
