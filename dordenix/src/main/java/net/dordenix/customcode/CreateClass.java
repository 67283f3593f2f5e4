/*
 * Creates a new Java class for the custom code window. The user enters a sub-package of the base
 * package (empty for the base package itself) and a class name; Create writes a skeleton
 * "package ...; public class Name {}" to <root>/MCP/src/minecraft/<package>/<Name>.java. The
 * dialog is modal. Return state 0 means the file was created and getNewFile() returns it;
 * Cancel, Escape and the title bar's close leave 1 and no file.
 */
package net.dordenix.customcode;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import net.dordenix.Console.Console;
import net.dordenix.Gui.CustomButton;
import net.dordenix.Gui.CustomPaintPanel1;
import net.dordenix.Gui.CustomPaintPanel2;
import net.dordenix.Gui.CustomPaintPanel3;
import net.dordenix.Gui.Dialogs.OptionPane;
import net.dordenix.IO.Settings;

/**
 * Modal, so the caller's setVisible(true) returns only after the dialog closes. The caller then
 * reads getReturnState and getNewFile.
 */
@SuppressWarnings("serial")
public class CreateClass extends JDialog {

    /**
     * Set only by create, and only after the file was written and newFile assigned.
     */
    public static final int RET_CREATED = 0;
    /**
     * Also the initial value of returnState, which is why a close through the title bar, which
     * skips doClose, still reads as cancelled.
     */
    public static final int RET_CANCEL = 1;

    /**
     * @param basePackage the package the new class goes in or below, e.g. "mods".
     */
    public CreateClass(String basePackage) {
        // Owned by the custom code window and modal, so it blocks input to that window while it is
        // open.
        super(CustomCodeDialog.getCustomCode(), true);
        this.basePackage = basePackage;
        initComponents();
        // WHEN_IN_FOCUSED_WINDOW makes Escape reach the cancel action even while one of the text
        // fields has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        // Runs after initComponents has packed the dialog, so it is centred using its final size.
        setLocationRelativeTo(getOwner());
    }

    /**
     * Null unless the dialog was closed by a successful create.
     */
    public File getNewFile() {
        return newFile;
    }

    public int getReturnState() {
        return returnState;
    }

    /**
     * Builds three stacked panels: the title on top, the package and name fields in the middle,
     * and the buttons at the bottom.
     */
    private void initComponents() {
        customPaintPanel11 = new CustomPaintPanel1();
        customButton1 = new CustomButton();
        customButton2 = new CustomButton();
        customPaintPanel21 = new CustomPaintPanel2();
        jLabel1 = new JLabel();
        customPaintPanel31 = new CustomPaintPanel3();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jTextField2 = new JTextField();

        // Closing this way disposes the dialog without calling doClose, so returnState keeps its
        // current value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("New Class");
        setResizable(false);

        customPaintPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customButton1.setText("Create");
        // The click runs create, which closes the dialog only when the file was written.
        customButton1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                create();
            }
        });

        customButton2.setText("Cancel");
        // Cancel only records RET_CANCEL and closes the dialog. Nothing on disk changes.
        customButton2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        GroupLayout customPaintPanel11Layout = new GroupLayout(customPaintPanel11);
        customPaintPanel11.setLayout(customPaintPanel11Layout);
        customPaintPanel11Layout.setHorizontalGroup(
            customPaintPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, customPaintPanel11Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customButton1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customButton2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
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
        jLabel1.setText("New Class");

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
        // Ends in a dot, so the first field reads as a continuation of the base package. Example:
        // the label shows "Package: mods." and the user types "blocks".
        jLabel2.setText("Package: " + basePackage + ".");

        jLabel3.setForeground(new Color(204, 204, 204));
        jLabel3.setText("Class name:");

        GroupLayout customPaintPanel31Layout = new GroupLayout(customPaintPanel31);
        customPaintPanel31.setLayout(customPaintPanel31Layout);
        customPaintPanel31Layout.setHorizontalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                .addContainerGap())
        );
        customPaintPanel31Layout.setVerticalGroup(
            customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customPaintPanel31Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(customPaintPanel31Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customPaintPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(customPaintPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to the preferred sizes above. Since resizing is off, this is also its
        // final size.
        pack();
    }

    /**
     * An empty name or an existing file is refused; the dialog then stays open.
     */
    private void create() {
        // Both inputs are trimmed, so input made only of whitespace counts as empty.
        String sub = jTextField1.getText().trim();
        String name = jTextField2.getText().trim();
        if (name.isEmpty()) {
            OptionPane.showMessageDialog(this, "The class needs a name", "No name", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Example: base "mods" with sub "blocks.ore" gives the package "mods.blocks.ore". An empty
        // sub gives just "mods".
        String pack = sub.isEmpty() ? basePackage : basePackage + "." + sub;
        // Each dot becomes a directory level, so the example above writes to
        // <root>/MCP/src/minecraft/mods/blocks/ore/<Name>.java. The class name is used as typed,
        // both in the file name and in the class header.
        File file = new File(Settings.getRoot() + "/MCP/src/minecraft/" + pack.replace('.', '/') + "/" + name + ".java");
        if (file.exists()) {
            OptionPane.showMessageDialog(this, "The class " + pack + "." + name + " already exists", "Class exists", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            // Creates any missing package directories. If that fails, opening the FileWriter below
            // throws and the catch reports the error.
            file.getParentFile().mkdirs();
            // FileWriter writes with the platform's default encoding.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            // Writes the skeleton in order: package line, blank line, class header, blank line,
            // closing brace.
            bw.write("package " + pack + ";");
            bw.newLine();
            bw.newLine();
            bw.write("public class " + name + " {");
            bw.newLine();
            bw.newLine();
            bw.write("}");
            bw.newLine();
            bw.close();
        } catch (Exception e) {
            // The error is logged and shown. The dialog stays open with RET_CANCEL and no file, so
            // the user can change the input and try again.
            Console.Err(e);
            OptionPane.showMessageDialog(this, "Could not create " + file.getPath(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Assigned before doClose, so the caller finds the file as soon as the modal dialog
        // releases it.
        newFile = file;
        doClose(RET_CREATED);
    }

    private void doClose(int retState) {
        // Stored before setVisible(false), which is the call that releases a caller blocked on the
        // modal dialog.
        returnState = retState;
        setVisible(false);
        dispose();
    }

    /**
     * Fixed for the dialog's lifetime. It appears in the package label and begins every package
     * this dialog creates.
     */
    private final String basePackage;
    private File newFile = null;
    private int returnState = RET_CANCEL;

    private CustomButton customButton1;
    private CustomButton customButton2;
    private CustomPaintPanel1 customPaintPanel11;
    private CustomPaintPanel2 customPaintPanel21;
    private CustomPaintPanel3 customPaintPanel31;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField jTextField1;
    private JTextField jTextField2;
}
