package com.qualara.vis.graphboard.template;

/**
 * The titles a user gives a chart made from a template, in place of the automatic title.
 */
class Titles {
  private final String title;
  private final boolean custom;

  /**
   * custom marks a title the user chose over the automatic one.
   */
  Titles(String title, boolean custom) {
    this.title = title;
    this.custom = custom;
  }

  String getTitle() {
    return title;
  }

  boolean isCustom() {
    return custom;
  }
}
