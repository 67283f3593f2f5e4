/*
 * A modal Swing dialog that downloads a list of plugin update files over HTTP on its own thread,
 * while showing per-file and total progress. Callers build it with a title and a list of update
 * entries, call Download(true) to start the worker thread, and then show the dialog. The worker
 * opens every connection first so it can sum all sizes, then streams each response into its output
 * file. A small state machine (waiting, downloading, paused, finished, failed) is changed only
 * through setState, which tells registered ChangeListeners each time. The Cancel button and the
 * window close box can both stop the worker and mark the download failed.
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.dordenix.Console.Console;
import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.Textures;
import net.dordenix.plugin.PluginManager;

/**
 * The dialog is also the Runnable for its own download thread, so run() updates the labels and
 * progress bars declared on this class directly.
 */
public class DownloadDialog extends JDialog implements Runnable {

    /**
     * State codes returned by getState; state starts at 0, so a new dialog is STATE_WAITING until
     * Download(true) is called.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_FAILED = 4;

    /**
     * Set either by run() when the transfer throws or by a user stop ("Stopped by user"); it stays
     * null after a successful download.
     */
    private Throwable error;
    /**
     * Created lazily by getDownloadThread, so the same Thread object is started, suspended,
     * resumed and stopped.
     */
    private Thread downloadThread;

