/*
 * An icon entry with a name, a second icon string field, an icon URL and a selected-state icon,
 * each behind a getter and setter that pass the String through unchanged.
 */
package com.solbefen.customer.model.entity;

public class Navigate {
  private String iconName;
  private String iconNaiconTypeme;
  private String iconUrl;
  private String selectedIcon;

  public String getIconName() {
    return iconName;
  }

  public void setIconName(String iconName) {
    this.iconName = iconName;
  }

  /**
   * Accessor names follow the field iconNaiconTypeme exactly, so renaming either changes any
   * name-based mapping.
   */
  public String getIconNaiconTypeme() {
    return iconNaiconTypeme;
  }

  public void setIconNaiconTypeme(String iconNaiconTypeme) {
    this.iconNaiconTypeme = iconNaiconTypeme;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getSelectedIcon() {
    return selectedIcon;
  }

  public void setSelectedIcon(String selectedIcon) {
    this.selectedIcon = selectedIcon;
  }
}
