/*
 * Lists plugins. Mode 0 shows the installed plugins (opened from the tree's "[No Plugins
 * Found....]" item). Mode 1 shows PluginManager.getAvailable() and downloads the ticked ones
 * through PluginManager.DownloadPlugin; mode 2 shows PluginManager.getUpdates() and installs the
 * ticked ones through PluginManager.UpdatePlugin. Each entry's state and its own progress bar,
 * which the download fills, are shown in its row. The dialog is modal, and it cannot be closed
 * while a download runs.
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.dordenix.Console.Console;
import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.ThreadManager;
import net.dordenix.plugin.Plugin;
import net.dordenix.plugin.PluginManager;
import net.dordenix.plugin.PluginManager.UpdateData;

/**
 * Builds a modal dialog whose contents depend on a mode fixed in the constructor. The mode picks
 * which list of UpdateData is copied into updates, the title, whether the action button is shown,
 * and which kind of rows fillRows lays out. For modes 1 and 2, each row's check box and state
 * label sit in checkBoxes and stateLabels at the same index as its entry in updates, and download,
 * setState and setRunning all rely on that shared index. download works through the chosen entries
 * on a background thread and hands every Swing change back to the event thread through
 * invokeLater. The running flag keeps a second run from starting and the dialog from closing in
 * the meantime.
 */
@SuppressWarnings("serial")
public class PluginDialog extends JDialog {

    /**
     * Mode values compared by == throughout; the constructor does not check that the mode it gets
     * is one of them.
     */
    public static final int INSTALLED = 0;
    public static final int AVAILABLE = 1;
    public static final int UPDATES = 2;

