/*
 * Gives typed, final references to each view of the settings screen layout, so callers reach a
 * checkbox or button without looking it up by id. An instance comes only from bind, either
 * directly on a view tree that is already built or through inflate, which builds the layout first.
 * bind searches the root for each required id in a fixed order and wraps the included toolbar in
 * its own binding. It constructs the object only when every lookup succeeds. The first id not
 * found ends the search with a NullPointerException naming that id.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * View binding class for activity_settings.xml
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Same view that was passed to bind; the cast to RelativeLayout happens only after all lookups,
   * so a root of another type fails with ClassCastException rather than the missing-view message.
   */
  private final RelativeLayout rootView;

  /**
   * Each checkbox field below is bound from its own id and is never null once construction
   * succeeds.
   */
  public final CheckBox accountTransferCheckbox;

  public final CheckBox allWalletsCheckbox;

  public final Button btnChangePassword;

  public final Button btnDisablePassword;

  public final Button btnSetLanguage;

  public final Button btnSetPassword;

  public final LinearLayout buttonsEditPassword;

  public final CheckBox categoryNameCheckbox;

  public final CheckBox confirmationCheckbox;

  public final TextView currencyInfo;

  public final CheckBox dateHeaderCheckbox;

  public final CheckBox formatCheckbox;

  public final CheckBox graphPieCheckbox;

  public final CheckBox graphPieRotationCheckbox;

  public final CheckBox graphsOwnTransfersCheckbox;

  public final CheckBox incomeCheckbox;

  public final CheckBox noteCheckbox;

  public final LinearLayout radioButtonsLayout;

  /**
   * The group and the three style RadioButtons are bound as separate fields, so code can use
   * either the group or a single button without a further lookup.
   */
  public final RadioGroup radioStyle;

  public final CheckBox showUserIdCheckbox;

  public final RadioButton styleAutomatic;

  public final RadioButton styleDark;

  public final RadioButton styleLight;

  public final TextView themeLabel;

  /**
   * A nested binding rather than a plain view: bind hands the included toolbar view to
   * ToolBarWithoutLogoBinding.bind and stores the result.
   */
  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  public final CheckBox typeCheckbox;

  /**
   * Private, so instances come only from bind, which passes views already checked for null. Many
   * parameters share a type (for example the many CheckBoxes), so swapping two arguments in bind's
   * call would compile but attach fields to the wrong views.
   */
  private ActivitySettingsBinding(RelativeLayout rootView, CheckBox accountTransferCheckbox,
      CheckBox allWalletsCheckbox, Button btnChangePassword, Button btnDisablePassword,
      Button btnSetLanguage, Button btnSetPassword, LinearLayout buttonsEditPassword,
      CheckBox categoryNameCheckbox, CheckBox confirmationCheckbox, TextView currencyInfo,
      CheckBox dateHeaderCheckbox, CheckBox formatCheckbox, CheckBox graphPieCheckbox,
      CheckBox graphPieRotationCheckbox, CheckBox graphsOwnTransfersCheckbox,
      CheckBox incomeCheckbox, CheckBox noteCheckbox, LinearLayout radioButtonsLayout,
      RadioGroup radioStyle, CheckBox showUserIdCheckbox, RadioButton styleAutomatic,
      RadioButton styleDark, RadioButton styleLight, TextView themeLabel,
      ToolBarWithoutLogoBinding toolBarWithoutLogo, CheckBox typeCheckbox) {
    this.rootView = rootView;
    this.accountTransferCheckbox = accountTransferCheckbox;
    this.allWalletsCheckbox = allWalletsCheckbox;
    this.btnChangePassword = btnChangePassword;
    this.btnDisablePassword = btnDisablePassword;
    this.btnSetLanguage = btnSetLanguage;
    this.btnSetPassword = btnSetPassword;
    this.buttonsEditPassword = buttonsEditPassword;
    this.categoryNameCheckbox = categoryNameCheckbox;
    this.confirmationCheckbox = confirmationCheckbox;
    this.currencyInfo = currencyInfo;
    this.dateHeaderCheckbox = dateHeaderCheckbox;
    this.formatCheckbox = formatCheckbox;
    this.graphPieCheckbox = graphPieCheckbox;
    this.graphPieRotationCheckbox = graphPieRotationCheckbox;
    this.graphsOwnTransfersCheckbox = graphsOwnTransfersCheckbox;
    this.incomeCheckbox = incomeCheckbox;
    this.noteCheckbox = noteCheckbox;
    this.radioButtonsLayout = radioButtonsLayout;
    this.radioStyle = radioStyle;
    this.showUserIdCheckbox = showUserIdCheckbox;
    this.styleAutomatic = styleAutomatic;
    this.styleDark = styleDark;
    this.styleLight = styleLight;
    this.themeLabel = themeLabel;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
    this.typeCheckbox = typeCheckbox;
  }

  /**
   * This is the view a caller places on screen; field views are reached through the binding, not
   * through this root.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout's root gets no layout parameters from a container and
   * is attached nowhere.
   */
  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root and not the
    // parent, which bind needs for its cast; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing id throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Walks the ids in the fixed order below, using ViewBindings.findChildViewById, which searches
   * the root's descendants but not the root itself. For example, if date_header_checkbox is
   * absent, the ten lookups before it succeed, id is left at R.id.date_header_checkbox, and the
   * exception message names that resource.
   */
  public static ActivitySettingsBinding bind(View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any break skips the return at the end of the block and falls through to the throw; reaching
    // that return is the only way out without an exception.
    missingId: {
      id = R.id.account_transfer_checkbox;
      CheckBox accountTransferCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (accountTransferCheckbox == null) {
        break missingId;
      }

      id = R.id.all_wallets_checkbox;
      CheckBox allWalletsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allWalletsCheckbox == null) {
        break missingId;
      }

      id = R.id.btn_change_password;
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_disable_password;
      Button btnDisablePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnDisablePassword == null) {
        break missingId;
      }

      id = R.id.btn_set_language;
      Button btnSetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnSetLanguage == null) {
        break missingId;
      }

      id = R.id.btn_set_password;
      Button btnSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPassword == null) {
        break missingId;
      }

      id = R.id.buttons_edit_password;
      LinearLayout buttonsEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonsEditPassword == null) {
        break missingId;
      }

      id = R.id.category_name_checkbox;
      CheckBox categoryNameCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameCheckbox == null) {
        break missingId;
      }

      id = R.id.confirmation_checkbox;
      CheckBox confirmationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCheckbox == null) {
        break missingId;
      }

      id = R.id.currency_info;
      TextView currencyInfo = ViewBindings.findChildViewById(rootView, id);
      if (currencyInfo == null) {
        break missingId;
      }

      id = R.id.date_header_checkbox;
      CheckBox dateHeaderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dateHeaderCheckbox == null) {
        break missingId;
      }

      id = R.id.format_checkbox;
      CheckBox formatCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (formatCheckbox == null) {
        break missingId;
      }

      id = R.id.graph_pie_checkbox;
      CheckBox graphPieCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (graphPieCheckbox == null) {
        break missingId;
      }

      id = R.id.graph_pie_rotation_checkbox;
      CheckBox graphPieRotationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (graphPieRotationCheckbox == null) {
        break missingId;
      }

      id = R.id.graphs_own_transfers_checkbox;
      CheckBox graphsOwnTransfersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (graphsOwnTransfersCheckbox == null) {
        break missingId;
      }

      id = R.id.income_checkbox;
      CheckBox incomeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (incomeCheckbox == null) {
        break missingId;
      }

      id = R.id.note_checkbox;
      CheckBox noteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noteCheckbox == null) {
        break missingId;
      }

      id = R.id.radioButtonsLayout;
      LinearLayout radioButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonsLayout == null) {
        break missingId;
      }

      id = R.id.radioStyle;
      RadioGroup radioStyle = ViewBindings.findChildViewById(rootView, id);
      if (radioStyle == null) {
        break missingId;
      }

      id = R.id.show_user_id_checkbox;
      CheckBox showUserIdCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (showUserIdCheckbox == null) {
        break missingId;
      }

      id = R.id.style_automatic;
      RadioButton styleAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (styleAutomatic == null) {
        break missingId;
      }

      id = R.id.style_dark;
      RadioButton styleDark = ViewBindings.findChildViewById(rootView, id);
      if (styleDark == null) {
        break missingId;
      }

      id = R.id.style_light;
      RadioButton styleLight = ViewBindings.findChildViewById(rootView, id);
      if (styleLight == null) {
        break missingId;
      }

      id = R.id.theme_label;
      TextView themeLabel = ViewBindings.findChildViewById(rootView, id);
      if (themeLabel == null) {
        break missingId;
      }

      id = R.id.tool_bar_without_logo;
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      // Whatever ToolBarWithoutLogoBinding.bind throws passes out of this method unchanged, before
      // type_checkbox is looked up.
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

      id = R.id.type_checkbox;
      CheckBox typeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (typeCheckbox == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((RelativeLayout) rootView, accountTransferCheckbox,
          allWalletsCheckbox, btnChangePassword, btnDisablePassword, btnSetLanguage, btnSetPassword,
          buttonsEditPassword, categoryNameCheckbox, confirmationCheckbox, currencyInfo,
          dateHeaderCheckbox, formatCheckbox, graphPieCheckbox, graphPieRotationCheckbox,
          graphsOwnTransfersCheckbox, incomeCheckbox, noteCheckbox, radioButtonsLayout, radioStyle,
          showUserIdCheckbox, styleAutomatic, styleDark, styleLight, themeLabel,
          binding_toolBarWithoutLogo, typeCheckbox);
    }
    // getResourceName turns the numeric id left by the failing lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
