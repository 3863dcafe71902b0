/*
 * Holds the payload attached to a scope tree node: its display name, the Content that drives its
 * view, a help name and an optional preferred size. toString returns the name, so any component
 * that renders nodes through toString shows that name.
 */
package com.sun.admin.taskschedmgr.client;

import java.awt.Dimension;

public class TreeNodeData {

  private Content content;
  private String name;
  private String helpName; 
  private Dimension preferredSize;


  public TreeNodeData(String aName, Content aContent, Object node, String helpFile) {
    name = aName;
    content = aContent;
    // the node argument is not used
    helpName = helpFile; 
    // There is no preferred size until setPreferredSize is called, so callers must handle null.
    preferredSize=null;
  }

  public Content getContent() {
    return content;
  } 
  public String getHelpName(){
    return helpName;
  }
   
  public String getName() {
    return name;
  }
  
  public Dimension getPreferredSize() {
    return preferredSize;
  }
  
  public void setContent(Content aContent) {
    content = aContent;
  }
  
  public void setHelpName(String aHelpName){
    helpName = aHelpName;
  }
  
  public void setName(String aName) {
    name = aName;
  }
  
  public void setPreferredSize(Dimension aPreferredSize) {
    preferredSize = aPreferredSize;
  }
  
  public String toString() {
    return name;
  }
}