    /**
     * Creates new form DownloadDialog
     */
    public DownloadDialog(String title, ArrayList<PluginManager.UpdateData> downloads) {
        // Being modal, setVisible(true) blocks its caller until dispose runs, either after
        // success, on failure or on a confirmed user stop.
        this.setModal(true);

        // Both final fields must be assigned before initComponents, because it reads title for the
        // window title and the header label.
        this.title = title;
        this.downloads = downloads;

        initComponents();
        this.setIconImage(Textures.LogoScalled);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The components are laid out in three stacked panels: the header showing the title, the
        // middle panel with the two labels and progress bars, and the bottom panel holding the
        // Cancel button.
        customPaintPanel11 = new net.dordenix.Gui.CustomPaintPanel1();
        customButton1 = new net.dordenix.Gui.CustomButton();
        customPaintPanel31 = new net.dordenix.Gui.CustomPaintPanel3();
        jProgressBar2 = new javax.swing.JProgressBar();
        jLabel1 = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jLabel2 = new javax.swing.JLabel();
        customPaintPanel21 = new net.dordenix.Gui.CustomPaintPanel2();
        jLabel4 = new javax.swing.JLabel();

        // The close box does nothing by itself; formWindowClosing asks for confirmation and
        // decides whether to close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(title);
        // Routes the window-closing event to the same stop-confirmation logic the Cancel button
        // uses.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        customPaintPanel11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        customButton1.setText("Cancel");
        // mouseClicked fires only for a full press and release on the button.
        customButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                customButton1MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout customPaintPanel11Layout = new javax.swing.GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        customPaintPanel11Layout.setHorizontalGroup(
                customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(customButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        customPaintPanel11Layout.setVerticalGroup(
                customPaintPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(customButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        customPaintPanel31.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(70, 70, 70)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        // jProgressBar2 is the total progress bar and jProgressBar1 the current-file bar; both
        // paint their percentage as text.
        jProgressBar2.setForeground(new java.awt.Color(200, 100, 0));
        jProgressBar2.setStringPainted(true);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(204, 204, 204));
        jLabel1.setText("Downloading: ");

        jProgressBar1.setForeground(new java.awt.Color(200, 100, 0));
        jProgressBar1.setStringPainted(true);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(204, 204, 204));
        jLabel2.setText("Total Progres:");

        javax.swing.GroupLayout customPaintPanel31Layout = new javax.swing.GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        customPaintPanel31Layout.setHorizontalGroup(
                customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
                        .addGroup(customPaintPanel31Layout.createSequentialGroup()
                                .addGroup(customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2))
                                .addGap(0, 0, Short.MAX_VALUE))
                        .addComponent(jProgressBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        customPaintPanel31Layout.setVerticalGroup(
                customPaintPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customPaintPanel31Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jProgressBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(112, Short.MAX_VALUE))
        );

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(204, 204, 204));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The header label repeats the title passed to the constructor.
        jLabel4.setText(title);

        javax.swing.GroupLayout customPaintPanel21Layout = new javax.swing.GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
                customPaintPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(customPaintPanel21Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        customPaintPanel21Layout.setVerticalGroup(
                customPaintPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(customPaintPanel21Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                        .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(customPaintPanel11, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customPaintPanel31, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customPaintPanel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(customPaintPanel21, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(customPaintPanel31, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(customPaintPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the dialog from the preferred sizes of the group layouts just built.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handles the window close box; the download keeps running unless the user answers Yes.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        try {
            int t = OptionPane.showConfirmDialog(this, "Are you sure, you want to stop the download?", "Stop?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (t == JOptionPane.YES_OPTION) {
                // Stopping the thread makes run() end through its ThreadDeath branch, which leaves
                // state and error as set here.
                getDownloadThread().stop();
                // The state is set before error is assigned, so a listener that reacts at once to
                // STATE_FAILED (as main does with System.exit) sees error still null.
                this.setState(STATE_FAILED);
                error = new Exception("Stopped by user");

                // Disposing ends the modal wait, so the code that called setVisible(true)
                // continues.
                this.dispose();
                this.setVisible(false);
            }
        } catch (Throwable e) {
            // Any failure while asking or stopping is only logged; the dialog stays open.
            Console.Err(e);
        }
    }//GEN-LAST:event_formWindowClosing

    /**
     * Same confirm-and-stop sequence as formWindowClosing, triggered by the Cancel button.
     */
    private void customButton1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_customButton1MouseClicked
        try {
            int t = OptionPane.showConfirmDialog(this, "Are you sure, you want to stop the download?", "Stop?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (t == JOptionPane.YES_OPTION) {
                getDownloadThread().stop();
                this.setState(STATE_FAILED);
                error = new Exception("Stopped by user");

                this.dispose();
                this.setVisible(false);
            }
        } catch (Throwable e) {
            Console.Err(e);
        }

    }//GEN-LAST:event_customButton1MouseClicked

    /**
     * Drives the state machine: true starts the thread from WAITING or resumes it from PAUSE,
     * false suspends it while DOWNLOADING; every other combination, including any call after
     * FINISHED or FAILED, throws RuntimeException.
     */
    public void Download(boolean start) throws Exception {
        if (state == STATE_FINISHED) {
            throw new RuntimeException("Already finished downloading");
        } else if (state == STATE_FAILED) {
            throw new RuntimeException("Already failed downloading");
        }

        if (start == true) {
            if (state == STATE_DOWNLOADING) {
                throw new RuntimeException("Is already downloading");
            } else if (state == STATE_WAITING) {
                // Starting happens only from WAITING, and there is never a way back to WAITING, so
                // the single lazily created thread is started at most once.
                getDownloadThread().start();

                // The state is set after start returns, and listeners are called on the calling
                // thread.
                this.setState(STATE_DOWNLOADING);
            } else if (state == STATE_PAUSE) {
                getDownloadThread().resume();

                this.setState(STATE_DOWNLOADING);
            }
        } else {
            if (state == STATE_WAITING) {
                throw new RuntimeException("Download hasn't start");
            } else if (state == STATE_PAUSE) {
                throw new RuntimeException("Download is already pausing");
            } else if (state == STATE_DOWNLOADING) {
                // Pausing freezes the worker wherever it is, including in the middle of a read or
                // write.
                getDownloadThread().suspend();

                this.setState(STATE_PAUSE);
            }
        }
    }

    /**
     * Returns one of the STATE_ constants.
     */
    public int getState() {
        return state;
    }

    /**
     * Stores the new state and synchronously tells every listener, in the order they were added,
     * on whichever thread calls it: the event thread for a user stop, the download thread for
     * finish or failure.
     */
    private void setState(int state) {
        this.state = state;

        ChangeEvent ce = new ChangeEvent(this);
        // Listeners are called even when the new state equals the old one.
        for (ChangeListener cl : listeners) {
            cl.stateChanged(ce);
        }
    }

    /**
     * Listeners should be added before the download can end; once FINISHED or FAILED is reached no
     * further events follow.
     */
    public void addStateChangeListener(ChangeListener cl) {
        listeners.add(cl);
    }

    public void removeStateChangeListener(ChangeListener cl) {
        listeners.remove(cl);
    }

    /**
     * Returns the one download thread, creating it named "Download Thread" with this dialog as its
     * Runnable on first use.
     */
    private Thread getDownloadThread() {
        if (downloadThread == null) {
            downloadThread = new Thread(this);
            downloadThread.setName("Download Thread");
            return downloadThread;
        } else {
            return downloadThread;
        }
    }

    /**
     * Meaningful only after getState reports STATE_FAILED.
     */
    public Throwable getError() {
        return error;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Chooses the installed look and feel named "Windows" if there is one; otherwise the
        // default stays in effect.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DownloadDialog.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DownloadDialog.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DownloadDialog.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(DownloadDialog.class
                    .getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                

                // The server name stored here is what run() shows in its "Connection to ...
                // server" label.
                Settings.put("dordenix.uptodate.server", "dropbox");

                // Four sample entries, each giving a name, a version, a source URL and a target
                // file under the settings root.
                ArrayList<PluginManager.UpdateData> updates = new ArrayList<PluginManager.UpdateData>();
                try {
                    updates.add(new PluginManager.UpdateData(null, "Recipe", 1.05, new URL("https://plugins.example/DordeNix/plugins/2.05/Plugin_Recipes.jar"), new File(Settings.getRoot()+"/pluginsss/Recipe.jar")));
                    updates.add(new PluginManager.UpdateData(null, "Block", 1.05, new URL("https://plugins.example/DordeNix/plugins/2.05/Plugin_Block.jar"), new File(Settings.getRoot()+"/pluginsss/Block.jar")));
                    updates.add(new PluginManager.UpdateData(null, "Item", 1.05, new URL("https://plugins.example/DordeNix/plugins/2.05/Plugin_Item.jar"), new File(Settings.getRoot()+"/pluginsss/Item.jar")));
                    updates.add(new PluginManager.UpdateData(null, "Smelting", 1.05, new URL("https://plugins.example/DordeNix/plugins/2.05/Plugin_Smelting.jar"), new File(Settings.getRoot()+"/pluginsss/Smelting.jar")));

                } catch (MalformedURLException ex) {
                    Logger.getLogger(DownloadDialog.class.getName()).log(Level.SEVERE, null, ex);
                }

                // The dialog is built on the event thread inside invokeLater.
                final DownloadDialog dd = new DownloadDialog("Repair plugins", updates);

                try {
                    System.out.println("Start");
                    // The worker is started before the listener is added and before the dialog is
                    // shown; run() waits until the dialog is showing, so the listener is in place
                    // before any FINISHED or FAILED event.
                    dd.Download(true);
                    // Exits the process with status 0 on success and 1 on failure or user stop.
                    dd.addStateChangeListener(new ChangeListener() {

                        public void stateChanged(ChangeEvent e) {
                            if (dd.getState() == STATE_FINISHED) {
                                System.exit(0);
                            } else if (dd.getState() == STATE_FAILED) {
                                System.exit(1);
                            }
                        }
                    });
                    // Blocks here, since the dialog is modal, until it is disposed or the process
                    // exits.
                    dd.setVisible(true);
                } catch (Exception ex) {
                    Logger.getLogger(DownloadDialog.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
    /**
     * Written by setState from both the event thread and the download thread; read by getState and
     * Download.
     */
    private int state = 0;
    private final String title;
    private final ArrayList<PluginManager.UpdateData> downloads;
    /**
     * Holds listeners in registration order; duplicates are kept and each copy gets every event.
     */
    private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private net.dordenix.Gui.CustomButton customButton1;
    private net.dordenix.Gui.CustomPaintPanel1 customPaintPanel11;
    private net.dordenix.Gui.CustomPaintPanel2 customPaintPanel21;
    private net.dordenix.Gui.CustomPaintPanel3 customPaintPanel31;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JProgressBar jProgressBar2;
    // End of variables declaration//GEN-END:variables

    @Override
    public void run() {
        // Declared outside the try so the finally block can close every stream that was opened,
        // even if a later connection or write fails.
        final InputStream[] inStreams = new InputStream[downloads.size()];
        try {
            // the caller shows this modal dialog after starting the download; closing it before then would leave it open
            while (!isShowing()) Thread.sleep(20);
            // Holds the content length for each entry in the list's order, filled in the
            // connection phase and read in the copy phase.
            final Integer[] sizes = new Integer[downloads.size()];

            jLabel1.setText("Connection to " + Settings.get("dordenix.uptodate.server") + " server ...");
            jProgressBar1.setValue(0);

            for (int i = 0; i < downloads.size(); i++) {
                PluginManager.UpdateData ud = downloads.get(i);
                // The bar moves in equal integer steps while connecting: with 4 entries 100/4 =
                // 25, so it shows 0, 25, 50 and 75; with 3 entries it shows 0, 33 and 66.
                jProgressBar1.setValue((100 / downloads.size()) * i);
                jLabel1.setText("Connection to " + Settings.get("dordenix.uptodate.server") + " server ... (" + (i + 1) + "/" + downloads.size() + ")");

                // Every connection is opened before any data is written, so the total size is
                // known before copying starts.
                HttpURLConnection connection = (HttpURLConnection) ud.getLink().openConnection();
                // Asks for the whole body from byte 0, so a partial-content reply still carries
                // the full file.
                connection.setRequestProperty("Range", "bytes=0-");
                connection.connect();

                // Any 2xx code is accepted: 200 and 206 give 2 after dividing by 100, while 404
                // gives 4 and aborts the whole batch before any file is written.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new RuntimeException("gettings Wrong Responsecode: " + connection.getResponseCode());
                }

                // getContentLength returns -1 when the server sends no length.
                int contentLength = connection.getContentLength();

                sizes[i] = contentLength;
                inStreams[i] = connection.getInputStream();
            }

            // Sizes are summed as int, and the label shows both totals in whole kilobytes by
            // integer division, e.g. 3000 bytes shows as 2kB.
            int totalDownload = 0;
            int totalSize = 0;
            for (int s : sizes) {
                totalSize += s;
            }

            jLabel2.setText("Total Progres: (" + totalDownload / 1024 + "kB/" + totalSize / 1024 + "kB)");

            // Copy phase: the already-open streams are consumed one by one in list order, each
            // into its own output file.
            for (int i = 0; i < downloads.size(); i++) {
                PluginManager.UpdateData ud = downloads.get(i);
                long Starttime = System.currentTimeMillis();

                jLabel1.setText("Downloading: " + ud.getName() + " (" + (i + 1) + "/" + downloads.size() + ")");
                jProgressBar1.setValue(0);

                File outputFile = ud.getOutputFile();
                // Creates any missing parent directories of the target file before opening it.
                outputFile.getParentFile().mkdirs();

                // Opening a FileOutputStream this way truncates an existing file, so an
                // interrupted run leaves a partial file behind.
                FileOutputStream out = new FileOutputStream(outputFile);
                InputStream in = inStreams[i];
                try {

                int downloaded = 0;
                int size = sizes[i];
                // tick counts reads but is not read back anywhere in the shown code.
                int tick = 0;
                byte[] buffer;
                while (true) {
                    // read only the remaining bytes when the length is known and nothing is left over
                    if (size - downloaded > 512 || size - downloaded < 1) {
                        buffer = new byte[512];
                    } else {
                        buffer = new byte[size - downloaded];
                    }

                    // read may return fewer bytes than the buffer holds, which is why only read
                    // bytes are written and counted.
                    int read = in.read(buffer);
                    // End of stream is the only normal exit; the log line gives the name, elapsed
                    // milliseconds and size in kB.
                    if (read == -1) {
                        Console.Info("Download: " + ud.getName() + ", " + (System.currentTimeMillis() - Starttime) + ", " + size / 1024);
                        jProgressBar1.setValue(100);

                        break;
                    }

                    // Writing from offset 0 for read bytes keeps stale buffer contents out of the
                    // file.
                    out.write(buffer, 0, read);

                    downloaded += read;
                    totalDownload += read;
                    tick++;

                    jLabel2.setText("Total Progres: (" + totalDownload / 1024 + "kB/" + totalSize / 1024 + "kB)");
                    // Per-file percent: 256 of 1024 bytes gives 0.25, so the bar shows 25.
                    jProgressBar1.setValue((int) ((downloaded / (double) size) * 100));
                    // Total percent uses the same formula over all entries; the double division
                    // avoids integer truncation to 0 before scaling.
                    jProgressBar2.setValue((int) ((totalDownload / (double) totalSize) * 100));
                }
                } finally {
                    // The output file is closed whether its copy loop ends normally or throws.
                    out.close();
                }
            }

            // Reached only after every entry has been copied to end of stream; listeners hear
            // FINISHED before the dialog closes.
            this.setState(STATE_FINISHED);
            this.dispose();
            this.setVisible(false);
        } catch (ThreadDeath td) {
            //do nothing

        } catch (Throwable e) {
            // The error is stored before FAILED is announced, so listeners reading getError see
            // it.
            this.error = e;

            Console.Err(e);
            this.setState(STATE_FAILED);
            this.dispose();
        } finally {
            // Every response stream is closed here, including ones opened in the connection phase
            // but never copied; null slots left by an early failure are skipped.
            for (InputStream s : inStreams) {
                closeQuietly(s);
            }
        }
    }

    /**
     * Closes c if it is not null, logging rather than throwing any IOException so one failing
     * close does not stop the others.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Console.Err(e);
        }
    }
}
