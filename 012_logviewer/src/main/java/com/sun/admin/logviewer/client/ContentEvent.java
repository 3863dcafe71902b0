/*
 * Immutable event describing a selection or click on a Content: its source, click count, sort
 * attribute and optional mouse point. The shorter constructors default the sort attribute to
 * "summary_col", the mouse point to null and, in the one-argument form, the click count to 0.
 */
package com.sun.admin.logviewer.client;

import java.awt.Point;

public class   ContentEvent {
   private   Content    source;
   private   int        clickCount;
   private   String     sortAttribute;
   private   Point      mousePoint;

   public   ContentEvent(Content source) {
      this(source, 0, "summary_col", null);
   }

   public   ContentEvent(Content source, int clickCount) {
      this(source, clickCount, "summary_col", null);
   }

   public   ContentEvent(Content source, int nclickCount,
                         String attribute, Point mousePoint) {
      this.source      = source;
      this.clickCount  = nclickCount;
      this.sortAttribute = attribute;
      this.mousePoint  = mousePoint;
   }

   public   int         getClickCount() {return clickCount;}
   public   String      getSortAttribute() {return sortAttribute;}
   public   Content     getSource() {return source;}
   public   Point       getMouseLocation() {return mousePoint;}
}
