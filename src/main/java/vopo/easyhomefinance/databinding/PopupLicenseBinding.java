/*
 * Wraps the views of the popup_license layout, whose root is a RelativeLayout, so code showing
 * that popup can reach each text, button and container through a typed field. An instance comes
 * from inflate, which builds the layout and forwards its root to bind, or from bind on a tree the
 * caller already inflated. bind looks up thirty-five required children one after another, stops at
 * the first missing one and throws with that view's resource name; when all are present it passes
 * them to the private constructor. Nothing else is stored, so the binding is only a set of
 * references into that tree.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * Same shape as the category popup binding: one final field per required child, set once in the
 * constructor and never reassigned.
 */
public final class PopupLicenseBinding implements ViewBinding {
  /**
   * Private root of the tree, returned by getRoot with the RelativeLayout type so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, never null: bind calls the constructor only after all
   * thirty-five lookups returned a view.
   */
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView calcLicense;

  @NonNull
  public final TextView calcPickerLicense;

  @NonNull
  public final TextView coinLicense;

  @NonNull
  public final TextView coinLicenseLabel;

  @NonNull
  public final TextView colorPickerLicense;

  @NonNull
  public final TextView colorPickerLicenseLabel;

  @NonNull
  public final TextView csvLabelLicense;

  @NonNull
  public final TextView csvLicense;

  @NonNull
  public final TextView googleLicense;

  @NonNull
  public final TextView googleLicenseLabel;

  @NonNull
  public final TextView graphLicense;

  @NonNull
  public final TextView graphLicenseLabel;

  @NonNull
  public final TextView iconPickerLicense;

  @NonNull
  public final TextView iconPickerLicenseLabel;

  /**
   * layoutOkLicense and okLicense are looked up independently, each by its own id; the binding
   * does not record which container holds which view.
   */
  @NonNull
  public final LinearLayout layoutOkLicense;

  /**
   * A ScrollView held below the RelativeLayout root and separate from it, unlike the category
   * popup, whose root is itself the ScrollView.
   */
  @NonNull
  public final ScrollView licenseScrollview;

  @NonNull
  public final TextView licenseTitle;

  @NonNull
  public final LinearLayout licenseTitleLayout;

  @NonNull
  public final TextView lockLicense;

  @NonNull
  public final TextView lockLicenseLabel;

  @NonNull
  public final TextView monthYearPickerLicense;

  @NonNull
  public final TextView monthYearPickerLicenseLabel;

  @NonNull
  public final TextView myLicense;

  @NonNull
  public final TextView myLicenseLabel;

  @NonNull
  public final TextView myLicenseLabelSecond;

  /**
   * The only Button in this binding; any click listener has to be attached by the caller, since
   * the binding only stores the reference.
   */
  @NonNull
  public final Button okLicense;

  @NonNull
  public final TextView pdfLabelLicense;

  @NonNull
  public final TextView pdfLicense;

  @NonNull
  public final TextView pickerLicense;

  @NonNull
  public final TextView pickerLicenseLabel;

  @NonNull
  public final TextView splashLicense;

  @NonNull
  public final TextView splashLicenseLabel;

  @NonNull
  public final TextView xmlLabelLicense;

  @NonNull
  public final TextView xmlLicense;

