/*
 * The start-up splash. It is modeless, because Main shows it on the main thread and then goes on
 * loading, while another thread calls start(). start() fills the progress bar over about the
 * expected time and returns. Cancel, or the title bar's close, sets return status 1, which makes
 * Main exit, and also ends start() at once. The dialog is built before Textures.Load(), so it uses
 * no images.
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;

/**
 * start() runs on the caller's thread and only posts bar updates to the event thread, while
 * cancel() runs on the event thread. The volatile returnStatus is the one field the two threads
 * share.
 */
@SuppressWarnings("serial")
public class LoadDialog extends JDialog {

    /**
     * RET_LOADED is both the initial status and the status after start() ends normally; no code
     * assigns it later.
     */
    public static final int RET_LOADED = 0;
    /**
     * Only cancel() assigns this value, from the Cancel button or the title bar.
     */
    public static final int RET_CANCEL = 1;

    /**
     * @param expectedMillis how long loading took last time; start() spreads the bar over it.
     */
    public LoadDialog(java.awt.Frame owner, String title, int expectedMillis) {
        // false makes the dialog modeless, so setVisible(true) returns at once and the caller can
        // go on working.
        super(owner, false);
        // The 100 ms floor keeps the divisor in start() positive. For example, 0 or a negative
        // value becomes 100, giving a bar of about 0.1 s instead of a division by zero.
        this.expectedMillis = Math.max(expectedMillis, 100);
        initComponents();
        setTitle(title);
        // initComponents leaves the header label empty; the title fills it here as well as the
        // window's title bar.
        jLabel1.setText(title);
        // Passing null centers the dialog on the screen rather than on the owner.
        setLocationRelativeTo(null);
    }

    /**
     * Advances the bar from 0 to 100 over about the expected time, then returns. It returns early
     * when the user cancels.
     */
    public void start() {
        // Elapsed time is counted from this call, not from construction.
        long begin = System.currentTimeMillis();
        // returnStatus is read anew on each pass. A cancel made during a sleep ends the loop at
        // the next check, so start() returns within about one sleep interval.
        while (returnStatus != RET_CANCEL) {
            long passed = System.currentTimeMillis() - begin;
            // passed is a long, so passed * 100 cannot overflow here. For example, expectedMillis
            // 2000 and 500 ms passed gives 500*100/2000 = 25. Once 2000 ms have passed the value
            // is 100, and it stays capped there if loading runs long.
            final int value = (int) Math.min(100, passed * 100 / expectedMillis);
            // The bar is changed on the event thread through invokeLater, since start() runs
            // elsewhere. value is final so that the anonymous Runnable can capture it.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    jProgressBar1.setValue(value);
                }
            });
            // The loop ends right after posting 100, so the bar's last update shows it full.
            if (value >= 100) {
                break;
            }
            try {
                // The sleep is a hundredth of the expected time, with a 10 ms floor. 2000 gives 20
                // ms, about 100 steps; 500 gives 10 ms, about 50 steps.
                Thread.sleep(Math.max(10, expectedMillis / 100));
            } catch (InterruptedException e) {
                // An interrupt ends the loop early without touching returnStatus, so
                // getReturnStatus() still reports RET_LOADED unless the user cancelled.
                break;
            }
        }
    }

    /**
     * 1 when the user cancelled loading, 0 otherwise.
     */
    public int getReturnStatus() {
        // The field is volatile, so this read sees a cancel made on the event thread.
        return returnStatus;
    }

    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel2 = new JLabel();
        jProgressBar1 = new JProgressBar();

        // DO_NOTHING_ON_CLOSE leaves closing entirely to cancel() through the window listener, so
        // the title bar's close sets RET_CANCEL just as the button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                cancel();
            }
        });

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setText("Cancel");
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                cancel();
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The single Cancel button is pinned at 100 by 30 px and pushed to the bottom-right by the
        // expandable gaps.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        customPaintPanel11Layout.setVerticalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);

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

        jLabel2.setForeground(new Color(204, 204, 204));
        jLabel2.setText("Loading, please wait ....");

        // Painting the string shows the current percentage as text inside the bar.
        jProgressBar1.setStringPainted(true);

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The label and the bar share one column. The bar prefers 380 px wide, which sets the
        // dialog's width at pack().
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jLabel2))
                .addContainerGap())
        );
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The three panels are stacked with zero gaps; only the middle one may grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack() fixes the size once. Because the dialog is not resizable, that size stays.
        pack();
    }

    private void cancel() {
        // The status is written before hiding, so the loop in start() sees the cancel at its next
        // check.
        returnStatus = RET_CANCEL;
        setVisible(false);
        // The dialog is hidden and disposed at once, even while start() may still be sleeping on
        // its own thread.
        dispose();
    }

    /**
     * Always at least 100, so start() can divide by it.
     */
    private final int expectedMillis;
    /**
     * Declared volatile because cancel() writes it on the event thread while start() polls it on
     * another thread; without that, the loop might not see the cancel.
     */
    private volatile int returnStatus = RET_LOADED;

    private CustomButton customButton1;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JProgressBar jProgressBar1;
}
