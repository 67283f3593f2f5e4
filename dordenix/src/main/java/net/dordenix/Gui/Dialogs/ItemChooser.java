/*
 * The shared chooser for a block or an item, e.g. a tool's crafting material. Main creates it once
 * with the main frame, and panels fetch it with getItemChooser(). Tab 0 lists the blocks and tab 1
 * the items: first the vanilla EnumBlock entries, then the mod's own BlockBase or ItemBase objects,
 * each wrapped in a BlockItemHolder. setVisible(Mod) fills the lists and blocks until the dialog
 * closes. getReturnState() is then 1 when an entry was chosen (getSelectedObject()), 2 when the
 * user cleared the choice with "None", and 0 on Cancel or the title bar's close.
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.LinkedHashSet;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.Mod.Mod;
import net.dordenix.Utils.BlockItemHolder;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.EnumBlock;
import net.dordenix.Utils.Textures;
import net.dordenix.plugin.BlockBase;
import net.dordenix.plugin.ItemBase;
import net.dordenix.plugin.SaveBase;

/**
 * A single modal instance is reused. doClose only hides it, and setVisible(Mod) resets the lists,
 * the selection and the result before each show, so none of these carry over from one use to the
 * next. Only the tab flags set by setTabVisible persist between shows.
 */
@SuppressWarnings("serial")
public class ItemChooser extends JDialog {

    /**
     * RET_CANCEL is 0 here, while InstallMCP and LoadDialog use 1 for cancel, so callers should
     * compare against these constants rather than raw numbers.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_CHOSEN = 1;
    public static final int RET_CLEARED = 2;

    /**
     * Holds the most recently constructed instance. getItemChooser returns null until a
     * constructor has run, and a second construction replaces the first.
     */
    private static ItemChooser itemChooser;

    /**
     * Registers this instance as the shared chooser.
     */
    public ItemChooser(JFrame owner) {
        // The dialog is modal over the given frame, so setVisible(Mod) blocks in
        // super.setVisible(true) until the dialog is hidden.
        super(owner, true);
        initComponents();
        // The window-level Escape binding routes to doClose(RET_CANCEL) whichever list or button
        // has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        // The static reference is set last, after the components exist, so getItemChooser never
        // hands out a half-built dialog from this constructor.
        itemChooser = this;
    }

    public static ItemChooser getItemChooser() {
        return itemChooser;
    }

    /**
     * Shows or hides a tab (0 = blocks, 1 = items). The tabs keep their order.
     */
    public void setTabVisible(int index, boolean visible) {
        // The flag is stored first, then every tab is removed and re-added from tabs in index
        // order, which returns a shown tab to its original place. For example, hiding 0 leaves
        // only Items, and showing 0 again puts Blocks back in front of it. An index outside 0..1
        // throws ArrayIndexOutOfBoundsException.
        tabVisible[index] = visible;
        // If both flags are false, the pane ends up empty, and choose() then finds no tab and
        // cannot close with a choice.
        jTabbedPane1.removeAll();
        for (int i = 0; i < tabs.length; i++) {
            if (tabVisible[i]) {
                jTabbedPane1.addTab(tabTitles[i], tabs[i]);
            }
        }
    }

