/*
 * A modal dialog for browsing a list of EventBase objects and editing the ordered actions of the
 * selected one. The left list shows event names. Selecting an event rebuilds the right list from
 * that event's actions, with its return statement, when it has one, added as an extra last row.
 * The Move Up, Move Down, Edit, New and Delete handlers change the EventBase objects in place, so
 * edits reach the caller at once. OK and Cancel only record a status; the caller reads
 * getReturnStatus after setVisible returns, and Cancel undoes nothing.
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
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.dordenix.Console.Console;
import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.Gui.CustomPaintPanel4;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.Settings;
import net.dordenix.MinecraftEvents.ActionBase;
import net.dordenix.MinecraftEvents.EventBase;
import net.dordenix.Utils.Textures;

public class EventEditor extends JDialog {

    /**
     * Default status, also recorded by Escape and by closing the window.
     */
    public static final int RET_CANCEL = 0;

    /**
     * Recorded only by the OK button handler.
     */
    public static final int RET_OK = 1;

    /**
     * The caller's own list, not a copy, so every action edit below changes the events the caller
     * holds. It may be null, in which case the constructor stops early.
     */
    private final ArrayList<EventBase> events;

    /**
     * Renderer shared by both lists. One JLabel is reused for every cell, so each call must reset
     * text, opacity and colour rather than rely on earlier state.
     */
    public class CustomCellRenderer extends JLabel implements ListCellRenderer {

        public CustomCellRenderer() {
            setForeground(new Color(204, 204, 204));
            setBackground(new Color(150, 150, 150));
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            setText(String.valueOf(value));
            // Only the selected cell paints its grey background. Other cells stay transparent so
            // the translucent panel behind the list shows through.
            setOpaque(isSelected);
            if (isSelected) {
                setForeground(Color.black);
            } else {
                setForeground(new Color(204, 204, 204));
            }
            return this;
        }
    }

    /**
     * Builds the widgets, then wires the events list, renderers, the Escape key and the centred
     * position, in that order.
     */
    public EventEditor(ArrayList<EventBase> e) {
        // Modal with the application frame as owner, so setVisible(true) blocks the caller until
        // doClose disposes the dialog.
        super(Settings.getFrame(), true);
        // Must run first, because every line below uses jList1, jList2 or the scroll panes it
        // creates.
        initComponents();
        events = e;
        // With a null list the dialog still opens, but it keeps the default empty models and skips
        // the Escape binding and centring below.
        if (e == null) {
            return;
        }

        // Reads the events list live on every call and never fires change events, so the list only
        // shows changes when it repaints.
        jList1.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return events.size();
            }

            @Override
            public Object getElementAt(int i) {
                return events.get(i).getName();
            }
        });
        jList1.setCellRenderer(new CustomCellRenderer());
        jList2.setCellRenderer(new CustomCellRenderer());

        // Selecting row 0 fires jList1ValueChanged, which fills the action list for the first
        // event before the dialog appears.
        if (!events.isEmpty()) {
            jList1.setSelectedIndex(0);
        }

        String cancelName = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child has the focus, not
        // only the root pane.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });

        // getWidth and getHeight are valid here because initComponents ended with pack(). For
        // example, a 1920x1080 screen and a 600x500 dialog give a location of (660, 290).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(d.width / 2 - getWidth() / 2, d.height / 2 - getHeight() / 2);

        // Without this the viewports would paint an opaque background, hiding the transparency set
        // on the lists and panels.
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane2.getViewport().setOpaque(false);
    }

    /**
     * Meaningful only after the modal dialog has closed. It is RET_OK only if the OK button was
     * used.
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Creates every widget, sets colours and listeners, and nests GroupLayouts: title panel, main
     * panel with both lists and the button column, then the OK bar. It ends with pack() so the
     * size is known for centring.
     */
    private void initComponents() {

        customPaintPanel11 = new CustomPaintPanel1();
        customButton2 = new CustomButton();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        customButton3 = new CustomButton();
        customButton4 = new CustomButton();
        customButton5 = new CustomButton();
        customButton6 = new CustomButton();
        customButton7 = new CustomButton();
        customPaintPanel41 = new CustomPaintPanel4();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        customPaintPanel42 = new CustomPaintPanel4();
        jScrollPane2 = new JScrollPane();
        jList2 = new JList<>();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel3 = new JLabel();

        // Disposal happens by default, and the windowClosing listener below also records
        // RET_CANCEL through doClose.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Event Editor");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton2.setIcon(new ImageIcon(Textures.smallOk));
        customButton2.setText("Ok");
        // Buttons are wired with mouseClicked listeners, so their handlers run on mouse clicks on
        // the button.
        customButton2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                customButton2MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout customPaintPanel11Layout = new javax.swing.GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        customPaintPanel11Layout.setHorizontalGroup(customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(customButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        customPaintPanel11Layout.setVerticalGroup(
                customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                        customPaintPanel11Layout.createSequentialGroup().addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE).addComponent(customButton2,
                        javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        customPaintPanel31.setBorder(
                BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)),
                BorderFactory.createLineBorder(new Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setText("Events");

        jLabel2.setForeground(new Color(204, 204, 204));
        jLabel2.setText("Actions");

        customButton3.setText("Move Up");
        customButton3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                customButton3MouseClicked(evt);
            }
        });

        customButton4.setText("Move Down");
        customButton4.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                customButton4MouseClicked(evt);
            }
        });

        customButton5.setText("Edit");
        customButton5.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                customButton5MouseClicked(evt);
            }
        });

        customButton6.setIcon(new ImageIcon(Textures.smallAddFile));
        customButton6.setText("New");
        customButton6.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                customButton6MouseClicked(evt);
            }
        });

        customButton7.setIcon(new ImageIcon(Textures.smallCancel));
        customButton7.setText("Delete");
        customButton7.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                customButton7MouseClicked(evt);
            }
        });

        customPaintPanel41.setBackground(new Color(51, 51, 51));
        customPaintPanel41.setAlpha(75);
        customPaintPanel41.setOpaque(false);

        jScrollPane1.setBorder(
                BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)),
                BorderFactory.createLineBorder(new Color(51, 51, 51))));
        jScrollPane1.setOpaque(false);

        jList1.setBackground(new Color(100, 100, 100));
        // Single selection is needed because every handler reads only getSelectedIndex.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.setOpaque(false);
        // Each change of event selection swaps the model of the action list.
        jList1.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                jList1ValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jList1);

        javax.swing.GroupLayout customPaintPanel41Layout = new javax.swing.GroupLayout(customPaintPanel41);
        customPaintPanel41.setLayout(customPaintPanel41Layout);
        customPaintPanel41Layout.setHorizontalGroup(
                customPaintPanel41Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
                192, Short.MAX_VALUE)
        );
        customPaintPanel41Layout.setVerticalGroup(
                customPaintPanel41Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1)
        );

        customPaintPanel42.setBackground(new Color(51, 51, 51));
        customPaintPanel42.setAlpha(75);
        customPaintPanel42.setOpaque(false);

        jScrollPane2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        // The action list never scrolls sideways, so long "name: description" labels are cut at
        // the list's width.
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setOpaque(false);

        jList2.setBackground(new Color(100, 100, 100));
        jList2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList2.setOpaque(false);
        // A double click on an action behaves like the Edit button.
        jList2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jList2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jList2);

        javax.swing.GroupLayout customPaintPanel42Layout = new javax.swing.GroupLayout(customPaintPanel42);
        customPaintPanel42.setLayout(customPaintPanel42Layout);
        customPaintPanel42Layout.setHorizontalGroup(customPaintPanel42Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE));
        customPaintPanel42Layout.setVerticalGroup(customPaintPanel42Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane2));

        javax.swing.GroupLayout customPaintPanel31Layout = new javax.swing.GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // Horizontally: the events column at its preferred width, then the action panel taking the
        // spare width, then the button column, which is at least 130 wide for Move Down. The
        // Actions label sits above the action panel.
        customPaintPanel31Layout.setHorizontalGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(customPaintPanel31Layout.createSequentialGroup().addContainerGap().addGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(customPaintPanel41, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(customPaintPanel31Layout.createSequentialGroup().addComponent(customPaintPanel42, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(customButton3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(customButton4, javax.swing.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE).addComponent(customButton5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(customButton6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(customButton7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGroup(customPaintPanel31Layout.createSequentialGroup().addComponent(jLabel2).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        // Vertically: both labels on one baseline, then the list panels stretch. Buttons are fixed
        // at 30 high, with a stretchable gap of at least 251 beneath them.
        customPaintPanel31Layout.setVerticalGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(customPaintPanel31Layout.createSequentialGroup().addContainerGap().addGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(jLabel2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(customPaintPanel41, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(customPaintPanel31Layout.createSequentialGroup().addComponent(customButton3, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(customButton4, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(customButton5, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(customButton6, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(customButton7, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 251, Short.MAX_VALUE)).addComponent(customPaintPanel42, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        jLabel3.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setForeground(new Color(204, 204, 204));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Event Editor");

        javax.swing.GroupLayout customPaintPanel21Layout = new javax.swing.GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(customPaintPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(customPaintPanel21Layout.createSequentialGroup().addContainerGap().addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        customPaintPanel21Layout.setVerticalGroup(customPaintPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(customPaintPanel21Layout.createSequentialGroup().addContainerGap().addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE).addContainerGap()));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(customPaintPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(customPaintPanel31, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(customPaintPanel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Stacks the title panel, the main panel and the OK bar with zero gaps. Only the main
        // panel stretches vertically.
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(customPaintPanel21, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(customPaintPanel31, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0, 0, 0).addComponent(customPaintPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    /**
     * Closing the window by its frame counts as Cancel.
     */
    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Rebuilds the action list for the newly selected event. It does not check
     * getValueIsAdjusting, so it may run more than once per selection, each time just replacing
     * the model. Any exception is sent to Console.Err instead of propagating into Swing.
     */
    private void jList1ValueChanged(ListSelectionEvent evt) {
        try {
            int row = jList1.getSelectedIndex();
            // Clearing the selection gives -1. Returning here leaves the previous event's actions
            // on screen.
            if (row == -1 || row >= events.size()) {
                return;
            }
            final EventBase event = events.get(row);
            // Rows 0 to size-1 are actions, and row size is the return statement if it is not
            // null. For example, 3 actions plus a return statement give 4 rows, and row 3 is the
            // return statement.
            jList2.setModel(new AbstractListModel() {

                @Override
                public int getSize() {
                    if (event.getReturnStatement() == null) {
                        return event.getActionSize();
                    } else {
                        return event.getActionSize() + 1;
                    }
                }

                @Override
                public Object getElementAt(int i) {
                    ActionBase action = i == event.getActionSize() ? event.getReturnStatement() : event.getAction(i);
                    // The label is the name alone when the description is empty. Otherwise it is
                    // "name: description", e.g. "Spawn: at player".
                    return action.getName() + (action.getDescription().equals("") ? "" : ": " + action.getDescription());
                }
            });
        } catch (Exception e) {
            Console.Err(e);
        }
    }

    private void jList2MouseClicked(MouseEvent evt) {
        try {
            // Single clicks only change the selection; only an exact click count of 2 triggers an
            // edit.
            if (evt.getClickCount() != 2) {
                return;
            }
            // The Edit handler ignores its event argument, so null is passed.
            customButton5MouseClicked(null);
        } catch (Exception e) {
            Console.Err(e);
        }
    }

    private void customButton2MouseClicked(MouseEvent evt) {
        doClose(RET_OK);
    }

    /**
     * Swaps the selected action with the one above it, then keeps that action selected at its new
     * index.
     */
    private void customButton3MouseClicked(MouseEvent evt) {
        int row = jList1.getSelectedIndex();
        if (row == -1 || row >= events.size()) {
            return;
        }
        EventBase event = events.get(row);
        row = jList2.getSelectedIndex();
        // Row 0 cannot move up. Rows at or past getActionSize are the return statement row, which
        // is never moved.
        if (row <= 0 || row >= event.getActionSize()) {
            return;
        }
        // A final copy is needed for use inside the anonymous model below.
        final EventBase finalEvent = event;

        ActionBase action = event.getAction(row);
        // The action is removed and then reinserted one place earlier. With actions [A, B, C] and
        // B selected (row 1), the result is [B, A, C], with row 0 selected.
        event.removeAction(row);
        event.addAction(action, row - 1);
        // A fresh model is set because the models here never notify the list of changes. Setting a
        // model also clears the JList selection, hence the reselect below.
        jList2.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                if (finalEvent.getReturnStatement() == null) {
                    return finalEvent.getActionSize();
                } else {
                    return finalEvent.getActionSize() + 1;
                }
            }

            @Override
            public Object getElementAt(int i) {
                ActionBase action = i == finalEvent.getActionSize() ? finalEvent.getReturnStatement() : finalEvent.getAction(i);
                return action.getName() + (action.getDescription().equals("") ? "" : ": " + action.getDescription());
            }
        });
        jList2.setSelectedIndex(row - 1);
    }

    /**
     * Swaps the selected action with the one below it, then keeps it selected at its new index.
     */
    private void customButton4MouseClicked(MouseEvent evt) {
        int row = jList1.getSelectedIndex();
        if (row == -1 || row >= events.size()) {
            return;
        }
        EventBase event = events.get(row);
        row = jList2.getSelectedIndex();
        // The last action cannot move down, and the return statement row is excluded too. With 3
        // actions, only rows 0 and 1 pass. Moving row 1 of [A, B, C] gives [A, C, B], with row 2
        // selected.
        if (row <= -1 || row >= event.getActionSize() - 1) {
            return;
        }

        // A final copy is needed for use inside the anonymous model below.
        final EventBase finalEvent = event;

        ActionBase action = event.getAction(row);
        event.removeAction(row);
        event.addAction(action, row + 1);
        jList2.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                if (finalEvent.getReturnStatement() == null) {
                    return finalEvent.getActionSize();
                } else {
                    return finalEvent.getActionSize() + 1;
                }
            }

            @Override
            public Object getElementAt(int i) {
                ActionBase action = i == finalEvent.getActionSize() ? finalEvent.getReturnStatement() : finalEvent.getAction(i);
                return action.getName() + (action.getDescription().equals("") ? "" : ": " + action.getDescription());
            }
        });
        // The selection is restored after setModel cleared it.
        jList2.setSelectedIndex(row + 1);
    }

    /**
     * Passes the selected action, or the return statement when the last row is selected, to its
     * onEdit with this dialog. It then rebuilds the list so a changed name or description shows.
     * Exceptions go to Console.Err.
     */
    private void customButton5MouseClicked(MouseEvent evt) {
        try {
            int row = jList1.getSelectedIndex();
            if (row == -1 || row >= events.size()) {
                return;
            }
            final EventBase event = events.get(row);
            row = jList2.getSelectedIndex();
            // Allows index getActionSize, which is the return statement row. That row only exists
            // in the list when the return statement is not null.
            if (row == -1 || row >= event.getActionSize() + 1) {
                return;
            }

            ActionBase action = row == event.getActionSize() ? event.getReturnStatement() : event.getAction(row);
            action.onEdit(this);
            // Replacing the model clears the action selection, so after an edit nothing is
            // selected in the right list.
            jList2.setModel(new AbstractListModel() {

                @Override
                public int getSize() {
                    if (event.getReturnStatement() == null) {
                        return event.getActionSize();
                    } else {
                        return event.getActionSize() + 1;
                    }
                }

                @Override
                public Object getElementAt(int i) {
                    ActionBase action = i == event.getActionSize() ? event.getReturnStatement() : event.getAction(i);
                    return action.getName() + (action.getDescription().equals("") ? "" : ": " + action.getDescription());
                }
            });
        } catch (Exception ex) {
            Console.Err(ex);
        }
    }

    /**
     * Opens NewActionChooser for the selected event with the full list from
     * ActionBase.getActions(). The chosen action is added only when the chooser reports status 1
     * and a non-null selection.
     */
    private void customButton6MouseClicked(MouseEvent evt) {
        try {
            int row = jList1.getSelectedIndex();
            if (row == -1 || row >= events.size()) {
                return;
            }
            final EventBase event = events.get(row);

            NewActionChooser nac = new NewActionChooser(this, ActionBase.getActions(), event);
            // This call is expected to block until the chooser closes, since its return status is
            // read right after.
            nac.setVisible(true);
            if (nac.getReturnStatus() == NewActionChooser.RET_OK && nac.getSelectedAction() != null) {
                // The one-argument addAction decides where the new action goes; the list is
                // rebuilt afterwards to show it.
                event.addAction(nac.getSelectedAction());
                jList2.setModel(new AbstractListModel() {

                    @Override
                    public int getSize() {
                        if (event.getReturnStatement() == null) {
                            return event.getActionSize();
                        } else {
                            return event.getActionSize() + 1;
                        }
                    }

                    @Override
                    public Object getElementAt(int i) {
                        ActionBase action = i == event.getActionSize() ? event.getReturnStatement() : event.getAction(i);
                        return action.getName() + (action.getDescription().equals("") ? "" : ": " + action.getDescription());
                    }
                });
            }
        } catch (Exception e) {
            Console.Err(e);
        }
    }

    /**
     * Deletes the selected action from the selected event after a confirmation prompt.
     */
    private void customButton7MouseClicked(MouseEvent evt) {
        int row = jList1.getSelectedIndex();
        if (row == -1 || row >= events.size()) {
            return;
        }
        // The prompt is shown before the action selection is checked, so it appears even when no
        // action is selected. Only a result of YES_OPTION goes on.
        final int option = OptionPane.showConfirmDialog(this, "Are you sure you want to delete this action?", "Delete action!", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (option != JOptionPane.YES_OPTION) {
            return;
        }
        EventBase event = events.get(row);
        row = jList2.getSelectedIndex();
        // The return statement row (index getActionSize) cannot be deleted here.
        if (row <= -1 || row >= event.getActionSize()) {
            return;
        }
        final EventBase finalEvent = event;
        event.removeAction(row);
        // Rebuilt so the removed row disappears; this also clears the action selection.
        jList2.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                if (finalEvent.getReturnStatement() == null) {
                    return finalEvent.getActionSize();
                } else {
                    return finalEvent.getActionSize() + 1;
                }
            }

            @Override
            public Object getElementAt(int i) {
                ActionBase action = i == finalEvent.getActionSize() ? finalEvent.getReturnStatement() : finalEvent.getAction(i);
                return action.getName() + (action.getDescription().equals("") ? "" : ": " + action.getDescription());
            }
        });
    }

    /**
     * The status is stored before dispose so that the blocked caller sees it as soon as setVisible
     * returns.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Standalone entry point. It opens the editor on EventBase.getBlockEvents() and uses the look
     * and feel named "Windows" when that one is installed.
     */
    public static void main(String args[]) {

        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Any failure to set the look and feel is only logged, and the default look and feel
            // stays.
            java.util.logging.Logger.getLogger(EventEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(EventEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(EventEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(EventEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // Dialog creation runs on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                EventEditor dialog = new EventEditor(EventBase.getBlockEvents());
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing from the frame ends the JVM in this standalone run.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * Starts as Cancel so any close path that skips the OK button reports RET_CANCEL.
     */
    private int returnStatus = RET_CANCEL;
    private CustomButton customButton2, customButton3, customButton4, customButton5, customButton6, customButton7;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private CustomPaintPanel4 customPaintPanel41, customPaintPanel42;
    private JLabel jLabel1, jLabel2, jLabel3;
    private JList jList1, jList2;
    private JScrollPane jScrollPane1, jScrollPane2;
}
