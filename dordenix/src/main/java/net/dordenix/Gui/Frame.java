/*
 * The main window. Its content is the one MainPanel of the program, and its menu bar holds Tools >
 * Backup, where the backup system puts its restore menu. Closing does nothing here, because Main
 * adds a windowClosing handler that asks QuitDialog and may cancel. The four export methods are the
 * items of MainPanel's Export popup, and reportError is the toolbar's "Report Error".
 */
package net.dordenix.Gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.JOptionPane;

import net.dordenix.Console.Console;
import net.dordenix.Export.Export;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.Settings;
import net.dordenix.IO.WorkingDirectory;
import net.dordenix.Mod.ModManager;
import net.dordenix.Utils.Textures;
import net.dordenix.Utils.ThreadManager;
import net.dordenix.backup.Backup;
import net.dordenix.backup.BackupManager;
import net.dordenix.events.UpdateEvent;
import net.dordenix.events.Listeners.UpdateListener;
import net.dordenix.report.Mail;
import net.dordenix.report.ReportDialog;

@SuppressWarnings("serial")
public class Frame extends JFrame {

    /**
     * Settings.getFrame() is set by Main after this constructor, so nothing here may read it.
     */
    public Frame() {
        initComponents();
        setBackupMenu(listBackups());
        BackupManager.addUpdateListener(new UpdateListener() {
            @Override
            public void onUpdate(UpdateEvent event) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        setBackupMenu(listBackups());
                    }
                });
            }
        });
    }

    /**
     * Tools > Backup: one item per backup of BackupManager, newest first, restoring it when chosen.
     */
    private JMenu listBackups() {
        JMenu menu = new JMenu("Backup");
        ArrayList<Backup> backups = new ArrayList<Backup>(BackupManager.getBackups());
        for (int i = backups.size() - 1; i >= 0; i--) {
            final Backup backup = backups.get(i);
            JMenuItem item = new JMenuItem(backup.getDate() + " - " + backup.getTypeAsString());
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (OptionPane.showConfirmDialog(Frame.this, "Are you sure you want to restore a backup?",
                            "Restore Backup", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        MainPanel.setPanel(MainPanel.startPanel); // the restored mods replace the one on screen
                        BackupManager.restore(backup);
                    }
                }
            });
            menu.add(item);
        }
        return menu;
    }

    private void initComponents() {
        mainPanel = new MainPanel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        backupMenu = new JMenu();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Mod Editor " + Settings.getVersion());
        if (Textures.LogoScalled != null) {
            setIconImage(Textures.LogoScalled);
        }

        jMenu1.setText("Tools");
        backupMenu.setText("Backup");
        jMenu1.add(backupMenu);
        jMenuBar1.add(jMenu1);
        setJMenuBar(jMenuBar1);

        setContentPane(mainPanel);
        setMinimumSize(new Dimension(800, 600));
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Puts the given menu in place of the current Tools > Backup menu, at the same position.
     */
    public void setBackupMenu(JMenu menu) {
        int index = jMenu1.getPopupMenu().getComponentIndex(backupMenu);
        jMenu1.remove(backupMenu);
        backupMenu = menu;
        jMenu1.insert(menu, index < 0 ? 0 : index);
        jMenuBar1.revalidate();
    }

    public void sourceCode(ActionEvent evt) {
        export(0, "Export Source Code");
    }

    public void textures(ActionEvent evt) {
        export(1, "Export Textures");
    }

    public void finalMod(ActionEvent evt) {
        export(2, "Export to classes");
    }

    public void installer(ActionEvent evt) {
        export(3, "Export to installer");
    }

    /**
     * Saves the open panels into the model, checks the chosen mod and runs the export on a
     * ThreadManager thread. The output folder is opened when the export returns a file. A failed
     * check aborts before anything is written.
     */
    private void export(final int type, final String name) {
        try {
            final ModManager mod = getSelectedModManager();
            if (mod == null) {
                return;
            }
            ModManager.Save();
            try {
                mod.checkForErrors();
            } catch (Exception ex) {
                return;
            }
            Thread export = new Thread() {
                @Override
                public void run() {
                    try {
                        File out;
                        switch (type) {
                            case 0: out = Export.ExportSrc(mod); break;
                            case 1: out = Export.ExportTextures(mod); break;
                            case 2: out = Export.ExportToClasses(mod); break;
                            default: out = Export.ExportToInstaller(mod); break;
                        }
                        // The source and texture exports return their folder, the others the
                        // zip or jar inside it.
                        if (out != null) {
                            WorkingDirectory.getPlatform().openDirInExplorer(out.isDirectory() ? out : out.getParentFile());
                        }
                    } catch (Throwable e) {
                        Console.Err(e);
                    }
                    ThreadManager.removeThread(name);
                }
            };
            ThreadManager.addThread(export, name);
            export.start();
        } catch (Throwable e) {
            Console.Err(e);
        }
    }

    /**
     * The mod of the tree's selection; otherwise the only open mod, or the one the user chooses.
     * Returns null when there is no mod or the choice is cancelled.
     */
    private ModManager getSelectedModManager() {
        ModManager manager = null;
        if (Tree.getTree() != null && Tree.getTree().currentTreePath != null
                && Tree.getTree().currentTreePath.length > 0 && Tree.getTree().currentTreePath[0] != null) {
            manager = Tree.getTree().currentTreePath[0].mod;
        }
        if (manager == null) {
            if (ModManager.mods.isEmpty()) {
                OptionPane.showMessageDialog(this, "No Mods Found", "No Mods", JOptionPane.WARNING_MESSAGE);
            } else if (ModManager.mods.size() != 1) {
                ModManager[] mods = ModManager.mods.toArray(new ModManager[ModManager.mods.size()]);
                manager = (ModManager) OptionPane.showInputDialog(this, "Choose your mod:", "Mod Chooser", JOptionPane.QUESTION_MESSAGE, mods, mods[0]);
            } else {
                manager = ModManager.mods.get(0);
            }
        }
        return manager;
    }

    /**
     * As the custom code window's report, but the save files of the open mods go with the mail.
     * The dialog and the mail run on a new thread, and a mail is sent only on status 1.
     */
    public void reportError(final ActionEvent evt) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ReportDialog rd = new ReportDialog(null);
                    rd.setVisible(true);
                    if (rd.getReturnStatus() == ReportDialog.RET_OK) {
                        String names = "";
                        ArrayList<File> files = new ArrayList<File>();
                        for (ModManager mm : new ArrayList<ModManager>(ModManager.mods)) {
                            names += (names.isEmpty() ? "" : ", ") + mm.getMod().name;
                            File f = mm.getMod().saveFile;
                            if (f != null && f.isFile()) {
                                files.add(f);
                            }
                        }
                        String desc = "Custom Report [" + names + "]\n\nDescription:\n" + rd.getDiscription();
                        String mail = rd.getEmailAddress();
                        Mail.mail(mail, "[REPORT] " + mail, desc, files.toArray(new File[files.size()]));
                    }
                } catch (Throwable e) {
                    Console.Err(e);
                }
            }
        }).start();
    }

    private MainPanel mainPanel;
    private JMenuBar jMenuBar1;
    private JMenu jMenu1;
    private JMenu backupMenu;
}