    /**
     * Lists the vanilla blocks and items and those of the given mod, then shows the dialog and
     * blocks until it is closed.
     */
    public void setVisible(Mod mod) {
        // Clearing the icons together with the models drops the icons cached for the previous
        // call's holders, since new holders are created below.
        blockModel.clear();
        itemModel.clear();
        icons.clear();
        // Copying the array into a LinkedHashSet drops entries equal to an earlier one while
        // keeping first-seen order, so no vanilla block is listed twice.
        for (EnumBlock eb : new LinkedHashSet<EnumBlock>(java.util.Arrays.asList(EnumBlock.blocks))) {
            blockModel.addElement(new BlockItemHolder(eb));
        }
        for (EnumBlock eb : new LinkedHashSet<EnumBlock>(java.util.Arrays.asList(EnumBlock.items))) {
            itemModel.addElement(new BlockItemHolder(eb));
        }
        // With a null mod only the vanilla entries are listed. Otherwise each saved object is
        // sorted into the block or item list by its type, and any other kind is skipped.
        if (mod != null) {
            for (SaveBase sb : mod.listAllSaveBase()) {
                if (sb instanceof BlockBase) {
                    blockModel.addElement(new BlockItemHolder((BlockBase) sb));
                } else if (sb instanceof ItemBase) {
                    itemModel.addElement(new BlockItemHolder((ItemBase) sb));
                }
            }
        }
        // Selections are cleared because the models were rebuilt, so an old index would now point
        // at a different entry.
        jList1.clearSelection();
        jList2.clearSelection();
        selected = null;
        // This reset is needed because the title bar's close hides the dialog without calling
        // doClose; that path must report RET_CANCEL and no object, not the previous show's result.
        returnState = RET_CANCEL;
        // The dialog is centered on the owner on each show, since the owner may have moved since
        // the last one.
        setLocationRelativeTo(getOwner());
        // For this modal dialog the call returns only after doClose or the title bar hides it;
        // returnState and selected are then ready to read.
        super.setVisible(true);
    }

    /**
     * Read after setVisible(Mod) returns; the value is one of the three RET_ constants.
     */
    public int getReturnState() {
        return returnState;
    }

    public BlockItemHolder getSelectedObject() {
        // Non-null only after RET_CHOSEN, because setVisible(Mod) sets it to null and only
        // choose() assigns it, immediately before closing with that state.
        return selected;
    }

    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();
        customButton3 = new CustomButton();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jTabbedPane1 = new JTabbedPane();
        // The models are kept as fields so that setVisible(Mod) can refill the lists without
        // rebuilding them.
        blockModel = new DefaultListModel<BlockItemHolder>();
        itemModel = new DefaultListModel<BlockItemHolder>();
        jList1 = new JList<BlockItemHolder>(blockModel);
        jList2 = new JList<BlockItemHolder>(itemModel);
        jScrollPane1 = new JScrollPane(jList1);
        jScrollPane2 = new JScrollPane(jList2);