  /**
   * Private, so instances exist only through bind; parameters arrive in the same order as the
   * fields and are stored one to one.
   */
  private PopupLicenseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backArrow,
      @NonNull TextView calcLicense, @NonNull TextView calcPickerLicense,
      @NonNull TextView coinLicense, @NonNull TextView coinLicenseLabel,
      @NonNull TextView colorPickerLicense, @NonNull TextView colorPickerLicenseLabel,
      @NonNull TextView csvLabelLicense, @NonNull TextView csvLicense,
      @NonNull TextView googleLicense, @NonNull TextView googleLicenseLabel,
      @NonNull TextView graphLicense, @NonNull TextView graphLicenseLabel,
      @NonNull TextView iconPickerLicense, @NonNull TextView iconPickerLicenseLabel,
      @NonNull LinearLayout layoutOkLicense, @NonNull ScrollView licenseScrollview,
      @NonNull TextView licenseTitle, @NonNull LinearLayout licenseTitleLayout,
      @NonNull TextView lockLicense, @NonNull TextView lockLicenseLabel,
      @NonNull TextView monthYearPickerLicense, @NonNull TextView monthYearPickerLicenseLabel,
      @NonNull TextView myLicense, @NonNull TextView myLicenseLabel,
      @NonNull TextView myLicenseLabelSecond, @NonNull Button okLicense,
      @NonNull TextView pdfLabelLicense, @NonNull TextView pdfLicense,
      @NonNull TextView pickerLicense, @NonNull TextView pickerLicenseLabel,
      @NonNull TextView splashLicense, @NonNull TextView splashLicenseLabel,
      @NonNull TextView xmlLabelLicense, @NonNull TextView xmlLicense) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.calcLicense = calcLicense;
    this.calcPickerLicense = calcPickerLicense;
    this.coinLicense = coinLicense;
    this.coinLicenseLabel = coinLicenseLabel;
    this.colorPickerLicense = colorPickerLicense;
    this.colorPickerLicenseLabel = colorPickerLicenseLabel;
    this.csvLabelLicense = csvLabelLicense;
    this.csvLicense = csvLicense;
    this.googleLicense = googleLicense;
    this.googleLicenseLabel = googleLicenseLabel;
    this.graphLicense = graphLicense;
    this.graphLicenseLabel = graphLicenseLabel;
    this.iconPickerLicense = iconPickerLicense;
    this.iconPickerLicenseLabel = iconPickerLicenseLabel;
    this.layoutOkLicense = layoutOkLicense;
    this.licenseScrollview = licenseScrollview;
    this.licenseTitle = licenseTitle;
    this.licenseTitleLayout = licenseTitleLayout;
    this.lockLicense = lockLicense;
    this.lockLicenseLabel = lockLicenseLabel;
    this.monthYearPickerLicense = monthYearPickerLicense;
    this.monthYearPickerLicenseLabel = monthYearPickerLicenseLabel;
    this.myLicense = myLicense;
    this.myLicenseLabel = myLicenseLabel;
    this.myLicenseLabelSecond = myLicenseLabelSecond;
    this.okLicense = okLicense;
    this.pdfLabelLicense = pdfLabelLicense;
    this.pdfLicense = pdfLicense;
    this.pickerLicense = pickerLicense;
    this.pickerLicenseLabel = pickerLicenseLabel;
    this.splashLicense = splashLicense;
    this.splashLicenseLabel = splashLicenseLabel;
    this.xmlLabelLicense = xmlLabelLicense;
    this.xmlLicense = xmlLicense;
  }

  /**
   * Returns the same view object that bind received, typed as RelativeLayout; its parent, if it
   * has one, is left unchanged.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): with no parent there is no container to turn the
   * root's layout attributes into layout params, and the view is not attached anywhere.
   */
  @NonNull
  public static PopupLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise it receives the root as a new
   * child.
   */
  @NonNull
  public static PopupLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the popup's root itself; passing parent
    // still lets the inflater build layout params for the root from the parent's type.
    View root = inflater.inflate(R.layout.popup_license, parent, false);
    // When attachment is requested, the root is added here manually after inflation, keeping the
    // layout params created above.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so the missing-view
    // check is the same on both paths.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; rootView must be a RelativeLayout or the cast before
   * the constructor throws ClassCastException, and that cast runs only after every lookup
   * succeeded.
   */
  @NonNull
  public static PopupLicenseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step first stores the id and then looks it up; keeping that order is what lets the
      // code after the block name the view that failed.
      id = R.id.back_arrow;
      // findChildViewById searches below rootView, not rootView itself, for a view with the id and
      // yields null when none has it.
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.calc_license;
      TextView calcLicense = ViewBindings.findChildViewById(rootView, id);
      if (calcLicense == null) {
        break missingId;
      }

      id = R.id.calc_picker_license;
      TextView calcPickerLicense = ViewBindings.findChildViewById(rootView, id);
      if (calcPickerLicense == null) {
        break missingId;
      }

      id = R.id.coin_license;
      TextView coinLicense = ViewBindings.findChildViewById(rootView, id);
      if (coinLicense == null) {
        break missingId;
      }

      id = R.id.coin_license_label;
      TextView coinLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinLicenseLabel == null) {
        break missingId;
      }

      id = R.id.color_picker_license;
      TextView colorPickerLicense = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerLicense == null) {
        break missingId;
      }

      id = R.id.color_picker_license_label;
      TextView colorPickerLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerLicenseLabel == null) {
        break missingId;
      }

      id = R.id.csv_label_license;
      TextView csvLabelLicense = ViewBindings.findChildViewById(rootView, id);
      if (csvLabelLicense == null) {
        break missingId;
      }

      id = R.id.csv_license;
      TextView csvLicense = ViewBindings.findChildViewById(rootView, id);
      if (csvLicense == null) {
        break missingId;
      }

      id = R.id.google_license;
      TextView googleLicense = ViewBindings.findChildViewById(rootView, id);
      if (googleLicense == null) {
        break missingId;
      }

      id = R.id.google_license_label;
      TextView googleLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (googleLicenseLabel == null) {
        break missingId;
      }

      id = R.id.graph_license;
      TextView graphLicense = ViewBindings.findChildViewById(rootView, id);
      if (graphLicense == null) {
        break missingId;
      }

      id = R.id.graph_license_label;
      TextView graphLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphLicenseLabel == null) {
        break missingId;
      }

      id = R.id.icon_picker_license;
      TextView iconPickerLicense = ViewBindings.findChildViewById(rootView, id);
      if (iconPickerLicense == null) {
        break missingId;
      }

      id = R.id.icon_picker_license_label;
      TextView iconPickerLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (iconPickerLicenseLabel == null) {
        break missingId;
      }

      id = R.id.layout_ok_license;
      LinearLayout layoutOkLicense = ViewBindings.findChildViewById(rootView, id);
      if (layoutOkLicense == null) {
        break missingId;
      }

      // The nested ScrollView is required and checked like the text views; if it is missing the
      // chain stops here and later ids, such as license_title, are never searched.
      id = R.id.license_scrollview;
      ScrollView licenseScrollview = ViewBindings.findChildViewById(rootView, id);
      if (licenseScrollview == null) {
        break missingId;
      }

      id = R.id.license_title;
      TextView licenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (licenseTitle == null) {
        break missingId;
      }

      id = R.id.license_title_layout;
      LinearLayout licenseTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (licenseTitleLayout == null) {
        break missingId;
      }

      id = R.id.lock_license;
      TextView lockLicense = ViewBindings.findChildViewById(rootView, id);
      if (lockLicense == null) {
        break missingId;
      }

      id = R.id.lock_license_label;
      TextView lockLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (lockLicenseLabel == null) {
        break missingId;
      }

      id = R.id.month_year_picker_license;
      TextView monthYearPickerLicense = ViewBindings.findChildViewById(rootView, id);
      if (monthYearPickerLicense == null) {
        break missingId;
      }

      id = R.id.month_year_picker_license_label;
      TextView monthYearPickerLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthYearPickerLicenseLabel == null) {
        break missingId;
      }

      id = R.id.my_license;
      TextView myLicense = ViewBindings.findChildViewById(rootView, id);
      if (myLicense == null) {
        break missingId;
      }

      id = R.id.my_license_label;
      TextView myLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (myLicenseLabel == null) {
        break missingId;
      }

      id = R.id.my_license_label_second;
      TextView myLicenseLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (myLicenseLabelSecond == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order of their names, not in the order they appear on
      // screen, so ok_license is reported only when every id sorting before it was found.
      id = R.id.ok_license;
      Button okLicense = ViewBindings.findChildViewById(rootView, id);
      if (okLicense == null) {
        break missingId;
      }

      id = R.id.pdf_label_license;
      TextView pdfLabelLicense = ViewBindings.findChildViewById(rootView, id);
      if (pdfLabelLicense == null) {
        break missingId;
      }

      id = R.id.pdf_license;
      TextView pdfLicense = ViewBindings.findChildViewById(rootView, id);
      if (pdfLicense == null) {
        break missingId;
      }

      id = R.id.picker_license;
      TextView pickerLicense = ViewBindings.findChildViewById(rootView, id);
      if (pickerLicense == null) {
        break missingId;
      }

      id = R.id.picker_license_label;
      TextView pickerLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickerLicenseLabel == null) {
        break missingId;
      }

      id = R.id.splash_license;
      TextView splashLicense = ViewBindings.findChildViewById(rootView, id);
      if (splashLicense == null) {
        break missingId;
      }

      id = R.id.splash_license_label;
      TextView splashLicenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (splashLicenseLabel == null) {
        break missingId;
      }

      id = R.id.xml_label_license;
      TextView xmlLabelLicense = ViewBindings.findChildViewById(rootView, id);
      if (xmlLabelLicense == null) {
        break missingId;
      }

      // Last of the thirty-five checks; passing it means every required view exists.
      id = R.id.xml_license;
      TextView xmlLicense = ViewBindings.findChildViewById(rootView, id);
      if (xmlLicense == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; swapping two views of the same
      // type, such as two TextViews, would still compile but bind the wrong widgets.
      return new PopupLicenseBinding((RelativeLayout) rootView, backArrow, calcLicense,
          calcPickerLicense, coinLicense, coinLicenseLabel, colorPickerLicense,
          colorPickerLicenseLabel, csvLabelLicense, csvLicense, googleLicense, googleLicenseLabel,
          graphLicense, graphLicenseLabel, iconPickerLicense, iconPickerLicenseLabel,
          layoutOkLicense, licenseScrollview, licenseTitle, licenseTitleLayout, lockLicense,
          lockLicenseLabel, monthYearPickerLicense, monthYearPickerLicenseLabel, myLicense,
          myLicenseLabel, myLicenseLabelSecond, okLicense, pdfLabelLicense, pdfLicense, pickerLicense,
          pickerLicenseLabel, splashLicense, splashLicenseLabel, xmlLabelLicense, xmlLicense);
    }
    // Converts the failing numeric id into its package:id/entry name. For example, if only
    // xml_license is absent, every earlier lookup passes, id still holds R.id.xml_license, and the
    // message ends in id/xml_license.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind either returns a complete binding or none at all; no partially
    // filled instance can escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
