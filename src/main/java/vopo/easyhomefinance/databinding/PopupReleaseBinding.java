/*
 * Gives typed access to the views of the popup_release layout. The inflate methods build the view
 * tree from R.layout.popup_release and pass it to bind, which looks up each required child by
 * resource id and hands the results to the private constructor. bind stops at the first id it
 * cannot find and throws a NullPointerException naming that id, so an instance exists only when
 * every field was found. The root must be a RelativeLayout, because bind casts it to one and
 * getRoot returns it as that type. After construction the object holds only final references and
 * does no further lookups; callers read the public fields directly.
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

/** A view binding for PopupReleaseBinding. Holds view references from popup_release.xml layout. */
public final class PopupReleaseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same View passed to bind, cast to
   * RelativeLayout, so it is the top of the tree that every other field was found under.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.back_arrow. This is the first lookup in bind, so a layout missing several ids
   * reports this one before any other.
   */
  @NonNull
  public final ImageView backArrow;

  /**
   * A LinearLayout found by R.id.layout_ok_release. okRelease is looked up separately from the
   * same root rather than from this container, so bind does not depend on how the two are nested.
   */
  @NonNull
  public final LinearLayout layoutOkRelease;

  /**
   * A ScrollView from R.id.license_scrollview. The other views are also looked up from rootView,
   * so whether they sit inside this ScrollView is decided by the layout, not by this class.
   */
  @NonNull
  public final ScrollView licenseScrollview;

  /**
   * Typed as Button, so the element with id ok_release must be a Button or a subclass. The generic
   * lookup in bind is cast to the declared local type at the assignment, and a mismatch fails
   * there with a ClassCastException.
   */
  @NonNull
  public final Button okRelease;

  /**
   * A TextView from R.id.release_title. Unlike the numbered entries, it has no matching Text
   * partner field.
   */
  @NonNull
  public final TextView releaseTitle;

  /**
   * It and layoutOkRelease are the only LinearLayout fields, and each is bound from its own id.
   */
  @NonNull
  public final LinearLayout releaseTitleLayout;

  /**
   * A TextView from R.id.report_bugs. It is the last lookup before the numbered TextView pairs
   * begin in bind.
   */
  @NonNull
  public final TextView reportBugs;

  /**
   * Numbered TextView fields come in pairs: one is named like the id, and one has a Text suffix
   * and is bound from the id with _text appended. Here v10 maps to R.id.v10 and v10Text to
   * R.id.v10_text.
   */
  @NonNull
  public final TextView v10;

  /**
   * Looked up right after R.id.v10, so if both are absent the error names v10, not v10_text.
   */
  @NonNull
  public final TextView v10Text;

  @NonNull
  public final TextView v11;

  @NonNull
  public final TextView v11Text;

  @NonNull
  public final TextView v12;

  @NonNull
  public final TextView v12Text;

  @NonNull
  public final TextView v13;

  @NonNull
  public final TextView v13Text;

  @NonNull
  public final TextView v14;

  @NonNull
  public final TextView v14Text;

  @NonNull
  public final TextView v15;

  @NonNull
  public final TextView v15Text;

  @NonNull
  public final TextView v16;

  @NonNull
  public final TextView v16Text;

  @NonNull
  public final TextView v17;

  @NonNull
  public final TextView v17Text;

  @NonNull
  public final TextView v18;

  @NonNull
  public final TextView v18Text;

  /**
   * The ids go from v18 straight to v20. The field list, constructor parameters, assignments and
   * lookups all follow that same sequence, and keeping those four lists in step is what lets the
   * positional constructor call line up.
   */
  @NonNull
  public final TextView v20;

  @NonNull
  public final TextView v20Text;

  @NonNull
  public final TextView v21;

  @NonNull
  public final TextView v21Text;

  @NonNull
  public final TextView v22;

  @NonNull
  public final TextView v22Text;

  @NonNull
  public final TextView v23;

  @NonNull
  public final TextView v23Text;

  @NonNull
  public final TextView v24;

  @NonNull
  public final TextView v24Text;

  @NonNull
  public final TextView v25;

  @NonNull
  public final TextView v25Text;

  @NonNull
  public final TextView v26;

  @NonNull
  public final TextView v26Text;

  /**
   * v271 and v271Text sit between v27 and v27Text in the fields, the constructor parameters and
   * the bind lookups, so the order is not one pair after another here. Since all four are
   * TextView, swapping two of them in the constructor call would still compile and silently bind
   * the wrong views.
   */
  @NonNull
  public final TextView v27;

  @NonNull
  public final TextView v271;

  @NonNull
  public final TextView v271Text;

  @NonNull
  public final TextView v27Text;

  @NonNull
  public final TextView v28;

  @NonNull
  public final TextView v28Text;

  /**
   * The same interleaving applies to v29: v291, v291Text, v292 and v292Text come before v29Text
   * everywhere the fields are listed.
   */
  @NonNull
  public final TextView v29;

  @NonNull
  public final TextView v291;

  @NonNull
  public final TextView v291Text;

  @NonNull
  public final TextView v292;

  @NonNull
  public final TextView v292Text;

  @NonNull
  public final TextView v29Text;

  /**
   * From here the ids use three digits. They are bound exactly like the two-digit pairs, each with
   * one lookup and the same null check.
   */
  @NonNull
  public final TextView v413;

  @NonNull
  public final TextView v413Text;

  @NonNull
  public final TextView v425;

  @NonNull
  public final TextView v425Text;

  @NonNull
  public final TextView v426;

  @NonNull
  public final TextView v426Text;

  @NonNull
  public final TextView v428;

  @NonNull
  public final TextView v428Text;

  /**
   * Like every field here, v500 is final and set once in the constructor. The binding therefore
   * keeps pointing at the views found in the tree given to bind, even if that tree is changed
   * afterwards.
   */
  @NonNull
  public final TextView v500;

  @NonNull
  public final TextView v500Text;

  @NonNull
  public final TextView v510;

  @NonNull
  public final TextView v510Text;

  @NonNull
  public final TextView v521;

  @NonNull
  public final TextView v521Text;

  @NonNull
  public final TextView v522;

  @NonNull
  public final TextView v522Text;

  @NonNull
  public final TextView v523;

  @NonNull
  public final TextView v523Text;

  @NonNull
  public final TextView v525;

  @NonNull
  public final TextView v525Text;

  @NonNull
  public final TextView v536;

  @NonNull
  public final TextView v536Text;

  @NonNull
  public final TextView v550;

  @NonNull
  public final TextView v550Text;

  @NonNull
  public final TextView v551;

  @NonNull
  public final TextView v551Text;

  @NonNull
  public final TextView v560;

  @NonNull
  public final TextView v560Text;

  @NonNull
  public final TextView v562;

  @NonNull
  public final TextView v562Text;

  @NonNull
  public final TextView v565;

  @NonNull
  public final TextView v565Text;

  @NonNull
  public final TextView v566;

  @NonNull
  public final TextView v566Text;

  @NonNull
  public final TextView v567;

  @NonNull
  public final TextView v567Text;

  @NonNull
  public final TextView v568;

  @NonNull
  public final TextView v568Text;

  @NonNull
  public final TextView v570;

  @NonNull
  public final TextView v570Text;

  @NonNull
  public final TextView v571;

  @NonNull
  public final TextView v571Text;

  @NonNull
  public final TextView v572;

  @NonNull
  public final TextView v572Text;

  @NonNull
  public final TextView v573;

  @NonNull
  public final TextView v573Text;

  @NonNull
  public final TextView v574;

  @NonNull
  public final TextView v574Text;

  @NonNull
  public final TextView v575;

  @NonNull
  public final TextView v575Text;

  @NonNull
  public final TextView v576;

  @NonNull
  public final TextView v576Text;

  /**
   * The v600 entry has four fields rather than two: v600, v600Important, v600Notes and v600Text.
   * They are bound from v600, v600_important, v600_notes and v600_text, in that order.
   */
  @NonNull
  public final TextView v600;

  @NonNull
  public final TextView v600Important;

  @NonNull
  public final TextView v600Notes;

  @NonNull
  public final TextView v600Text;

  @NonNull
  public final TextView v610;

  @NonNull
  public final TextView v610Text;

  @NonNull
  public final TextView v611;

  @NonNull
  public final TextView v611Text;

  @NonNull
  public final TextView v612;

  @NonNull
  public final TextView v612Text;

  @NonNull
  public final TextView v620;

  @NonNull
  public final TextView v620Text;

  @NonNull
  public final TextView v621;

  @NonNull
  public final TextView v621Text;

  @NonNull
  public final TextView v622;

  @NonNull
  public final TextView v622Text;

  @NonNull
  public final TextView v630;

  @NonNull
  public final TextView v630Text;

  @NonNull
  public final TextView v631;

  @NonNull
  public final TextView v631Text;

  @NonNull
  public final TextView v640;

  @NonNull
  public final TextView v640Text;

  @NonNull
  public final TextView v641;

  @NonNull
  public final TextView v641Text;

  @NonNull
  public final TextView v650;

  @NonNull
  public final TextView v650Text;

  @NonNull
  public final TextView v660;

  @NonNull
  public final TextView v660Text;

  /**
   * v670 and v670Text are the last pair, and their ids are the last ones bind checks before
   * building the object.
   */
  @NonNull
  public final TextView v670;

  @NonNull
  public final TextView v670Text;

  private PopupReleaseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backArrow,
      @NonNull LinearLayout layoutOkRelease, @NonNull ScrollView licenseScrollview,
      @NonNull Button okRelease, @NonNull TextView releaseTitle,
      @NonNull LinearLayout releaseTitleLayout, @NonNull TextView reportBugs, @NonNull TextView v10,
      @NonNull TextView v10Text, @NonNull TextView v11, @NonNull TextView v11Text,
      @NonNull TextView v12, @NonNull TextView v12Text, @NonNull TextView v13,
      @NonNull TextView v13Text, @NonNull TextView v14, @NonNull TextView v14Text,
      @NonNull TextView v15, @NonNull TextView v15Text, @NonNull TextView v16,
      @NonNull TextView v16Text, @NonNull TextView v17, @NonNull TextView v17Text,
      @NonNull TextView v18, @NonNull TextView v18Text, @NonNull TextView v20,
      @NonNull TextView v20Text, @NonNull TextView v21, @NonNull TextView v21Text,
      @NonNull TextView v22, @NonNull TextView v22Text, @NonNull TextView v23,
      @NonNull TextView v23Text, @NonNull TextView v24, @NonNull TextView v24Text,
      @NonNull TextView v25, @NonNull TextView v25Text, @NonNull TextView v26,
      @NonNull TextView v26Text, @NonNull TextView v27, @NonNull TextView v271,
      @NonNull TextView v271Text, @NonNull TextView v27Text, @NonNull TextView v28,
      @NonNull TextView v28Text, @NonNull TextView v29, @NonNull TextView v291,
      @NonNull TextView v291Text, @NonNull TextView v292, @NonNull TextView v292Text,
      @NonNull TextView v29Text, @NonNull TextView v413, @NonNull TextView v413Text,
      @NonNull TextView v425, @NonNull TextView v425Text, @NonNull TextView v426,
      @NonNull TextView v426Text, @NonNull TextView v428, @NonNull TextView v428Text,
      @NonNull TextView v500, @NonNull TextView v500Text, @NonNull TextView v510,
      @NonNull TextView v510Text, @NonNull TextView v521, @NonNull TextView v521Text,
      @NonNull TextView v522, @NonNull TextView v522Text, @NonNull TextView v523,
      @NonNull TextView v523Text, @NonNull TextView v525, @NonNull TextView v525Text,
      @NonNull TextView v536, @NonNull TextView v536Text, @NonNull TextView v550,
      @NonNull TextView v550Text, @NonNull TextView v551, @NonNull TextView v551Text,
      @NonNull TextView v560, @NonNull TextView v560Text, @NonNull TextView v562,
      @NonNull TextView v562Text, @NonNull TextView v565, @NonNull TextView v565Text,
      @NonNull TextView v566, @NonNull TextView v566Text, @NonNull TextView v567,
      @NonNull TextView v567Text, @NonNull TextView v568, @NonNull TextView v568Text,
      @NonNull TextView v570, @NonNull TextView v570Text, @NonNull TextView v571,
      @NonNull TextView v571Text, @NonNull TextView v572, @NonNull TextView v572Text,
      @NonNull TextView v573, @NonNull TextView v573Text, @NonNull TextView v574,
      @NonNull TextView v574Text, @NonNull TextView v575, @NonNull TextView v575Text,
      @NonNull TextView v576, @NonNull TextView v576Text, @NonNull TextView v600,
      @NonNull TextView v600Important, @NonNull TextView v600Notes, @NonNull TextView v600Text,
      @NonNull TextView v610, @NonNull TextView v610Text, @NonNull TextView v611,
      @NonNull TextView v611Text, @NonNull TextView v612, @NonNull TextView v612Text,
      @NonNull TextView v620, @NonNull TextView v620Text, @NonNull TextView v621,
      @NonNull TextView v621Text, @NonNull TextView v622, @NonNull TextView v622Text,
      @NonNull TextView v630, @NonNull TextView v630Text, @NonNull TextView v631,
      @NonNull TextView v631Text, @NonNull TextView v640, @NonNull TextView v640Text,
      @NonNull TextView v641, @NonNull TextView v641Text, @NonNull TextView v650,
      @NonNull TextView v650Text, @NonNull TextView v660, @NonNull TextView v660Text,
      @NonNull TextView v670, @NonNull TextView v670Text) {
    // Each assignment stores the reference as passed. No view is inspected or modified here, so
    // constructing the binding has no effect on the view tree.
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.layoutOkRelease = layoutOkRelease;
    this.licenseScrollview = licenseScrollview;
    this.okRelease = okRelease;
    this.releaseTitle = releaseTitle;
    this.releaseTitleLayout = releaseTitleLayout;
    this.reportBugs = reportBugs;
    // TextView pairs are assigned in the same order as the parameters. The order has no runtime
    // effect; it only keeps this list easy to compare with the parameter list.
    this.v10 = v10;
    this.v10Text = v10Text;
    this.v11 = v11;
    this.v11Text = v11Text;
    this.v12 = v12;
    this.v12Text = v12Text;
    this.v13 = v13;
    this.v13Text = v13Text;
    this.v14 = v14;
    this.v14Text = v14Text;
    this.v15 = v15;
    this.v15Text = v15Text;
    this.v16 = v16;
    this.v16Text = v16Text;
    this.v17 = v17;
    this.v17Text = v17Text;
    this.v18 = v18;
    this.v18Text = v18Text;
    this.v20 = v20;
    this.v20Text = v20Text;
    this.v21 = v21;
    this.v21Text = v21Text;
    this.v22 = v22;
    this.v22Text = v22Text;
    this.v23 = v23;
    this.v23Text = v23Text;
    this.v24 = v24;
    this.v24Text = v24Text;
    this.v25 = v25;
    this.v25Text = v25Text;
    this.v26 = v26;
    this.v26Text = v26Text;
    this.v27 = v27;
    this.v271 = v271;
    this.v271Text = v271Text;
    this.v27Text = v27Text;
    this.v28 = v28;
    this.v28Text = v28Text;
    this.v29 = v29;
    this.v291 = v291;
    this.v291Text = v291Text;
    this.v292 = v292;
    this.v292Text = v292Text;
    this.v29Text = v29Text;
    this.v413 = v413;
    this.v413Text = v413Text;
    this.v425 = v425;
    this.v425Text = v425Text;
    this.v426 = v426;
    this.v426Text = v426Text;
    this.v428 = v428;
    this.v428Text = v428Text;
    this.v500 = v500;
    this.v500Text = v500Text;
    this.v510 = v510;
    this.v510Text = v510Text;
    this.v521 = v521;
    this.v521Text = v521Text;
    this.v522 = v522;
    this.v522Text = v522Text;
    this.v523 = v523;
    this.v523Text = v523Text;
    this.v525 = v525;
    this.v525Text = v525Text;
    this.v536 = v536;
    this.v536Text = v536Text;
    this.v550 = v550;
    this.v550Text = v550Text;
    this.v551 = v551;
    this.v551Text = v551Text;
    this.v560 = v560;
    this.v560Text = v560Text;
    this.v562 = v562;
    this.v562Text = v562Text;
    this.v565 = v565;
    this.v565Text = v565Text;
    this.v566 = v566;
    this.v566Text = v566Text;
    this.v567 = v567;
    this.v567Text = v567Text;
    this.v568 = v568;
    this.v568Text = v568Text;
    this.v570 = v570;
    this.v570Text = v570Text;
    this.v571 = v571;
    this.v571Text = v571Text;
    this.v572 = v572;
    this.v572Text = v572Text;
    this.v573 = v573;
    this.v573Text = v573Text;
    this.v574 = v574;
    this.v574Text = v574Text;
    this.v575 = v575;
    this.v575Text = v575Text;
    this.v576 = v576;
    this.v576Text = v576Text;
    // The v600 group assigns four fields, matching the four parameters at that position.
    this.v600 = v600;
    this.v600Important = v600Important;
    this.v600Notes = v600Notes;
    this.v600Text = v600Text;
    this.v610 = v610;
    this.v610Text = v610Text;
    this.v611 = v611;
    this.v611Text = v611Text;
    this.v612 = v612;
    this.v612Text = v612Text;
    this.v620 = v620;
    this.v620Text = v620Text;
    this.v621 = v621;
    this.v621Text = v621Text;
    this.v622 = v622;
    this.v622Text = v622Text;
    this.v630 = v630;
    this.v630Text = v630Text;
    this.v631 = v631;
    this.v631Text = v631Text;
    this.v640 = v640;
    this.v640Text = v640Text;
    this.v641 = v641;
    this.v641Text = v641Text;
    this.v650 = v650;
    this.v650Text = v650Text;
    this.v660 = v660;
    this.v660Text = v660Text;
    this.v670 = v670;
    this.v670Text = v670Text;
  }

  /**
   * Returns the RelativeLayout given to bind, meeting the ViewBinding contract. The narrower
   * return type lets callers use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The inflated tree is not added anywhere,
   * and the root's layout attributes get no parent to turn them into LayoutParams, so the caller
   * must attach getRoot() to a container or window itself.
   */
  @NonNull
  public static PopupReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates popup_release and then binds it. When parent is given, it is used for the root's
   * LayoutParams during inflation and, if attachToParent is true, as the container the root is
   * added to.
   */
  @NonNull
  public static PopupReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater.inflate returns the parent instead of the new root, and bind needs the
    // popup's own RelativeLayout.
    View root = inflater.inflate(R.layout.popup_release, parent, false);
    // Attaching is done by hand so that bind still receives the inflated root. If attachToParent
    // is true and parent is null, addView throws a NullPointerException, so callers passing true
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so an absent id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate, as long as its root is a
   * RelativeLayout containing every required id. Each call returns a new binding and stores
   * nothing on the views.
   */
  @NonNull
  public static PopupReleaseBinding bind(@NonNull View rootView) {
    // id holds the resource id of the lookup in progress. It is declared outside the labeled block
    // so the code after the block can still read it after a break.
    int id;
    // The labeled block gives every failed lookup a single exit. Each null check breaks to the
    // code after the block instead of throwing on the spot, so the error message is built in one
    // place.
    missingId: {
      // id is set before each lookup, not after, so that on a break it still names the view that
      // was not found. For example, if back_arrow is absent, id equals R.id.back_arrow when the
      // block is left.
      id = R.id.back_arrow;
      // findChildViewById searches among rootView's descendants and returns null when none
      // matches. The result is cast to ImageView at this assignment, so a view with this id but
      // another class throws a ClassCastException instead of the missing-id error.
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      // A null result means the id is absent from the tree. Breaking here skips every later
      // lookup, so only the first absent id is reported even when several are missing.
      if (backArrow == null) {
        break missingId;
      }

      // Each later step repeats the same three moves: set id, look up, break on null. A new view
      // must follow that pattern and be placed at the position matching its constructor parameter.
      id = R.id.layout_ok_release;
      LinearLayout layoutOkRelease = ViewBindings.findChildViewById(rootView, id);
      if (layoutOkRelease == null) {
        break missingId;
      }

      id = R.id.license_scrollview;
      ScrollView licenseScrollview = ViewBindings.findChildViewById(rootView, id);
      if (licenseScrollview == null) {
        break missingId;
      }

      // The Button type here and in the field must agree with the element declared in the layout.
      // ok_release is resolved independently of layout_ok_release.
      id = R.id.ok_release;
      Button okRelease = ViewBindings.findChildViewById(rootView, id);
      if (okRelease == null) {
        break missingId;
      }

      id = R.id.release_title;
      TextView releaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (releaseTitle == null) {
        break missingId;
      }

      id = R.id.release_title_layout;
      LinearLayout releaseTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (releaseTitleLayout == null) {
        break missingId;
      }

      id = R.id.report_bugs;
      TextView reportBugs = ViewBindings.findChildViewById(rootView, id);
      if (reportBugs == null) {
        break missingId;
      }

      // The numbered TextView lookups start here. Each plain name maps to the id of the same name,
      // and each Text field maps to that id with _text appended.
      id = R.id.v10;
      TextView v10 = ViewBindings.findChildViewById(rootView, id);
      if (v10 == null) {
        break missingId;
      }

      id = R.id.v10_text;
      TextView v10Text = ViewBindings.findChildViewById(rootView, id);
      if (v10Text == null) {
        break missingId;
      }

      id = R.id.v11;
      TextView v11 = ViewBindings.findChildViewById(rootView, id);
      if (v11 == null) {
        break missingId;
      }

      id = R.id.v11_text;
      TextView v11Text = ViewBindings.findChildViewById(rootView, id);
      if (v11Text == null) {
        break missingId;
      }

      id = R.id.v12;
      TextView v12 = ViewBindings.findChildViewById(rootView, id);
      if (v12 == null) {
        break missingId;
      }

      id = R.id.v12_text;
      TextView v12Text = ViewBindings.findChildViewById(rootView, id);
      if (v12Text == null) {
        break missingId;
      }

      id = R.id.v13;
      TextView v13 = ViewBindings.findChildViewById(rootView, id);
      if (v13 == null) {
        break missingId;
      }

      id = R.id.v13_text;
      TextView v13Text = ViewBindings.findChildViewById(rootView, id);
      if (v13Text == null) {
        break missingId;
      }

      id = R.id.v14;
      TextView v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
        break missingId;
      }

      id = R.id.v14_text;
      TextView v14Text = ViewBindings.findChildViewById(rootView, id);
      if (v14Text == null) {
        break missingId;
      }

      id = R.id.v15;
      TextView v15 = ViewBindings.findChildViewById(rootView, id);
      if (v15 == null) {
        break missingId;
      }

      id = R.id.v15_text;
      TextView v15Text = ViewBindings.findChildViewById(rootView, id);
      if (v15Text == null) {
        break missingId;
      }

      id = R.id.v16;
      TextView v16 = ViewBindings.findChildViewById(rootView, id);
      if (v16 == null) {
        break missingId;
      }

      id = R.id.v16_text;
      TextView v16Text = ViewBindings.findChildViewById(rootView, id);
      if (v16Text == null) {
        break missingId;
      }

      id = R.id.v17;
      TextView v17 = ViewBindings.findChildViewById(rootView, id);
      if (v17 == null) {
        break missingId;
      }

      id = R.id.v17_text;
      TextView v17Text = ViewBindings.findChildViewById(rootView, id);
      if (v17Text == null) {
        break missingId;
      }

      id = R.id.v18;
      TextView v18 = ViewBindings.findChildViewById(rootView, id);
      if (v18 == null) {
        break missingId;
      }

      id = R.id.v18_text;
      TextView v18Text = ViewBindings.findChildViewById(rootView, id);
      if (v18Text == null) {
        break missingId;
      }

      id = R.id.v20;
      TextView v20 = ViewBindings.findChildViewById(rootView, id);
      if (v20 == null) {
        break missingId;
      }

      id = R.id.v20_text;
      TextView v20Text = ViewBindings.findChildViewById(rootView, id);
      if (v20Text == null) {
        break missingId;
      }

      id = R.id.v21;
      TextView v21 = ViewBindings.findChildViewById(rootView, id);
      if (v21 == null) {
        break missingId;
      }

      id = R.id.v21_text;
      TextView v21Text = ViewBindings.findChildViewById(rootView, id);
      if (v21Text == null) {
        break missingId;
      }

      id = R.id.v22;
      TextView v22 = ViewBindings.findChildViewById(rootView, id);
      if (v22 == null) {
        break missingId;
      }

      id = R.id.v22_text;
      TextView v22Text = ViewBindings.findChildViewById(rootView, id);
      if (v22Text == null) {
        break missingId;
      }

      id = R.id.v23;
      TextView v23 = ViewBindings.findChildViewById(rootView, id);
      if (v23 == null) {
        break missingId;
      }

      id = R.id.v23_text;
      TextView v23Text = ViewBindings.findChildViewById(rootView, id);
      if (v23Text == null) {
        break missingId;
      }

      id = R.id.v24;
      TextView v24 = ViewBindings.findChildViewById(rootView, id);
      if (v24 == null) {
        break missingId;
      }

      id = R.id.v24_text;
      TextView v24Text = ViewBindings.findChildViewById(rootView, id);
      if (v24Text == null) {
        break missingId;
      }

      id = R.id.v25;
      TextView v25 = ViewBindings.findChildViewById(rootView, id);
      if (v25 == null) {
        break missingId;
      }

      id = R.id.v25_text;
      TextView v25Text = ViewBindings.findChildViewById(rootView, id);
      if (v25Text == null) {
        break missingId;
      }

      id = R.id.v26;
      TextView v26 = ViewBindings.findChildViewById(rootView, id);
      if (v26 == null) {
        break missingId;
      }

      id = R.id.v26_text;
      TextView v26Text = ViewBindings.findChildViewById(rootView, id);
      if (v26Text == null) {
        break missingId;
      }

      // v271 and v271_text are looked up between v27 and v27_text, matching where their parameters
      // sit in the constructor.
      id = R.id.v27;
      TextView v27 = ViewBindings.findChildViewById(rootView, id);
      if (v27 == null) {
        break missingId;
      }

      id = R.id.v271;
      TextView v271 = ViewBindings.findChildViewById(rootView, id);
      if (v271 == null) {
        break missingId;
      }

      id = R.id.v271_text;
      TextView v271Text = ViewBindings.findChildViewById(rootView, id);
      if (v271Text == null) {
        break missingId;
      }

      id = R.id.v27_text;
      TextView v27Text = ViewBindings.findChildViewById(rootView, id);
      if (v27Text == null) {
        break missingId;
      }

      id = R.id.v28;
      TextView v28 = ViewBindings.findChildViewById(rootView, id);
      if (v28 == null) {
        break missingId;
      }

      id = R.id.v28_text;
      TextView v28Text = ViewBindings.findChildViewById(rootView, id);
      if (v28Text == null) {
        break missingId;
      }

      // The same interleaving applies for v29: v291, v291_text, v292 and v292_text are resolved
      // before v29_text.
      id = R.id.v29;
      TextView v29 = ViewBindings.findChildViewById(rootView, id);
      if (v29 == null) {
        break missingId;
      }

      id = R.id.v291;
      TextView v291 = ViewBindings.findChildViewById(rootView, id);
      if (v291 == null) {
        break missingId;
      }

      id = R.id.v291_text;
      TextView v291Text = ViewBindings.findChildViewById(rootView, id);
      if (v291Text == null) {
        break missingId;
      }

      id = R.id.v292;
      TextView v292 = ViewBindings.findChildViewById(rootView, id);
      if (v292 == null) {
        break missingId;
      }

      id = R.id.v292_text;
      TextView v292Text = ViewBindings.findChildViewById(rootView, id);
      if (v292Text == null) {
        break missingId;
      }

      id = R.id.v29_text;
      TextView v29Text = ViewBindings.findChildViewById(rootView, id);
      if (v29Text == null) {
        break missingId;
      }

      // The remaining lookups use three-digit ids. They differ from the earlier ones only in the
      // id and the local variable.
      id = R.id.v413;
      TextView v413 = ViewBindings.findChildViewById(rootView, id);
      if (v413 == null) {
        break missingId;
      }

      id = R.id.v413_text;
      TextView v413Text = ViewBindings.findChildViewById(rootView, id);
      if (v413Text == null) {
        break missingId;
      }

      id = R.id.v425;
      TextView v425 = ViewBindings.findChildViewById(rootView, id);
      if (v425 == null) {
        break missingId;
      }

      id = R.id.v425_text;
      TextView v425Text = ViewBindings.findChildViewById(rootView, id);
      if (v425Text == null) {
        break missingId;
      }

      id = R.id.v426;
      TextView v426 = ViewBindings.findChildViewById(rootView, id);
      if (v426 == null) {
        break missingId;
      }

      id = R.id.v426_text;
      TextView v426Text = ViewBindings.findChildViewById(rootView, id);
      if (v426Text == null) {
        break missingId;
      }

      id = R.id.v428;
      TextView v428 = ViewBindings.findChildViewById(rootView, id);
      if (v428 == null) {
        break missingId;
      }

      id = R.id.v428_text;
      TextView v428Text = ViewBindings.findChildViewById(rootView, id);
      if (v428Text == null) {
        break missingId;
      }

      id = R.id.v500;
      TextView v500 = ViewBindings.findChildViewById(rootView, id);
      if (v500 == null) {
        break missingId;
      }

      id = R.id.v500_text;
      TextView v500Text = ViewBindings.findChildViewById(rootView, id);
      if (v500Text == null) {
        break missingId;
      }

      id = R.id.v510;
      TextView v510 = ViewBindings.findChildViewById(rootView, id);
      if (v510 == null) {
        break missingId;
      }

      id = R.id.v510_text;
      TextView v510Text = ViewBindings.findChildViewById(rootView, id);
      if (v510Text == null) {
        break missingId;
      }

      id = R.id.v521;
      TextView v521 = ViewBindings.findChildViewById(rootView, id);
      if (v521 == null) {
        break missingId;
      }

      id = R.id.v521_text;
      TextView v521Text = ViewBindings.findChildViewById(rootView, id);
      if (v521Text == null) {
        break missingId;
      }

      id = R.id.v522;
      TextView v522 = ViewBindings.findChildViewById(rootView, id);
      if (v522 == null) {
        break missingId;
      }

      id = R.id.v522_text;
      TextView v522Text = ViewBindings.findChildViewById(rootView, id);
      if (v522Text == null) {
        break missingId;
      }

      id = R.id.v523;
      TextView v523 = ViewBindings.findChildViewById(rootView, id);
      if (v523 == null) {
        break missingId;
      }

      id = R.id.v523_text;
      TextView v523Text = ViewBindings.findChildViewById(rootView, id);
      if (v523Text == null) {
        break missingId;
      }

      id = R.id.v525;
      TextView v525 = ViewBindings.findChildViewById(rootView, id);
      if (v525 == null) {
        break missingId;
      }

      id = R.id.v525_text;
      TextView v525Text = ViewBindings.findChildViewById(rootView, id);
      if (v525Text == null) {
        break missingId;
      }

      id = R.id.v536;
      TextView v536 = ViewBindings.findChildViewById(rootView, id);
      if (v536 == null) {
        break missingId;
      }

      id = R.id.v536_text;
      TextView v536Text = ViewBindings.findChildViewById(rootView, id);
      if (v536Text == null) {
        break missingId;
      }

      id = R.id.v550;
      TextView v550 = ViewBindings.findChildViewById(rootView, id);
      if (v550 == null) {
        break missingId;
      }

      id = R.id.v550_text;
      TextView v550Text = ViewBindings.findChildViewById(rootView, id);
      if (v550Text == null) {
        break missingId;
      }

      id = R.id.v551;
      TextView v551 = ViewBindings.findChildViewById(rootView, id);
      if (v551 == null) {
        break missingId;
      }

      id = R.id.v551_text;
      TextView v551Text = ViewBindings.findChildViewById(rootView, id);
      if (v551Text == null) {
        break missingId;
      }

      id = R.id.v560;
      TextView v560 = ViewBindings.findChildViewById(rootView, id);
      if (v560 == null) {
        break missingId;
      }

      id = R.id.v560_text;
      TextView v560Text = ViewBindings.findChildViewById(rootView, id);
      if (v560Text == null) {
        break missingId;
      }

      id = R.id.v562;
      TextView v562 = ViewBindings.findChildViewById(rootView, id);
      if (v562 == null) {
        break missingId;
      }

      id = R.id.v562_text;
      TextView v562Text = ViewBindings.findChildViewById(rootView, id);
      if (v562Text == null) {
        break missingId;
      }

      id = R.id.v565;
      TextView v565 = ViewBindings.findChildViewById(rootView, id);
      if (v565 == null) {
        break missingId;
      }

      id = R.id.v565_text;
      TextView v565Text = ViewBindings.findChildViewById(rootView, id);
      if (v565Text == null) {
        break missingId;
      }

      id = R.id.v566;
      TextView v566 = ViewBindings.findChildViewById(rootView, id);
      if (v566 == null) {
        break missingId;
      }

      id = R.id.v566_text;
      TextView v566Text = ViewBindings.findChildViewById(rootView, id);
      if (v566Text == null) {
        break missingId;
      }

      id = R.id.v567;
      TextView v567 = ViewBindings.findChildViewById(rootView, id);
      if (v567 == null) {
        break missingId;
      }

      id = R.id.v567_text;
      TextView v567Text = ViewBindings.findChildViewById(rootView, id);
      if (v567Text == null) {
        break missingId;
      }

      id = R.id.v568;
      TextView v568 = ViewBindings.findChildViewById(rootView, id);
      if (v568 == null) {
        break missingId;
      }

      id = R.id.v568_text;
      TextView v568Text = ViewBindings.findChildViewById(rootView, id);
      if (v568Text == null) {
        break missingId;
      }

      id = R.id.v570;
      TextView v570 = ViewBindings.findChildViewById(rootView, id);
      if (v570 == null) {
        break missingId;
      }

      id = R.id.v570_text;
      TextView v570Text = ViewBindings.findChildViewById(rootView, id);
      if (v570Text == null) {
        break missingId;
      }

      id = R.id.v571;
      TextView v571 = ViewBindings.findChildViewById(rootView, id);
      if (v571 == null) {
        break missingId;
      }

      id = R.id.v571_text;
      TextView v571Text = ViewBindings.findChildViewById(rootView, id);
      if (v571Text == null) {
        break missingId;
      }

      id = R.id.v572;
      TextView v572 = ViewBindings.findChildViewById(rootView, id);
      if (v572 == null) {
        break missingId;
      }

      id = R.id.v572_text;
      TextView v572Text = ViewBindings.findChildViewById(rootView, id);
      if (v572Text == null) {
        break missingId;
      }

      id = R.id.v573;
      TextView v573 = ViewBindings.findChildViewById(rootView, id);
      if (v573 == null) {
        break missingId;
      }

      id = R.id.v573_text;
      TextView v573Text = ViewBindings.findChildViewById(rootView, id);
      if (v573Text == null) {
        break missingId;
      }

      id = R.id.v574;
      TextView v574 = ViewBindings.findChildViewById(rootView, id);
      if (v574 == null) {
        break missingId;
      }

      id = R.id.v574_text;
      TextView v574Text = ViewBindings.findChildViewById(rootView, id);
      if (v574Text == null) {
        break missingId;
      }

      id = R.id.v575;
      TextView v575 = ViewBindings.findChildViewById(rootView, id);
      if (v575 == null) {
        break missingId;
      }

      id = R.id.v575_text;
      TextView v575Text = ViewBindings.findChildViewById(rootView, id);
      if (v575Text == null) {
        break missingId;
      }

      id = R.id.v576;
      TextView v576 = ViewBindings.findChildViewById(rootView, id);
      if (v576 == null) {
        break missingId;
      }

      id = R.id.v576_text;
      TextView v576Text = ViewBindings.findChildViewById(rootView, id);
      if (v576Text == null) {
        break missingId;
      }

      // The v600 entry resolves four ids instead of two. All four must be present, or the block
      // exits with id set to the first one absent.
      id = R.id.v600;
      TextView v600 = ViewBindings.findChildViewById(rootView, id);
      if (v600 == null) {
        break missingId;
      }

      id = R.id.v600_important;
      TextView v600Important = ViewBindings.findChildViewById(rootView, id);
      if (v600Important == null) {
        break missingId;
      }

      id = R.id.v600_notes;
      TextView v600Notes = ViewBindings.findChildViewById(rootView, id);
      if (v600Notes == null) {
        break missingId;
      }

      id = R.id.v600_text;
      TextView v600Text = ViewBindings.findChildViewById(rootView, id);
      if (v600Text == null) {
        break missingId;
      }

      id = R.id.v610;
      TextView v610 = ViewBindings.findChildViewById(rootView, id);
      if (v610 == null) {
        break missingId;
      }

      id = R.id.v610_text;
      TextView v610Text = ViewBindings.findChildViewById(rootView, id);
      if (v610Text == null) {
        break missingId;
      }

      id = R.id.v611;
      TextView v611 = ViewBindings.findChildViewById(rootView, id);
      if (v611 == null) {
        break missingId;
      }

      id = R.id.v611_text;
      TextView v611Text = ViewBindings.findChildViewById(rootView, id);
      if (v611Text == null) {
        break missingId;
      }

      id = R.id.v612;
      TextView v612 = ViewBindings.findChildViewById(rootView, id);
      if (v612 == null) {
        break missingId;
      }

      id = R.id.v612_text;
      TextView v612Text = ViewBindings.findChildViewById(rootView, id);
      if (v612Text == null) {
        break missingId;
      }

      id = R.id.v620;
      TextView v620 = ViewBindings.findChildViewById(rootView, id);
      if (v620 == null) {
        break missingId;
      }

      id = R.id.v620_text;
      TextView v620Text = ViewBindings.findChildViewById(rootView, id);
      if (v620Text == null) {
        break missingId;
      }

      id = R.id.v621;
      TextView v621 = ViewBindings.findChildViewById(rootView, id);
      if (v621 == null) {
        break missingId;
      }

      id = R.id.v621_text;
      TextView v621Text = ViewBindings.findChildViewById(rootView, id);
      if (v621Text == null) {
        break missingId;
      }

      id = R.id.v622;
      TextView v622 = ViewBindings.findChildViewById(rootView, id);
      if (v622 == null) {
        break missingId;
      }

      id = R.id.v622_text;
      TextView v622Text = ViewBindings.findChildViewById(rootView, id);
      if (v622Text == null) {
        break missingId;
      }

      id = R.id.v630;
      TextView v630 = ViewBindings.findChildViewById(rootView, id);
      if (v630 == null) {
        break missingId;
      }

      id = R.id.v630_text;
      TextView v630Text = ViewBindings.findChildViewById(rootView, id);
      if (v630Text == null) {
        break missingId;
      }

      id = R.id.v631;
      TextView v631 = ViewBindings.findChildViewById(rootView, id);
      if (v631 == null) {
        break missingId;
      }

      id = R.id.v631_text;
      TextView v631Text = ViewBindings.findChildViewById(rootView, id);
      if (v631Text == null) {
        break missingId;
      }

      id = R.id.v640;
      TextView v640 = ViewBindings.findChildViewById(rootView, id);
      if (v640 == null) {
        break missingId;
      }

      id = R.id.v640_text;
      TextView v640Text = ViewBindings.findChildViewById(rootView, id);
      if (v640Text == null) {
        break missingId;
      }

      id = R.id.v641;
      TextView v641 = ViewBindings.findChildViewById(rootView, id);
      if (v641 == null) {
        break missingId;
      }

      id = R.id.v641_text;
      TextView v641Text = ViewBindings.findChildViewById(rootView, id);
      if (v641Text == null) {
        break missingId;
      }

      id = R.id.v650;
      TextView v650 = ViewBindings.findChildViewById(rootView, id);
      if (v650 == null) {
        break missingId;
      }

      id = R.id.v650_text;
      TextView v650Text = ViewBindings.findChildViewById(rootView, id);
      if (v650Text == null) {
        break missingId;
      }

      id = R.id.v660;
      TextView v660 = ViewBindings.findChildViewById(rootView, id);
      if (v660 == null) {
        break missingId;
      }

      id = R.id.v660_text;
      TextView v660Text = ViewBindings.findChildViewById(rootView, id);
      if (v660Text == null) {
        break missingId;
      }

      id = R.id.v670;
      TextView v670 = ViewBindings.findChildViewById(rootView, id);
      if (v670 == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor call below means every required id
      // resolved to a non-null view.
      id = R.id.v670_text;
      TextView v670Text = ViewBindings.findChildViewById(rootView, id);
      if (v670Text == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups succeed. A root of another type
      // that has every id fails here with a ClassCastException, while a root of another type that
      // lacks an id still reports the missing id first.
      return new PopupReleaseBinding((RelativeLayout) rootView, backArrow, layoutOkRelease,
          licenseScrollview, okRelease, releaseTitle, releaseTitleLayout, reportBugs, v10, v10Text,
          v11, v11Text, v12, v12Text, v13, v13Text, v14, v14Text, v15, v15Text, v16, v16Text, v17,
          v17Text, v18, v18Text, v20, v20Text, v21, v21Text, v22, v22Text, v23, v23Text, v24,
          v24Text, v25, v25Text, v26, v26Text, v27, v271, v271Text, v27Text, v28, v28Text, v29, v291,
          v291Text, v292, v292Text, v29Text, v413, v413Text, v425, v425Text, v426, v426Text, v428,
          v428Text, v500, v500Text, v510, v510Text, v521, v521Text, v522, v522Text, v523, v523Text,
          v525, v525Text, v536, v536Text, v550, v550Text, v551, v551Text, v560, v560Text, v562,
          v562Text, v565, v565Text, v566, v566Text, v567, v567Text, v568, v568Text, v570, v570Text,
          v571, v571Text, v572, v572Text, v573, v573Text, v574, v574Text, v575, v575Text, v576,
          v576Text, v600, v600Important, v600Notes, v600Text, v610, v610Text, v611, v611Text, v612,
          v612Text, v620, v620Text, v621, v621Text, v622, v622Text, v630, v630Text, v631, v631Text,
          v640, v640Text, v641, v641Text, v650, v650Text, v660, v660Text, v670, v670Text);
    }
    // Reached only through a break, because the successful path returns inside the block.
    // getResourceName turns the integer in id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate methods never
    // receive a partly filled binding. The message is the fixed prefix joined with the name looked
    // up above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