        // HIDE_ON_CLOSE keeps the instance for reuse. No window listener is added, so a title-bar
        // close leaves returnState as setVisible(Mod) set it.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Choose a Block or Item");

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setText("Ok");
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Ok goes through choose(), so it does nothing while the visible tab has no
                // selection.
                choose();
            }
        });

        customButton2.setText("None");
        customButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // None closes with RET_CLEARED while selected stays null, which tells the caller
                // to drop any earlier choice.
                doClose(RET_CLEARED);
            }
        });

        customButton3.setText("Cancel");
        customButton3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // None sits at the left edge. The expandable gap between it and Ok pushes Ok and Cancel to
        // the right, and each button is 100 px wide.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customButton3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        customPaintPanel11Layout.setVerticalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customButton3, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Choose a Block or Item");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        customPaintPanel21Layout.setVerticalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        // A double click chooses the entry at once.
        MouseAdapter doubleClick = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // getClickCount() counts rapid clicks at one spot, and only a left-button click
                // counted 2 or higher chooses. The list already selected the row on the earlier
                // press, so choose() finds it.
                if (evt.getClickCount() >= 2 && evt.getButton() == MouseEvent.BUTTON1) {
                    choose();
                }
            }
        };
        // Both lists get the same settings and share one listener. This works because choose()
        // looks at the tab on show, not at the event's source.
        for (JList<BlockItemHolder> list : new JList[] { jList1, jList2 }) {
            // Single selection makes getSelectedValue() return the one chosen entry.
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.setBackground(new Color(100, 100, 100));
            list.setForeground(new Color(204, 204, 204));
            // Each list gets its own renderer instance, but all of them read and fill the shared
            // icons map.
            list.setCellRenderer(new HolderRenderer());
            list.addMouseListener(doubleClick);
        }
        // The vertical scroll bars move 16 px per arrow click or wheel notch instead of Swing's
        // default step of a few pixels.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(16);
        jScrollPane2.getVerticalScrollBar().setUnitIncrement(16);

        // tabs must be assigned before setTabVisible runs, since that method loops over
        // tabs.length. The call also fills the tabbed pane for the first time from the flags,
        // which both start true.
        tabs = new Component[] { jScrollPane1, jScrollPane2 };
        setTabVisible(0, true);

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
        );
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * Takes the selection of the tab on show; without one the dialog stays open.
     */
    private void choose() {
        // Comparing the selected component by identity tells which list is on show. With no tab
        // present it is null, neither branch runs, and bih stays null.
        Component tab = jTabbedPane1.getSelectedComponent();
        BlockItemHolder bih = null;
        if (tab == jScrollPane1) {
            bih = jList1.getSelectedValue();
        } else if (tab == jScrollPane2) {
            bih = jList2.getSelectedValue();
        }
        // Without a selection the method returns and the dialog stays open, for example when Ok is
        // clicked on an empty list.
        if (bih != null) {
            // selected is written before doClose, so it is already in place when the blocked show
            // returns.
            selected = bih;
            doClose(RET_CHOSEN);
        }
    }

    private void doClose(int retState) {
        // The dialog is only hidden, never disposed, so the same instance and its models can be
        // shown again.
        returnState = retState;
        setVisible(false);
    }

    /**
     * Shows the holder's name with its texture at 32x32. Icons are cached until the next
     * setVisible(Mod), since vanilla textures are cut from the texture sheets.
     */
    private class HolderRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The super call applies the default label look and focus border. The text and icon it
            // derived from the value are then replaced below.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The cast holds because both lists are backed by the BlockItemHolder-typed models.
            BlockItemHolder bih = (BlockItemHolder) value;
            setText(bih.getName());
            // The check uses containsKey rather than a null test from get, so an entry whose
            // texture failed is cached as null and not reloaded on every repaint.
            if (!icons.containsKey(bih)) {
                Icon icon = null;
                try {
                    BufferedImageSeri tex = bih.getTexture();
                    // A null texture or image gives no icon; for example, a holder whose
                    // getTexture() returns null shows its name alone.
                    BufferedImage img = tex == null ? null : tex.getImage();
                    if (img != null) {
                        // Every icon is scaled to 32x32, so rows keep one height whatever the
                        // source size.
                        icon = new ImageIcon(Textures.Resize(32, 32, img));
                    }
                } catch (Throwable e) {
                    icon = null;
                }
                icons.put(bih, icon);
            }
            setIcon(icons.get(bih));
            // The colors are set on every call because one renderer component draws every row.
            // Without the else branch, a row drawn after a selected one would keep the selection
            // colors.
            if (isSelected) {
                setBackground(new Color(70, 70, 70));
                setForeground(Color.white);
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            return this;
        }
    }

    /**
     * tabTitles, tabVisible and tabs are parallel arrays indexed 0 for blocks and 1 for items.
     */
    private final String[] tabTitles = { "Blocks", "Items" };
    private final boolean[] tabVisible = { true, true };
    private Component[] tabs;
    /**
     * Cleared in setVisible(Mod) and filled lazily by the renderer as rows are painted; a null
     * value marks a holder that has no usable texture.
     */
    private final HashMap<BlockItemHolder, Icon> icons = new HashMap<BlockItemHolder, Icon>();

    private BlockItemHolder selected = null;
    private int returnState = RET_CANCEL;

    private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomButton customButton3;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JList<BlockItemHolder> jList1;
    private JList<BlockItemHolder> jList2;
    private DefaultListModel<BlockItemHolder> blockModel;
    private DefaultListModel<BlockItemHolder> itemModel;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
}
