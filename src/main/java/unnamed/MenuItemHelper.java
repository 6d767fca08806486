package unnamed;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Helper class for compatibility of SupportMenuItem.
 */
public final class MenuItemHelper {

  /**
   * Helper for SupportMenuItem setContentDescription.
   *
   * @param item SupportMenuItem to set the content description on.
   * @param contentDescription the content description to set on the menu item.
   * @return this MenuItem compat instance. This object allows calls to methods on
   *     this compat object to be chained.
   */
  public static MenuItem setContentDescription(
      SupportMenuItem item, CharSequence contentDescription) {
    // Returns whatever the item returns, so chaining continues on that object rather than on this
    // helper.
    return item.setContentDescription(contentDescription);
  }

  /**
   * Helper for SupportMenuItem setTooltipText.
   *
   * @param item SupportMenuItem to set the tooltip text on.
   * @param tooltipText the text to set on the tooltip for this menu item.
   * @return this MenuItem compat instance. This object allows calls to methods on
   *     this compat object to be chained.
   */
  public static MenuItem setTooltipText(
      SupportMenuItem item, CharSequence tooltipText) {
    // Same pass-through as above. The tooltip text is handed to the item unchanged, and its result
    // is returned.
    return item.setTooltipText(tooltipText);
  }
}
