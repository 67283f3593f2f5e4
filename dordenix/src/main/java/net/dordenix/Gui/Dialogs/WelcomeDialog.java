/*
 * Shows a modal, fixed-size dialog with a header label, an image on the left, a transparent HTML
 * text pane on the right and a Close button in a footer strip. The constructor builds every
 * component in initComponents, which also sizes the window with pack. A click on the pane's link
 * goes to the system browser, and any failure is reported through Console.Err. The Close button
 * hides and disposes the dialog. main shows the dialog on its own on the event thread and ends the
 * process once the dialog is dismissed.
 */
package net.dordenix.Gui.Dialogs;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.dordenix.Console.Console;
import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;

public class WelcomeDialog extends JDialog {

    /**
     * The owner is a new JFrame that is never shown, so the dialog is tied to no application
     * window. Modal true makes setVisible(true) block the caller until the dialog is hidden.
     */
    public WelcomeDialog() {
        super(new JFrame(), true);
        initComponents();
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                getOwner().dispose();
            }
        });
    }

    /**
     * Every component is created before any is configured, because the layouts below refer to all
     * of them. The final pack sets the dialog size from preferred sizes, so a component added
     * after it would need another pack.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jTextPane1 = new JTextPane();

        // DISPOSE_ON_CLOSE releases the window's native resources when the title bar's close is
        // used, which matches what the Close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("How you can help!");
        setResizable(false);

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setText("Close");
        // The button is wired through a MouseListener, not an ActionListener, so the handler runs
        // on mouseClicked, a press and release over the button.
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                customButton1MouseClicked(evt);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        // The leading gap can grow to Short.MAX_VALUE while the button stays at 100 px, so the
        // button is pushed against the right edge. The vertical group does the same with a 30 px
        // height to pin it to the bottom.
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        customPaintPanel11Layout.setVerticalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new Color(204, 204, 204));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("How you can help!");

        GroupLayout customPaintPanel21Layout = new GroupLayout(customPaintPanel21);
        customPaintPanel21.setLayout(customPaintPanel21Layout);
        customPaintPanel21Layout.setHorizontalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The label's preferred height of 28 px plus the container gaps sets the header strip's
        // height, because the outer layout keeps this panel at its preferred height.
        customPaintPanel21Layout.setVerticalGroup(
            customPaintPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The image must be on the classpath at this path, because getResource yields null when it
        // is not found.
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/net/dordenix/res/I Want You.png"))); // NOI18N
        // The outer border is null and the inner one is two nested 1 px lines, the lighter line
        // outside and the darker one inside, giving a 2 px frame.
        jLabel3.setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51)))));

        customPaintPanel31.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(70, 70, 70)), BorderFactory.createLineBorder(new Color(51, 51, 51))));
        customPaintPanel31.setMaxColor(70);
        customPaintPanel31.setMinColor(100);

        // The pane stays non-editable because an editable pane fires no hyperlink events, and the
        // link below would then do nothing.
        jTextPane1.setEditable(false);
        // A fully transparent background together with setOpaque(false) lets the surrounding
        // panel's painting show through the text.
        jTextPane1.setBackground(new Color(0, 0, 0, 0));
        jTextPane1.setBorder(null);
        // The content type must be set before setText, so the string is parsed as HTML and not
        // shown as raw markup.
        jTextPane1.setContentType("text/html");
        // Font tags set the colours and sizes, and the single anchor is the only element that
        // produces the events handled by jTextPane1HyperlinkUpdate.
        jTextPane1.setText("<html>\r\n  <head>\r\n\r\n  </head>\r\n  <body>\r\n    <font color=\"cccccc\">\n    <p style=\"margin-top: 0\">\n     <font size=\"6\">\n      How you can help!\n      </font><br><br>\n    </p>\n    <p style=\"margin-top: 0\">\n      <font color=\"d22828\"><font size=\"6\">\n      Tell\n      </font></font>\n      <font size=\"5\">\n      everyone about this awesome program\n      </font><br><br>\n    </p>\n    <p style=\"margin-top: 0\">\n      <font color=\"d22828\"><font size=\"6\">\n      Post\n      </font></font>\n      <font size=\"5\">\n      reviews, tutorials or just something on all forums you know\n      </font><br><br>\n    </p>\n    <p style=\"margin-top: 0\">\n      <font color=\"d22828\"><font size=\"6\">\n      Do\n      </font></font>\n      <font size=\"5\">\n      everything you can to give this program the publicity it deserves\n      </font><br><br>\n    </p>\n    <p style=\"margin-top: 0\">\n      <font color=\"d22828\"><font size=\"6\">\n      Use\n      </font></font>\n      <font size=\"5\">\n     <a href='https://downloads.example/DordeNix/Media/signcard.txt' title=\"Signcard\"> this</a>\n      as your signature\n      </font><br><br>\n    </p>\n  </body>\r\n</html>\r\n");
        jTextPane1.setOpaque(false);
        jTextPane1.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent evt) {
                jTextPane1HyperlinkUpdate(evt);
            }
        });

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        // The text pane prefers a width of 250 px and may grow. The outer layout holds this panel
        // at its preferred width, so the image column takes any extra width.
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jTextPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
            .addContainerGap())
            );
        customPaintPanel31Layout.setVerticalGroup(
                customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextPane1)
                .addContainerGap())
                );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The header and footer span the full width. The middle row puts the image and the text
        // panel side by side with no gap between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customPaintPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(customPaintPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // From top to bottom: the header at its preferred height, then the image and text row,
        // which takes any extra height (the image prefers 606 px), then the footer at its
        // preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * This returns control from a blocking setVisible(true) in the caller. Hiding and disposing
     * raises no windowClosing event, so listeners on that event do not run.
     */
    private void customButton1MouseClicked(MouseEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Only ACTIVATED events, meaning clicks, open the link; the ENTERED and EXITED events from
     * hovering are ignored. Any Throwable goes to Console.Err instead of escaping the event
     * thread, for example when Desktop is unsupported on this platform or the URL is null or not a
     * valid URI.
     */
    private void jTextPane1HyperlinkUpdate(HyperlinkEvent evt) {
        try {
            if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                Desktop.getDesktop().browse(evt.getURL().toURI());
            }
        } catch (Throwable exp) {
            Console.Err(exp);
        }
    }

    /**
     * The Nimbus look and feel is used if it is installed, and the default stays otherwise.
     * Failures to load it are logged and startup goes on.
     */
    public static void main(String[] args) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(WelcomeDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(WelcomeDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(WelcomeDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(WelcomeDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The dialog is built and shown on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                WelcomeDialog dialog = new WelcomeDialog();
                dialog.addWindowListener(new WindowAdapter() {
                    // Closing from the title bar exits the process directly.
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
                // This line runs once the modal dialog is hidden by the Close button. That path
                // raises no windowClosing event, so this exit is what ends the process.
                System.exit(0);
            }
        });
    }
    /**
     * These components are assigned only in initComponents, before any listener can fire, and the
     * handlers read them afterwards.
     */
    private CustomButton customButton1;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JTextPane jTextPane1;
}
