/*
 * Binds the export screen layout to one object of typed, final view references, so callers get its
 * spinners, check boxes, radio controls and export buttons without their own lookups. inflate
 * creates the layout and passes its root to bind. bind finds each required child by ID in a fixed
 * order, takes the root itself as the content layout, and wraps the included toolbar in its own
 * binding. The private constructor runs only after every lookup has succeeded, so a returned
 * binding has no null fields. A failed lookup ends bind with an exception that names the first
 * missing ID.
 */
package vopo.easyhomefinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vopo.easyhomefinance.R;

/**
 * Each public field is assigned once, in the constructor, from the view tree passed to bind. The
 * references stay tied to that one tree and are not refreshed if views are later added or removed.
 */
public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView accountImage;

  @NonNull
  public final Spinner accountSpinner;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final TextView between;

  @NonNull
  public final Spinner categoriesSpinner;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final CheckBox checkAccountType;

  @NonNull
  public final CheckBox checkCategoryType;

  @NonNull
  public final CheckBox checkDateType;

  @NonNull
  public final CheckBox checkInOutType;

  @NonNull
  public final CheckBox checkPaymentType;

  /**
   * Not a separate child view: bind fills this with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final Button dateButtonFirst;

  @NonNull
  public final Button dateButtonSecond;

  @NonNull
  public final TextView exportAllLabel;

  @NonNull
  public final RadioButton exportAllRadio;

  @NonNull
  public final TextView exportSelectionLabel;

  @NonNull
  public final RadioButton exportSelectionRadio;

  @NonNull
  public final Button exportThisToCsv;

  @NonNull
  public final Button exportThisToExcel;

  @NonNull
  public final Button exportThisToPdf;

  @NonNull
  public final Button exportThisToXml;

  @NonNull
  public final Button exportToCsv;

  @NonNull
  public final Button exportToExcel;

  @NonNull
  public final Button exportToPdf;

  @NonNull
  public final Button exportToXml;

  @NonNull
  public final RadioButton income;

  @NonNull
  public final LinearLayout layoutAccountType;

  @NonNull
  public final LinearLayout layoutCategoryType;

  @NonNull
  public final LinearLayout layoutDateType;

  @NonNull
  public final LinearLayout layoutInOutType;

  @NonNull
  public final LinearLayout layoutPaymentType;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final RadioButton outcome;

  @NonNull
  public final RadioGroup radioExport;

  @NonNull
  public final RadioGroup radioFinance;

  @NonNull
  public final LinearLayout selectionLayout;

  /**
   * Holds the nested binding for the included toolbar rather than a raw view; the toolbar's
   * children are reached through it.
   */
  @NonNull
  public final ToolBarWithoutLogoBinding toolBarWithoutLogo;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final Spinner typesSpinner;

  /**
   * Only bind calls this. The argument order must match that call exactly, because many parameters
   * share a type (ten Buttons, five CheckBoxes, four RadioButtons), and a swapped pair would
   * compile and silently point a field at the wrong view.
   */
  private ActivityExportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView accountImage, @NonNull Spinner accountSpinner,
      @NonNull LinearLayout allLayout, @NonNull TextView between,
      @NonNull Spinner categoriesSpinner, @NonNull ImageView categoryImage,
      @NonNull CheckBox checkAccountType, @NonNull CheckBox checkCategoryType,
      @NonNull CheckBox checkDateType, @NonNull CheckBox checkInOutType,
      @NonNull CheckBox checkPaymentType, @NonNull CoordinatorLayout contentLayout,
      @NonNull Button dateButtonFirst, @NonNull Button dateButtonSecond,
      @NonNull TextView exportAllLabel, @NonNull RadioButton exportAllRadio,
      @NonNull TextView exportSelectionLabel, @NonNull RadioButton exportSelectionRadio,
      @NonNull Button exportThisToCsv, @NonNull Button exportThisToExcel,
      @NonNull Button exportThisToPdf, @NonNull Button exportThisToXml,
      @NonNull Button exportToCsv, @NonNull Button exportToExcel,
      @NonNull Button exportToPdf, @NonNull Button exportToXml, @NonNull RadioButton income,
      @NonNull LinearLayout layoutAccountType, @NonNull LinearLayout layoutCategoryType,
      @NonNull LinearLayout layoutDateType, @NonNull LinearLayout layoutInOutType,
      @NonNull LinearLayout layoutPaymentType, @NonNull TextView noteLabel,
      @NonNull RadioButton outcome, @NonNull RadioGroup radioExport,
      @NonNull RadioGroup radioFinance, @NonNull LinearLayout selectionLayout,
      @NonNull ToolBarWithoutLogoBinding toolBarWithoutLogo, @NonNull ImageView typeImage,
      @NonNull Spinner typesSpinner) {
    this.rootView = rootView;
    this.accountImage = accountImage;
    this.accountSpinner = accountSpinner;
    this.allLayout = allLayout;
    this.between = between;
    this.categoriesSpinner = categoriesSpinner;
    this.categoryImage = categoryImage;
    this.checkAccountType = checkAccountType;
    this.checkCategoryType = checkCategoryType;
    this.checkDateType = checkDateType;
    this.checkInOutType = checkInOutType;
    this.checkPaymentType = checkPaymentType;
    this.contentLayout = contentLayout;
    this.dateButtonFirst = dateButtonFirst;
    this.dateButtonSecond = dateButtonSecond;
    this.exportAllLabel = exportAllLabel;
    this.exportAllRadio = exportAllRadio;
    this.exportSelectionLabel = exportSelectionLabel;
    this.exportSelectionRadio = exportSelectionRadio;
    this.exportThisToCsv = exportThisToCsv;
    this.exportThisToExcel = exportThisToExcel;
    this.exportThisToPdf = exportThisToPdf;
    this.exportThisToXml = exportThisToXml;
    this.exportToCsv = exportToCsv;
    this.exportToExcel = exportToExcel;
    this.exportToPdf = exportToPdf;
    this.exportToXml = exportToXml;
    this.income = income;
    this.layoutAccountType = layoutAccountType;
    this.layoutCategoryType = layoutCategoryType;
    this.layoutDateType = layoutDateType;
    this.layoutInOutType = layoutInOutType;
    this.layoutPaymentType = layoutPaymentType;
    this.noteLabel = noteLabel;
    this.outcome = outcome;
    this.radioExport = radioExport;
    this.radioFinance = radioFinance;
    this.selectionLayout = selectionLayout;
    this.toolBarWithoutLogo = toolBarWithoutLogo;
    this.typeImage = typeImage;
    this.typesSpinner = typesSpinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that is stored in contentLayout.
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view manually, so bind always receives the
    // inflated root itself. When attachToParent is true, parent must be non-null or addView
    // throws. When it is false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID whose view was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the error code below, skipping
    // construction. A full pass returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only that one ID is
      // reported. For example, if both income and outcome were absent, income is checked first and
      // the error names income. A later missing view shows up only after the earlier one is
      // restored.
      id = R.id.account_image;
      ImageView accountImage = ViewBindings.findChildViewById(rootView, id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.account_spinner;
      Spinner accountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountSpinner == null) {
        break missingId;
      }

      id = R.id.all_layout;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.between;
      TextView between = ViewBindings.findChildViewById(rootView, id);
      if (between == null) {
        break missingId;
      }

      id = R.id.categories_spinner;
      Spinner categoriesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (categoriesSpinner == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.check_accountType;
      CheckBox checkAccountType = ViewBindings.findChildViewById(rootView, id);
      if (checkAccountType == null) {
        break missingId;
      }

      id = R.id.check_categoryType;
      CheckBox checkCategoryType = ViewBindings.findChildViewById(rootView, id);
      if (checkCategoryType == null) {
        break missingId;
      }

      id = R.id.check_dateType;
      CheckBox checkDateType = ViewBindings.findChildViewById(rootView, id);
      if (checkDateType == null) {
        break missingId;
      }

      id = R.id.check_inOutType;
      CheckBox checkInOutType = ViewBindings.findChildViewById(rootView, id);
      if (checkInOutType == null) {
        break missingId;
      }

      id = R.id.check_paymentType;
      CheckBox checkPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (checkPaymentType == null) {
        break missingId;
      }

      // The content layout is the root itself, so it is cast instead of being searched for among
      // the children. The cast runs after the check-box lookups, so a root that is not a
      // CoordinatorLayout throws a ClassCastException here rather than the missing-view error.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.date_button_first;
      Button dateButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (dateButtonFirst == null) {
        break missingId;
      }

      id = R.id.date_button_second;
      Button dateButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (dateButtonSecond == null) {
        break missingId;
      }

      id = R.id.export_all_label;
      TextView exportAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (exportAllLabel == null) {
        break missingId;
      }

      id = R.id.export_all_radio;
      RadioButton exportAllRadio = ViewBindings.findChildViewById(rootView, id);
      if (exportAllRadio == null) {
        break missingId;
      }

      id = R.id.export_selection_label;
      TextView exportSelectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (exportSelectionLabel == null) {
        break missingId;
      }

      id = R.id.export_selection_radio;
      RadioButton exportSelectionRadio = ViewBindings.findChildViewById(rootView, id);
      if (exportSelectionRadio == null) {
        break missingId;
      }

      id = R.id.export_this_to_csv;
      Button exportThisToCsv = ViewBindings.findChildViewById(rootView, id);
      if (exportThisToCsv == null) {
        break missingId;
      }

      id = R.id.export_this_to_excel;
      Button exportThisToExcel = ViewBindings.findChildViewById(rootView, id);
      if (exportThisToExcel == null) {
        break missingId;
      }

      id = R.id.export_this_to_pdf;
      Button exportThisToPdf = ViewBindings.findChildViewById(rootView, id);
      if (exportThisToPdf == null) {
        break missingId;
      }

      id = R.id.export_this_to_xml;
      Button exportThisToXml = ViewBindings.findChildViewById(rootView, id);
      if (exportThisToXml == null) {
        break missingId;
      }

      id = R.id.export_to_csv;
      Button exportToCsv = ViewBindings.findChildViewById(rootView, id);
      if (exportToCsv == null) {
        break missingId;
      }

      id = R.id.export_to_excel;
      Button exportToExcel = ViewBindings.findChildViewById(rootView, id);
      if (exportToExcel == null) {
        break missingId;
      }

      id = R.id.export_to_pdf;
      Button exportToPdf = ViewBindings.findChildViewById(rootView, id);
      if (exportToPdf == null) {
        break missingId;
      }

      id = R.id.export_to_xml;
      Button exportToXml = ViewBindings.findChildViewById(rootView, id);
      if (exportToXml == null) {
        break missingId;
      }

      // Both income and outcome are required, as separate fields, alongside the radioFinance group
      // that is looked up later; each is checked on its own.
      id = R.id.income;
      RadioButton income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.layout_accountType;
      LinearLayout layoutAccountType = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountType == null) {
        break missingId;
      }

      id = R.id.layout_categoryType;
      LinearLayout layoutCategoryType = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryType == null) {
        break missingId;
      }

      id = R.id.layout_dateType;
      LinearLayout layoutDateType = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateType == null) {
        break missingId;
      }

      id = R.id.layout_inOutType;
      LinearLayout layoutInOutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutInOutType == null) {
        break missingId;
      }

      id = R.id.layout_paymentType;
      LinearLayout layoutPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentType == null) {
        break missingId;
      }

      id = R.id.note_label;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.outcome;
      RadioButton outcome = ViewBindings.findChildViewById(rootView, id);
      if (outcome == null) {
        break missingId;
      }

      // The two radio groups are checked one after another, and each must exist independently of
      // the radio buttons found earlier.
      id = R.id.radioExport;
      RadioGroup radioExport = ViewBindings.findChildViewById(rootView, id);
      if (radioExport == null) {
        break missingId;
      }

      id = R.id.radioFinance;
      RadioGroup radioFinance = ViewBindings.findChildViewById(rootView, id);
      if (radioFinance == null) {
        break missingId;
      }

      id = R.id.selection_layout;
      LinearLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View, since only its ID matters here; its typed
      // binding is built on the next line.
      id = R.id.tool_bar_without_logo;
      View toolBarWithoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarWithoutLogo == null) {
        break missingId;
      }
      // Any exception thrown inside the toolbar's bind passes out of this method unchanged,
      // because nothing here catches it. Such a failure bypasses the missing-ID message below.
      ToolBarWithoutLogoBinding binding_toolBarWithoutLogo = ToolBarWithoutLogoBinding.bind(toolBarWithoutLogo);

      id = R.id.type_image;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.types_spinner;
      Spinner typesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typesSpinner == null) {
        break missingId;
      }

      // Casting the root again is safe at this point, since the same cast already succeeded when
      // contentLayout was set. The first and contentLayout arguments are therefore the same
      // object.
      return new ActivityExportBinding((CoordinatorLayout) rootView, accountImage, accountSpinner,
          allLayout, between, categoriesSpinner, categoryImage, checkAccountType, checkCategoryType,
          checkDateType, checkInOutType, checkPaymentType, contentLayout, dateButtonFirst,
          dateButtonSecond, exportAllLabel, exportAllRadio, exportSelectionLabel,
          exportSelectionRadio, exportThisToCsv, exportThisToExcel, exportThisToPdf,
          exportThisToXml, exportToCsv, exportToExcel, exportToPdf, exportToXml, income,
          layoutAccountType, layoutCategoryType, layoutDateType, layoutInOutType, layoutPaymentType,
          noteLabel, outcome, radioExport, radioFinance, selectionLayout, binding_toolBarWithoutLogo,
          typeImage, typesSpinner);
    }
    // Reached only through a break. Converts the failing ID to its resource name and throws a
    // NullPointerException whose message is "Missing required view with ID: " followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