    /**
     * @param mode 0 = installed plugins, 1 = available plugins, 2 = plugin updates.
     */
    public PluginDialog(int mode) {
        // Always modal and owned by the Settings frame, so a caller's setVisible(true) waits until
        // the dialog is closed.
        super(Settings.getFrame(), true);
        this.mode = mode;
        if (mode == AVAILABLE) {
            // The list is copied into a new ArrayList, so the rows are built from a snapshot.
            // Later changes to PluginManager's list add or remove no rows, but the UpdateData
            // objects themselves are the same references.
            updates = new ArrayList<UpdateData>(PluginManager.getAvailable());
        } else if (mode == UPDATES) {
            updates = new ArrayList<UpdateData>(PluginManager.getUpdates());
        } else {
            // Installed mode keeps an empty list so updates is never null; its rows come from
            // PluginManager.getPlugins() instead.
            updates = new ArrayList<UpdateData>();
        }
        // mode and updates must both be set before this call, because fillRows inside
        // initComponents reads them.
        initComponents();
        // Escape goes through doClose, so like the close box it is ignored while a download runs.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose();
            }
        });
        // Centred only after pack() in initComponents has sized the window.
        setLocationRelativeTo(Settings.getFrame());
    }

    /**
     * Lays out the heading, the scrollable rows and the button strip. It calls fillRows before
     * pack() so that the window is sized to fit the rows.
     */
    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();

        // DO_NOTHING_ON_CLOSE lets a close be refused while running; the listener sends the close
        // box to doClose, which decides whether the window actually closes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                doClose();
            }
        });

        // Nested ternary: mode 1 gives "New Plugins Available", mode 2 gives "Plugin Updates
        // Available", and any other value gives "Installed Plugins".
        String title = mode == AVAILABLE ? "New Plugins Available" : mode == UPDATES ? "Plugin Updates Available" : "Installed Plugins";
        setTitle(title);

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // Mode 2 labels the action button Update and every other mode labels it Download; the
        // button is hidden only in mode 0, where nothing is fetched.
        customButton1.setText(mode == UPDATES ? "Update" : "Download");
        customButton1.setVisible(mode != INSTALLED);
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                download();
            }
        });

        customButton2.setText("Close");
        customButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose();
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The growing leading gap pushes both 100-pixel buttons to the right, with the action
        // button first and Close last.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // BASELINE lines the two 30-pixel buttons up on their text baseline.
        customPaintPanel11Layout.setVerticalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(title);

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

        jPanel1.setBackground(new Color(100, 100, 100));
        // Rows are built before the panel goes into the scroll pane and before pack(), so the
        // preferred size that pack() sees includes every row.
        fillRows();
        jScrollPane1.setViewportView(jPanel1);
        // Wheel and arrow scrolling move 16 pixels per step instead of the scroll bar's default of
        // one.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(16);

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The rows area prefers 520 by 260 pixels and takes any extra space when the dialog is
        // resized; longer lists scroll inside it.
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                .addContainerGap())
        );
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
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
        // The heading and button strips stay at their preferred height with no gaps between
        // panels; only the middle panel stretches.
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
     * One row per plugin in aligned columns: for installed plugins name, version and author; for
     * downloads a check box with the name, the version, the state and the progress bar.
     */
    private void fillRows() {
        // Each of the four ParallelGroups below is one column, and vertical holds one row group
        // per entry. Every component must be added once to a column and once to a row, or
        // GroupLayout throws when it lays the panel out.
        GroupLayout rows = new GroupLayout(jPanel1);
        jPanel1.setLayout(rows);
        // Automatic gaps space the columns and rows apart and inset them from the panel's edges,
        // so no explicit gaps are added below.
        rows.setAutoCreateGaps(true);
        rows.setAutoCreateContainerGaps(true);
        // There are always four columns; installed mode fills only the first three, and the
        // empty-list message uses only the first.
        GroupLayout.ParallelGroup[] columns = {
            rows.createParallelGroup(), rows.createParallelGroup(), rows.createParallelGroup(), rows.createParallelGroup() };
        GroupLayout.SequentialGroup vertical = rows.createSequentialGroup();

        if (mode == INSTALLED) {
            ArrayList<Plugin> plugins = PluginManager.getPlugins();
            // With nothing installed, a single message row naming the plugins folder under
            // Settings.getRoot() takes the first column, and the loop below then adds nothing.
            if (plugins.isEmpty()) {
                JLabel none = label("No plugins installed. Plugins are loaded from " + Settings.getRoot() + "/plugins");
                columns[0].addComponent(none);
                vertical.addComponent(none);
            }
            for (Plugin p : plugins) {
                JLabel name = label(p.getName());
                JLabel version = label("Version " + p.getVersion());
                JLabel author = label("by " + p.getAuthor());
                columns[0].addComponent(name);
                columns[1].addComponent(version);
                columns[2].addComponent(author);
                // BASELINE aligns the text of the three labels within the row.
                vertical.addGroup(rows.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(name).addComponent(version).addComponent(author));
            }
        } else {
            // Same single-message fallback for an empty available or update list.
            if (updates.isEmpty()) {
                JLabel none = label("No plugins found.");
                columns[0].addComponent(none);
                vertical.addComponent(none);
            }
            for (UpdateData ud : updates) {
                // A box starts ticked unless its entry is already DONE, so by default every
                // pending plugin is chosen.
                JCheckBox box = new JCheckBox(ud.getName(), ud.getState() != UpdateData.DONE);
                box.setOpaque(false);
                box.setForeground(new Color(204, 204, 204));
                // An entry that has an installed plugin shows both versions, for example 1.0 then
                // 1.2 joined by the escaped separator character. Without an installed plugin it
                // shows "Version 1.2".
                JLabel version = label(ud.getPlugin() != null
                    ? ud.getPlugin().getVersion() + " \u2192 " + ud.getNewVersion()
                    : "Version " + ud.getNewVersion());
                JLabel state = label(ud.getStateAsString());
                // checkBoxes and stateLabels are appended in the same order as updates, so index i
                // names the same entry in all three lists.
                checkBoxes.add(box);
                stateLabels.add(state);
                columns[0].addComponent(box);
                columns[1].addComponent(version);
                // The state column is fixed at 100 pixels, so its width stays the same as the text
                // changes from one state to the next.
                columns[2].addComponent(state, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE);
                // The progress bar comes from the UpdateData rather than being created here, so
                // whatever drives that bar shows up in this row. It prefers 150 pixels and takes
                // any spare width.
                columns[3].addComponent(ud.getProgressBar(), GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE);
                // CENTER aligns the row's mixed components on their vertical middles.
                vertical.addGroup(rows.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(box).addComponent(version).addComponent(state).addComponent(ud.getProgressBar()));
            }
        }
        // Columns are placed left to right in index order: box or name, version, state or author,
        // then the progress bar.
        rows.setHorizontalGroup(rows.createSequentialGroup()
            .addGroup(columns[0]).addGroup(columns[1]).addGroup(columns[2]).addGroup(columns[3]));
        rows.setVerticalGroup(vertical);
    }

    private static JLabel label(String text) {
        JLabel l = new JLabel(text);
        l.setForeground(new Color(204, 204, 204));
        return l;
    }

    /**
     * Downloads or updates the ticked plugins one after another on a ThreadManager thread. A failed
     * plugin is logged and marked failed, and the others still run.
     */
    private void download() {
        // Re-entry guard: a click during a run returns at once instead of starting a second thread
        // on the same entries.
        if (running) {
            return;
        }
        // Indices are collected rather than UpdateData objects because setState needs the index to
        // find the row's label and box.
        final ArrayList<Integer> chosen = new ArrayList<Integer>();
        for (int i = 0; i < updates.size(); i++) {
            // An entry counts only if it is ticked and not DONE. A second press after a run
            // therefore retries FAILED entries, which stay ticked, and skips DONE ones even if
            // they are ticked again.
            if (checkBoxes.get(i).isSelected() && updates.get(i).getState() != UpdateData.DONE) {
                chosen.add(i);
            }
        }
        // If nothing is ticked, no thread starts and the buttons stay enabled.
        if (chosen.isEmpty()) {
            return;
        }
        // Set on the event thread before the worker starts, so the buttons, the check boxes and
        // doClose are already locked when the thread begins.
        setRunning(true);
        Thread t = new Thread() {
            @Override
            public void run() {
                // Entries are handled one at a time in list order, and a failure does not stop the
                // loop.
                for (int i : chosen) {
                    UpdateData ud = updates.get(i);
                    // UPDATING is stored and shown before the call, so the row reflects the work
                    // while PluginManager runs it.
                    setState(i, UpdateData.UPDATING);
                    try {
                        if (mode == UPDATES) {
                            PluginManager.UpdatePlugin(ud);
                        } else {
                            PluginManager.DownloadPlugin(ud);
                        }
                        setState(i, UpdateData.DONE);
                    } catch (Throwable e) {
                        Console.Err(e);
                        setState(i, UpdateData.FAILED);
                    }
                }
                // Unregistered once every chosen entry has been handled; the name must match the
                // one passed to addThread.
                ThreadManager.removeThread("Plugin Download");
                // setRunning touches Swing components, so it is queued on the event thread, where
                // it runs after the setState updates this thread queued earlier.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setRunning(false);
                    }
                });
            }
        };
        // Registered under the same name that removeThread uses when the loop ends.
        ThreadManager.addThread(t, "Plugin Download");
        t.start();
    }

    /**
     * Stores the new state in the UpdateData immediately on the calling thread, then updates that
     * row's label and box later on the event thread. A row that reaches DONE is unticked, so the
     * next download skips it.
     */
    private void setState(final int index, int state) {
        final UpdateData ud = updates.get(index);
        ud.setState(state);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                stateLabels.get(index).setText(ud.getStateAsString());
                checkBoxes.get(index).setSelected(ud.getState() != UpdateData.DONE);
            }
        });
    }

    /**
     * Runs on the event thread in both directions. While r is true, both buttons and every check
     * box are disabled, so the choice cannot change during a run.
     */
    private void setRunning(boolean r) {
        running = r;
        customButton1.setEnabled(!r);
        customButton2.setEnabled(!r);
        for (JCheckBox box : checkBoxes) {
            box.setEnabled(!r);
        }
    }

    /**
     * Refuses to close while running, so Escape, the close box and the Close button all do nothing
     * until the worker's queued setRunning(false) has run.
     */
    private void doClose() {
        if (running) {
            return;
        }
        setVisible(false);
        dispose();
    }

    private final int mode;
    /**
     * Rows of the dialog; index i matches index i of checkBoxes and stateLabels. Empty in
     * installed mode.
     */
    private final ArrayList<UpdateData> updates;
    private final ArrayList<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();
    private final ArrayList<JLabel> stateLabels = new ArrayList<JLabel>();
    /**
     * True from the start of download until the worker's queued setRunning(false) runs on the
     * event thread.
     */
    private volatile boolean running = false;

    private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
}
