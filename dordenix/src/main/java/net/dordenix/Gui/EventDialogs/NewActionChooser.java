/*
 * A modal dialog that lists the actions allowed for one event, as "name: description" rows, and
 * lets the user pick one. EventEditor passes a fresh instance of every registered action; only
 * those whose checkEvent accepts the event are shown. OK records RET_OK and the selected action;
 * Cancel, Escape and closing the window record RET_CANCEL.
 */
package net.dordenix.Gui.EventDialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.Gui.CustomPaintPanel4;
import net.dordenix.MinecraftEvents.ActionBase;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Utils.Textures;

/**
 * Callers construct the dialog and call setVisible(true), which blocks because the dialog is
 * modal. They then read getReturnStatus and getSelectedAction. Both values live in fields that the
 * button and key handlers write just before doClose hides and disposes the window.
 */
public class NewActionChooser extends JDialog {

    /**
     * Default status, also recorded by Cancel, Escape and closing the window.
     */
    public static final int RET_CANCEL = 0;

    /**
     * Recorded only by the OK button handler.
     */
    public static final int RET_OK = 1;

    /**
     * Renders an action as EventEditor labels it: the name alone when the description is empty,
     * otherwise "name: description". Only the selected cell is opaque.
     */
    private static class ActionCellRenderer extends JLabel implements ListCellRenderer<ActionBase> {

        public ActionCellRenderer() {
            // Swing paints this background only while the label is opaque.
            // getListCellRendererComponent turns that on for the selected row alone, so unselected
            // rows stay transparent over the panel behind the list.
            setBackground(new Color(150, 150, 150));
        }

        @Override
        public Component getListCellRendererComponent(JList<? extends ActionBase> list, ActionBase action, int index, boolean isSelected, boolean cellHasFocus) {
            // With name "Spawn" and an empty description the row reads "Spawn"; with description
            // "Drops loot" it reads "Spawn: Drops loot". getDescription must not return null,
            // since equals is called on its result.
            setText(action.getName() + (action.getDescription().equals("") ? "" : ": " + action.getDescription()));
            // One label instance stamps every row, so opacity and colour are set on each call;
            // skipping either would carry the previous row's state into the next row painted.
            setOpaque(isSelected);
            setForeground(isSelected ? Color.black : new Color(204, 204, 204));
            return this;
        }
    }

    /**
     * Modal over the event editor, so setVisible(true) blocks until OK or Cancel.
     */
    public NewActionChooser(EventEditor owner, ArrayList<ActionBase> actions, EventBase event) {
        // The boolean true makes the dialog modal over its owner. initComponents must run before
        // anything touches jLabel2 or jList1, because it is what creates them.
        super(owner, true);
        initComponents();
        jLabel2.setText("Actions for " + event.getName() + ":");

        // A fresh model is filled in the caller's list order, keeping each action whose checkEvent
        // returns true for this event and dropping the rest; duplicates in the input stay
        // duplicated.
        DefaultListModel<ActionBase> model = new DefaultListModel<>();
        for (ActionBase action : actions) {
            if (action.checkEvent(event)) {
                model.addElement(action);
            }
        }
        jList1.setModel(model);
        // Preselecting the first row lets OK return an action without a click. When no action
        // qualifies, the list is empty and nothing is selected, so OK then records RET_OK with a
        // null selected action.
        if (!model.isEmpty()) {
            jList1.setSelectedIndex(0);
        }

        String cancelName = "cancel";
        // Bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape cancels
        // whichever child component holds focus, including the list.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        getRootPane().getActionMap().put(cancelName, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });

        // Centres on the default screen using the size that pack set in initComponents; for a
        // 1920x1080 screen and a 400x300 dialog, the corner lands at (760, 390).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width / 2 - getWidth() / 2, d.height / 2 - getHeight() / 2);
        // The viewport paints its own background unless made non-opaque. Together with the
        // non-opaque scroll pane and list, this lets the custom panel show through the rows.
        jScrollPane1.getViewport().setOpaque(false);
    }

