// Generated code from Butter Knife. Do not modify!
package com.nortatix.mmydreader.ui.read.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.seekBar.DragSeekBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects SettingDialog's view fields and its single click handler to the views of its layout,
 * and undoes both in unbind. Each clickable view is also kept in a field of its own here, so that
 * unbind can remove its listener.
 */
public class SettingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. It becomes null in unbind, and that is how a second unbind is
   * detected.
   */
  private SettingDialog target;

  /**
   * One field per clickable view, eighteen in all. Each is assigned once in the constructor and is
   * read only by unbind, which detaches the view's listener.
   */
  private View view7f0a0c4e;

  private View view7f0a0c50;

  private View view7f0a0c52;

  private View view7f0a0c54;

  private View view7f0a0c56;

  private View view7f0a0c58;

  private View view7f0a0c4c;

  private View view7f0a0c49;

  private View view7f0a0c4a;

  private View view7f0a0c48;

  private View view7f0a0c4b;

  private View view7f0a0c34;

  private View view7f0a0c38;

  private View view7f0a0c3b;

  private View view7f0a0c3e;

  private View view7f0a0c41;

  private View view7f0a0c44;

  private View view7f0a0c5b;

  @UiThread
  public SettingDialog_ViewBinding(SettingDialog target) {
    // Views are looked up under the window's decor view, so the dialog's content must already be
    // set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. A missing id throws IllegalStateException, as does a view of
   * the wrong class in the typed lookups, and the message names the field or method from its
   * description. The layout must therefore contain every id used below.
   */
  @UiThread
  public SettingDialog_ViewBinding(final SettingDialog target, View source) {
    // Kept so that unbind clears the fields of this same dialog.
    this.target = target;

    // Reused for each clickable view in turn; each value is copied into that view's own field
    // before the next lookup overwrites it.
    View view;
    // Untyped lookups: any View class is accepted for the root layout and for the auto-read line.
    target.dialog_read_setting_layout = Utils.findRequiredView(source, R.id.dialog_read_setting_layout, "field 'dialog_read_setting_layout'");
    // Typed lookup: this view must be a DragSeekBar, or binding throws.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bright_seekBar, "field 'seekBar'", DragSeekBar.class);
    target.line = Utils.findRequiredView(source, R.id.dialog_read_setting_auto__read_line, "field 'line'");
    // The first six click targets are the background choices: default, then 1 to 5.
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_bg_default, "method 'onClick'");
    view7f0a0c4e = view;
    // Butter Knife's debouncing listener ignores a click that arrives before its posted re-enable
    // has run. The flag is shared by every such listener, so two buttons tapped almost together
    // produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eighteen targets call the same SettingDialog.onClick, which has to tell them apart
        // by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_bg_1, "method 'onClick'");
    view7f0a0c50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_bg_2, "method 'onClick'");
    view7f0a0c52 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_bg_3, "method 'onClick'");
    view7f0a0c54 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_bg_4, "method 'onClick'");
    view7f0a0c56 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_bg_5, "method 'onClick'");
    view7f0a0c58 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The page-turn styles come next, bound in the order none, slide, cover, simulation, shangxia.
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_style_none, "method 'onClick'");
    view7f0a0c4c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_style_slide, "method 'onClick'");
    view7f0a0c49 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_style_cover, "method 'onClick'");
    view7f0a0c4a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_style_simulation, "method 'onClick'");
    view7f0a0c48 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_style_shangxia, "method 'onClick'");
    view7f0a0c4b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Font subtract and add are click targets, and the same view objects reappear in
    // dialogReadSettingFontLayout below.
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_font_subtract, "method 'onClick'");
    view7f0a0c34 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_font_add, "method 'onClick'");
    view7f0a0c38 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The default-font target is clickable but belongs to none of the lists below.
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_font_def, "method 'onClick'");
    view7f0a0c3b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Margins are bound as big, medium, small; the same views also fill
    // dialogReadSettingMarginLayout.
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_margin_big, "method 'onClick'");
    view7f0a0c3e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_margin_medium, "method 'onClick'");
    view7f0a0c41 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_margin_small, "method 'onClick'");
    view7f0a0c44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last click target. Its icon and label are kept in dialogReadSettingImages and
    // dialogReadSettingText.
    view = Utils.findRequiredView(source, R.id.dialog_read_setting_auto_read_layout, "method 'onClick'");
    view7f0a0c5b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listFilteringNull builds a list in argument order with nulls removed. Since every lookup is
    // required, none is null here, so this list always holds five titles in the order bright,
    // font, margin, style, bg.
    target.dialogReadSettingTitles = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bright_title, "field 'dialogReadSettingTitles'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_font_title, "field 'dialogReadSettingTitles'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_margin_title, "field 'dialogReadSettingTitles'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_style_title, "field 'dialogReadSettingTitles'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_title, "field 'dialogReadSettingTitles'", TextView.class));
    // Index 2 is the auto-read icon, after the low and high brightness icons.
    target.dialogReadSettingImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bright_low, "field 'dialogReadSettingImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bright_high, "field 'dialogReadSettingImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_auto_read_image, "field 'dialogReadSettingImages'", ImageView.class));
    // Index 0 is the auto-read label, 1 the font size and 2 the default-size label.
    target.dialogReadSettingText = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_auto_read_text, "field 'dialogReadSettingText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_font_size, "field 'dialogReadSettingText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_font_def_size, "field 'dialogReadSettingText'", TextView.class));
    // Selection marks whose index matches dialogReadSettingBgLayout: 0 for default, then 1 to 5.
    target.dialogReadSettingBgImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_default_select, "field 'dialogReadSettingBgImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_1_select, "field 'dialogReadSettingBgImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_2_select, "field 'dialogReadSettingBgImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_3_select, "field 'dialogReadSettingBgImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_4_select, "field 'dialogReadSettingBgImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_5_select, "field 'dialogReadSettingBgImages'", ImageView.class));
    // These are the same views as the subtract and add click targets, here required to be
    // LinearLayout; index 0 is subtract and 1 is add.
    target.dialogReadSettingFontLayout = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_font_subtract, "field 'dialogReadSettingFontLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_font_add, "field 'dialogReadSettingFontLayout'", LinearLayout.class));
    // The icons follow the same order as dialogReadSettingFontLayout.
    target.dialogReadSettingFontImage = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_font_subtract_image, "field 'dialogReadSettingFontImage'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_font_add_image, "field 'dialogReadSettingFontImage'", ImageView.class));
    // This order (simulation, slide, cover, shangxia, none) differs from the order in which the
    // same views got click listeners. Any code that indexes this list must use this order, and
    // each view must be a TextView.
    target.dialogReadSettingStyleText = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_style_simulation, "field 'dialogReadSettingStyleText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_style_slide, "field 'dialogReadSettingStyleText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_style_cover, "field 'dialogReadSettingStyleText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_style_shangxia, "field 'dialogReadSettingStyleText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_style_none, "field 'dialogReadSettingStyleText'", TextView.class));
    // The six background views again, each required to be a FrameLayout and indexed like
    // dialogReadSettingBgImages.
    target.dialogReadSettingBgLayout = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_default, "field 'dialogReadSettingBgLayout'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_1, "field 'dialogReadSettingBgLayout'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_2, "field 'dialogReadSettingBgLayout'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_3, "field 'dialogReadSettingBgLayout'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_4, "field 'dialogReadSettingBgLayout'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_bg_5, "field 'dialogReadSettingBgLayout'", FrameLayout.class));
    // Big, medium, small; index i here matches index i in dialogReadSettingMarginImage.
    target.dialogReadSettingMarginLayout = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_margin_big, "field 'dialogReadSettingMarginLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_margin_medium, "field 'dialogReadSettingMarginLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_margin_small, "field 'dialogReadSettingMarginLayout'", LinearLayout.class));
    target.dialogReadSettingMarginImage = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_margin_big_image, "field 'dialogReadSettingMarginImage'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_margin_medium_image, "field 'dialogReadSettingMarginImage'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dialog_read_setting_margin_small_image, "field 'dialogReadSettingMarginImage'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDialog target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so that any later call fails the check above.
    this.target = null;

    // From here on, the dialog's view fields read null, and code that touches them after unbind
    // would get null.
    target.dialog_read_setting_layout = null;
    target.seekBar = null;
    target.line = null;
    target.dialogReadSettingTitles = null;
    target.dialogReadSettingImages = null;
    target.dialogReadSettingText = null;
    target.dialogReadSettingBgImages = null;
    target.dialogReadSettingFontLayout = null;
    target.dialogReadSettingFontImage = null;
    target.dialogReadSettingStyleText = null;
    target.dialogReadSettingBgLayout = null;
    target.dialogReadSettingMarginLayout = null;
    target.dialogReadSettingMarginImage = null;

    // Each listener is an inner class that holds the dialog. Removing it stops clicks from
    // reaching onClick after unbind and stops the view from keeping the dialog reachable; the
    // field is then nulled.
    view7f0a0c4e.setOnClickListener(null);
    view7f0a0c4e = null;
    view7f0a0c50.setOnClickListener(null);
    view7f0a0c50 = null;
    view7f0a0c52.setOnClickListener(null);
    view7f0a0c52 = null;
    view7f0a0c54.setOnClickListener(null);
    view7f0a0c54 = null;
    view7f0a0c56.setOnClickListener(null);
    view7f0a0c56 = null;
    view7f0a0c58.setOnClickListener(null);
    view7f0a0c58 = null;
    view7f0a0c4c.setOnClickListener(null);
    view7f0a0c4c = null;
    view7f0a0c49.setOnClickListener(null);
    view7f0a0c49 = null;
    view7f0a0c4a.setOnClickListener(null);
    view7f0a0c4a = null;
    view7f0a0c48.setOnClickListener(null);
    view7f0a0c48 = null;
    view7f0a0c4b.setOnClickListener(null);
    view7f0a0c4b = null;
    view7f0a0c34.setOnClickListener(null);
    view7f0a0c34 = null;
    view7f0a0c38.setOnClickListener(null);
    view7f0a0c38 = null;
    view7f0a0c3b.setOnClickListener(null);
    view7f0a0c3b = null;
    view7f0a0c3e.setOnClickListener(null);
    view7f0a0c3e = null;
    view7f0a0c41.setOnClickListener(null);
    view7f0a0c41 = null;
    view7f0a0c44.setOnClickListener(null);
    view7f0a0c44 = null;
    // The last of the eighteen; each view is detached on its own, so the order of these pairs does
    // not matter.
    view7f0a0c5b.setOnClickListener(null);
    view7f0a0c5b = null;
  }
}
