/*
 * Holds process-wide custom AWT cursors for interactive tools. loadCustomCursors builds them once
 * from PNG images on the classpath, and the static getters hand them out. Each getter returns null
 * until loading has run, in a headless environment, or when its image resource is absent, so
 * callers must call loadCustomCursors first and cope with null.
 */
package com.qualara.vis.implementation;

import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

public class ControllerCursors
{
  /**
   * Set before the headless check, so later calls return at once even when no cursor was created.
   */
  private static boolean isCustomCursorsLoaded = false;

  //The following static fields contain the actual cursor
  //definitions. They should NOT be accessed directly, but using the static
  //get*Cursor() methods.

  private static Cursor band;
  private static Cursor edit;
  private static Cursor rectangle;
  private static Cursor wand;
  private static Cursor noDrop;
  private static Cursor verticalLine;
  private static Cursor horizontalLine;


  public static Cursor getBandCursor()
  {
    return band;
  }

  public static Cursor getEditCursor()
  {
    return edit;
  }

  public static Cursor getRectangleCursor()
  {
    return rectangle;
  }

  public static Cursor getWandCursor()
  {
    return wand;
  }

  public static Cursor getNoDropCursor()
  {
    return noDrop;
  }

  public static Cursor getVerticalLineCursor()
  {
    return verticalLine;
  }

  public static Cursor getHorizontalLineCursor()
  {
    return horizontalLine;
  }

  /**
   * Load the custom cursors.
   */
  public static void loadCustomCursors()
  {
    // Repeat calls do nothing; the flag is never reset, so a cursor whose image was missing stays
    // null.
    if(isCustomCursorsLoaded)
    {
      return;
    }
    
    Image image;
    Toolkit tk;
    URL imageURL;

    tk = Toolkit.getDefaultToolkit();

    isCustomCursorsLoaded = true;

    // Custom cursors need a display, so in headless mode every cursor stays null.
    if (GraphicsEnvironment.isHeadless())
    {
      return;
    }

    // Each cursor is built only if its image resource is found. The Point is the hotspot in image
    // pixels: the top-left corner for most cursors, offset for the no-drop and line cursors.
    imageURL = ControllerCursors.class.getResource("/com/qualara/vis/implementation/resource/cursor_band.png");
    if (imageURL != null)
    {
      image = tk.createImage(imageURL);
      band = tk.createCustomCursor(image, new Point(0, 0), "BAND");
    }

    imageURL = ControllerCursors.class.getResource("/com/qualara/vis/implementation/resource/cursor_edit.png");
    if (imageURL != null)
    {
      image = tk.createImage(imageURL);
      edit = tk.createCustomCursor(image, new Point(0, 0), "EDIT");
    }

    imageURL = ControllerCursors.class.getResource("/com/qualara/vis/implementation/resource/cursor_region.png");
    if (imageURL != null)
    {
      image = tk.createImage(imageURL);
      rectangle = tk.createCustomCursor(image, new Point(0, 0), "REGION");
    }

    imageURL = ControllerCursors.class.getResource("/com/qualara/vis/implementation/resource/cursor_wand.png");
    if (imageURL != null)
    {
      image = tk.createImage(imageURL);
      wand = tk.createCustomCursor(image, new Point(0, 0), "WAND");
    }

    imageURL = ControllerCursors.class.getResource("/com/qualara/vis/implementation/resource/cursor_nodrop.png");
    if (imageURL != null)
    {
      image = tk.createImage(imageURL);
      noDrop = tk.createCustomCursor(image, new Point(10, 10), "NO DRAG");
    }

    imageURL = ControllerCursors.class.getResource("/com/qualara/vis/implementation/resource/cursor_verticalLine.png");
    if (imageURL != null)
    {
      image = tk.createImage(imageURL);
      verticalLine = tk.createCustomCursor(image, new Point(17, 10), "VERTICAL LINE");
    }

    imageURL = ControllerCursors.class.getResource("/com/qualara/vis/implementation/resource/cursor_horizontalLine.png");
    if (imageURL != null)
    {
      image = tk.createImage(imageURL);
      horizontalLine = tk.createCustomCursor(image, new Point(16, 15), "HORIZONTAL LINE");
    }

    isCustomCursorsLoaded = true;
  }
}
