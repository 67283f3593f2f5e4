/*
 * Builds a tab header holding a title label with an optional icon and a small close button, laid
 * out so the label takes the spare width. Clicking the button calls the abstract onClose, which
 * each subclass supplies to act on its tab; passing exit as false hides the button so that path
 * cannot be reached from it. The header is non-opaque so the container behind it shows through.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DebugGraphics;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public abstract class TabPanel extends JPanel {

    @SuppressWarnings("Convert2Lambda")
    public TabPanel(String Title, ImageIcon icon, boolean exit) {
        // Must run first: it creates jLabel1 and jButton1, which the following lines would
        // otherwise dereference while still null.
        initComponents();
        jButton1.setBackground(new Color(0, 0, 0, 0));
        this.jLabel1.setText(Title);

        if (icon != null) {
            jLabel1.setIcon(icon);
        }
        // These override the opaque setting made in initComponents, letting the parent's
        // background show under the header and its button.
        this.setOpaque(false);
        jButton1.setOpaque(false);
        
        if (!exit) {
            this.jButton1.setVisible(false);
        }
    }

    /**
     * Called on the Swing event thread from the close button's action listener; subclasses decide
     * what closing means.
     */
    public abstract void onClose();

    @SuppressWarnings("unchecked")//<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jLabel1 = new JLabel();
        jButton1 = new JButton();

        setBackground(new Color(51, 51, 51));

        jLabel1.setText("jLabel1");
        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);

        jButton1.setBorder(null);
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        jButton1.setFocusPainted(false);
        jButton1.setOpaque(true);
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the label stretches, then a flexible gap, then the button fixed at 25
        // pixels; vertically both are 25 pixels tall and aligned to the top.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE));
    }// </editor-fold>                        

    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        onClose();
    }                                        

    // Variables declaration - do not modify                     
    private JButton jButton1;
    private JLabel jLabel1;
    // End of variables declaration                   
}
