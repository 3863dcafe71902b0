package com.sun.admin.cis.common;

import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Shows help HTML in a VOptionPane's help editor pane, or in the help pane of a dialog, and routes
 * clicks on local links through a LinkListener that keeps a Back history.
 */
public class GenInfoPanel  {

    private String theText = "";
    VOptionPane vOptionPane ;
    private LinkListener linkListener ;
    // The help pane and the pane of the controls; without a VOptionPane they are a dialog's own.
    private JEditorPane helpEditorPane ;
    private Component contentPane ;
    // The listener whose page is shown now
    ContextHelpListener current ;

    
    public GenInfoPanel(VOptionPane vOptionPaneIn) {
        this(vOptionPaneIn.getHelpEditorPane(), vOptionPaneIn.getContentPane()) ;
        vOptionPane = vOptionPaneIn ;
    }

    /**
     * Wraps the help pane of a dialog; contentPane holds the dialog's controls.
     */
    public GenInfoPanel(JEditorPane helpEditorPaneIn, Component contentPaneIn) {

        helpEditorPane = helpEditorPaneIn ;
        contentPane = contentPaneIn ;
        // The listener is kept in a field so hyperBoot and isExternalLink work on the same
        // instance that receives the link events.
        helpEditorPane.addHyperlinkListener(linkListener = new LinkListener(this, helpEditorPane)) ;

    }
    
    /*
    * When this method is called the HTML to be displayed is fetched
    * from the URL and placed into an html Document object.
    */
    public void setUrl(URL urlIn) {
        if (vOptionPane != null) {
            vOptionPane.setHelpHTML(urlIn);
            return;
        }
        try {
            helpEditorPane.setPage(urlIn);
        } catch (IOException e) {
            helpEditorPane.setText("");
        }
    }

    /*
    * When this method is called the HTML to be displayed is in the string.
    * An html Document object is constructed directly from the string.
    */
    public void setText(String textIn) {
        if (vOptionPane != null)
            vOptionPane.setHelpHTML(textIn);
        else {
            helpEditorPane.setContentType("text/html");
            helpEditorPane.setText(textIn);
            helpEditorPane.setCaretPosition(0);
        }
        // Only setText updates theText, so after setUrl getText still returns the last string
        // given here, or "" if none was.
        theText = new String(textIn);
    }

    /*
    * Return the help text in string form
    */

    public String getText() {
        return theText ;
    }

    public VOptionPane getVOptionPane() {
        return vOptionPane ;
    }

    /**
     * Method to set the focus listener on the panel. Also adds a MouseListener so we can return
     * focus to the panel if the user clicks on the panel. If the flag returnFocus is True then
     * we will return focus to this panel immediately upon doing this method. Otherwise the user
     * will need to click in this panel before it receives focus.
     * 
     * @param FocusListener listener InfoFocusListener to receive focus events.
     * @param boolean returnFocus - if this flag is True then the focus will be immediately returned
     *        to this panel as could be the case if we are returning from a folder pane.
     */
    public void setFocusListener(final FocusListener listener, boolean returnFocus) {
        contentPane.addFocusListener(listener);
        contentPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                contentPane.requestFocus();
            }
        });
        if (returnFocus) {
            // A synthetic FOCUS_GAINED event makes the listener act as if the pane had just gained
            // focus, without waiting for a click.
            FocusEvent focusEvent = new FocusEvent(contentPane, FocusEvent.FOCUS_GAINED);
            listener.focusGained(focusEvent);
        }
    }

    public void hyperBoot(ContextHelpListener bootListenerIn) {
        // Also clears the history, so Back cannot return to pages reached under an earlier boot
        // listener.
        linkListener.reset(bootListenerIn);
    }

    public boolean isExternalLink(String hyperStringIn) {
        return linkListener.isExternalLink(hyperStringIn) ;
    }

    private class LinkListener implements HyperlinkListener {

        private GenInfoPanel infoPanel ;
        private JEditorPane editorPane ;
        private ContextHelpListener bootListener = null ;
        private Vector historyStack = new Vector() ;


        /*
         * This is the command to specify that we want to go back to the previous page
         * via the help button
         */
         private static final String BACKURL = ":Back" ;

        public LinkListener(GenInfoPanel infoPanelIn, JEditorPane editorPaneIn) {
            infoPanel = infoPanelIn ;
            editorPane = editorPaneIn ;
        }

        /**
         * ENTERED and EXITED only change the cursor; every other event type is treated as a click
         * on a link.
         */
        public void hyperlinkUpdate(HyperlinkEvent hyperEventIn) {

            ContextHelpListener locListener,newListener ;

            HyperlinkEvent.EventType eventType = hyperEventIn.getEventType() ;

            // This is needed to determine when the cursor moved over a link
            if (eventType == HyperlinkEvent.EventType.ENTERED){
                editorPane.setCursor(java.awt.Cursor.
                            getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
                return ;
            } else {
                if (eventType == HyperlinkEvent.EventType.EXITED){
                    editorPane.setCursor(java.awt.Cursor.
                            getDefaultCursor());
                    return ;
                }
            }

            // Not interested in this case, this is most likely a jump to an anchor
            if (isExternalLink(hyperEventIn.getDescription())) return ;

            // We have to have a boot listener before we can do anything meaningful
            if (bootListener == null) return ;

            // Listener for the local page
            locListener = null ;

            // Any description other than BACKURL moves forward. A listener already loaded for that
            // page is reused, and the newly built one is dropped from the cache.
            if ( hyperEventIn.getDescription().compareTo(BACKURL) != 0 ) {
                // create a new listener with the same boot parameters
                newListener = new ContextHelpListener (
                        bootListener.getCache(), bootListener.getToolClass(),
                        infoPanel, bootListener.getAppPath(),
                        hyperEventIn.getDescription());

                // first determine if the listener is already loaded
                if (( locListener = ContextHelpListener.findMatch(newListener)) != null)
                    newListener.removeFromCache() ;
                else {
                    if (bootListener.getCache() != null) {
                        int sizeInt = bootListener.getCache().size() ;
                                    if ( sizeInt == bootListener.getCache().size() ) {
                            bootListener.getCache().ensureCapacity(sizeInt+1) ;
                        }
                    }
                    locListener = newListener ;
                }
                // Index 0 is the top of the history; the page being left goes there so Back
                // returns to it.
                historyStack.insertElementAt(bootListener.getCurrent(), 0) ;
            } else {
                // Back with an empty history does nothing.
                if (historyStack.size() == 0) return ;

                /*
                 * Back up in the stack to retrieve previous reference in case we have
                 * not seen this one before
                 */

                locListener = (ContextHelpListener) historyStack.elementAt(0) ;
                // Pops the page being returned to, so repeated Backs walk further down the
                // history.
                historyStack.removeElementAt(0) ;
            }
            // Set this listener as current
            locListener.focusGained(null) ;
        }
        
        public void reset (ContextHelpListener bootListenerIn) {
            bootListener = bootListenerIn ;
            historyStack.removeAllElements() ;
        }

        public boolean isExternalLink(String hyperStringIn) {

            String bigString = ":/" ;
            String smallString = "/" ;

            if (hyperStringIn.equals(BACKURL))  return false ;
            if (hyperStringIn.indexOf(bigString) >= 0 ) return true ;
            if (hyperStringIn.indexOf(smallString) >= 0 ) return true ;
            if (hyperStringIn.endsWith(".html") == false) return true ;
            return false ;
        }
    }
}