    /**
     * Meaningful only after the dialog has closed.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * The action selected when OK was pressed, or null.
     */
    public ActionBase getSelectedAction() {
        // selectedAction stays null after Cancel, Escape or closing the window, because the OK
        // handler is the one place that assigns it.
        return selectedAction;
    }

    /**
     * Builds three stacked bands (title, list area and buttons) and ends with pack, so the
     * constructor can centre the window on a known size.
     */
    private void initComponents() {
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel2 = new JLabel();
        customPaintPanel41 = new CustomPaintPanel4();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("New Action");
        setResizable(false);
        // windowClosing fires when the user closes the window; recording RET_CANCEL there gives
        // that path the same result as the Cancel button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("New Action");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
                customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );
        // The title label prefers a height of 28 pixels and may grow with its band.
        customPaintPanel21Layout.setVerticalGroup(
                customPaintPanel21Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
                );

        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        jLabel2.setForeground(new Color(204, 204, 204));

        customPaintPanel41.setBackground(new Color(51, 51, 51));
        customPaintPanel41.setAlpha(75);
        customPaintPanel41.setOpaque(false);

        jScrollPane1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        jScrollPane1.setOpaque(false);

        // Single selection means getSelectedValue identifies at most one action for the OK
        // handler.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.setOpaque(false);
        jList1.setCellRenderer(new ActionCellRenderer());
        jScrollPane1.setViewportView(jList1);

        GroupLayout customPaintPanel41Layout = new GroupLayout(customPaintPanel41);
        customPaintPanel41.setLayout(customPaintPanel41Layout);
        // The list area prefers 320 by 200 pixels and can stretch to Short.MAX_VALUE in both
        // directions.
        customPaintPanel41Layout.setHorizontalGroup(
                customPaintPanel41Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                );
        customPaintPanel41Layout.setVerticalGroup(
                customPaintPanel41Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                );

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // jLabel2 and the list panel share one column between container gaps; the label keeps its
        // preferred width while the list panel fills the band.
        customPaintPanel31Layout.setHorizontalGroup(
                customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(customPaintPanel41, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        customPaintPanel31Layout.setVerticalGroup(
                customPaintPanel31Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customPaintPanel41, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setIcon(new ImageIcon(Textures.smallCancel));
        customButton1.setText("Cancel");
        // The buttons react through mouseClicked, which Swing delivers after a press and release
        // on the same component, so this click runs doClose(RET_CANCEL).
        customButton1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        customButton2.setIcon(new ImageIcon(Textures.smallOk));
        customButton2.setText("Ok");
        customButton2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // The selection is copied into a field before doClose so that the caller can still
                // read it after disposal; getSelectedValue yields null when no row is selected.
                selectedAction = jList1.getSelectedValue();
                doClose(RET_OK);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // A flexible leading gap pushes both 100-pixel buttons to the right edge, with Cancel
        // first and then Ok.
        customPaintPanel11Layout.setHorizontalGroup(
                customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        customPaintPanel11Layout.setVerticalGroup(
                customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(customPaintPanel11Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        // The title and button bands stay at their preferred heights while the middle band takes
        // any extra space; zero gaps make the three bands touch.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

        // pack sizes the window to the layout's preferred sizes; the centring in the constructor
        // reads getWidth and getHeight after this.
        pack();
    }

    /**
     * The status is stored before dispose so the blocked caller sees it when setVisible returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Starts at RET_CANCEL, so a caller that reads it after any close other than OK sees
     * cancellation.
     */
    private int returnStatus = RET_CANCEL;
    private ActionBase selectedAction;
    private CustomButton customButton1, customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private CustomPaintPanel4 customPaintPanel41;
    private JLabel jLabel1, jLabel2;
    private JList<ActionBase> jList1;
    private JScrollPane jScrollPane1;
}
