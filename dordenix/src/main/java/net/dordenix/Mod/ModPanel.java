/*
 * Shows a mod's own fields in a form and writes edits back to the Mod object. Load copies the
 * mod's values into the widgets. Save copies version, credits, url and description back. The name
 * field writes through on every edit: its document listener is added after the first Load and
 * calls rename, which sets the mod's name and refreshes the tree. The logo button stores the
 * chosen image in the mod at once. ModManager creates one panel per mod on first request and calls
 * Save on it from its static Save.
 */
package net.dordenix.Mod;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.FileChooser;
import net.dordenix.Gui.Tree;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.BufferedImageSeri;
import net.dordenix.Utils.Textures;

/**
 * Edits the mod's own fields: name, version, credits, url, description and logo.
 */
public class ModPanel extends JPanel
{
    /**
     * The mod being edited. Load and Save read and write its public fields directly, and rename
     * sets its name.
     */
    private final Mod mod;
    /**
     * The last non-empty name seen when the name field gained focus. While it is null, an emptied
     * field is refilled with "[No Name]" instead.
     */
    private String backupName;

    /** Creates new form ModPanel
     * @param mod The mod to be edited*/
    public ModPanel(Mod mod)
    {
        // Set first because Load, two lines down, reads every value from it.
        this.mod = mod;
        // Creates the widgets. Load would hit null fields if it ran before this.
        initComponents();
        Load();
        // Added after Load so that filling the field does not rename the mod. After this point
        // every keystroke renames the mod and refreshes the tree, as ItemPanel does.
        this.jTextField1.getDocument().addDocumentListener(new DocumentListener()
        {

            // A setText that replaces existing text fires a remove and then an insert, so rename
            // can run twice for one change, each time reading the text as it is at that moment.
            public void insertUpdate(DocumentEvent e)
            {
                rename();
            }

            public void removeUpdate(DocumentEvent e)
            {
                rename();
            }

            // Fired for attribute rather than text changes. rename only re-reads the text, so an
            // extra call just writes the same name again.
            public void changedUpdate(DocumentEvent e)
            {
                rename();
            }
        });
    }

    /**
     * Copies the field's current text into the mod, including an empty string, and rebuilds the
     * tree so the mod's node shows the new name. The null check lets the panel work when no tree
     * has been created.
     */
    private void rename()
    {
        ModPanel.this.mod.name = jTextField1.getText();
        if (Tree.getTree() != null)
        {
            Tree.getTree().UpdateTree();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        jLabel3 = new JLabel();
        jTextField3 = new JTextField();
        jLabel4 = new JLabel();
        jTextField4 = new JTextField();
        jLabel5 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel6 = new JLabel();
        jButton1 = new JButton();

        // The same grey as the other editor panels, for example ArmorMaterialPanel.
        setBackground(new Color(100, 100, 100));

        jLabel1.setText("Name:");

        jTextField1.setToolTipText("Set the name of the mod");
        // The focus handlers back up the name on entry and refill an emptied field on exit.
        jTextField1.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                jTextField1FocusGained(evt);
            }

            public void focusLost(FocusEvent evt)
            {
                jTextField1FocusLost(evt);
            }
        });

        jLabel2.setText("Version:");

        jTextField2.setToolTipText("Set the version of the mod");

        jLabel3.setText("Credits:");

        jTextField3.setToolTipText("Set who made the mod");

        jLabel4.setText("Url:");

        jTextField4.setToolTipText("Set the website of the mod");

        jLabel5.setText("Description:");

        // Columns and rows only give the area a preferred size. The vertical layout below fixes
        // the scroll pane at 120 pixels high.
        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jTextArea1.setToolTipText("Describe the mod");
        jScrollPane1.setViewportView(jTextArea1);

        jLabel6.setText("Logo:");

        jButton1.setText("Choose...");
        jButton1.setToolTipText("Set the logo of the mod");
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        // Two columns: labels on the left and inputs on the right. Each input has a preferred
        // width of 300 and stretches with the panel, while the logo button keeps its own size.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(jTextField3, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(jTextField4, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(jButton1))
                .addContainerGap())
        );
        // Rows follow in label order. Text rows align on their baseline, and the description and
        // logo rows on their top edge. The final container gap absorbs extra height, so the rows
        // stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jButton1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads an image file as the logo. It is kept at its own size and shown at 64x64.
     * ImageIO.read returns null for unreadable formats, and then nothing changes.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try
        {
            // Opens in the editor's current directory, limited to image files.
            File file = FileChooser.showDialog(Settings.getCurrentDirectory().getPath(), FileChooser.OPEN_DIALOG, 0, 0, FileChooser.allImagesFilter);
            if (file != null)
            {
                BufferedImage image = ImageIO.read(file);
                if (image != null)
                {
                    mod.logoFile = new BufferedImageSeri(image);
                    jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, image)));
                }
            }
        }
        catch (Exception e)
        {
            // A failure in the chooser, the read or the resize is only logged, and the previous
            // logo and icon stay.
            Console.Err(e);
        }
    }

    /**
     * Remembers the last non-empty name so that clearing the field and leaving it can restore the
     * name.
     */
    private void jTextField1FocusGained(FocusEvent evt) {
        if ((jTextField1.getText() != null) && (!"".equals(jTextField1.getText())))
        {
            backupName = jTextField1.getText();
        }
    }

    /**
     * An emptied field is refilled on focus loss with the remembered name, or with "[No Name]".
     */
    private void jTextField1FocusLost(FocusEvent evt) {
        if ((jTextField1.getText() == null) || ("".equals(jTextField1.getText())))
        {
            if ((backupName != null) && (!"".equals(backupName)))
            {
                // This setText fires the document listener, so the mod gets the name back as well.
                // Example: the field holds "Foo" and the user deletes it all, so rename sets the
                // name to "". On focus loss both the field and the mod are "Foo" again.
                jTextField1.setText(backupName);
            }
            else
            {
                // Without a backup, such as a mod whose name was empty when loaded, the
                // placeholder also reaches the mod through rename.
                jTextField1.setText("[No Name]");
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    // End of variables declaration//GEN-END:variables

    public void Load()
    {
        // On the constructor's call the name listener does not exist yet, so this does not call
        // rename. Any later call of Load does, because the listener is then attached.
        jTextField1.setText(mod.name);
        jTextField2.setText(mod.version);
        jTextField3.setText(mod.credits);
        jTextField4.setText(mod.url);
        jTextArea1.setText(mod.description);
        // Without a stored image the button keeps its current icon, which on the first load means
        // none.
        if (mod.logoFile != null && mod.logoFile.getImage() != null)
        {
            // Scaled to 64x64 for display, the same size used when a logo is chosen.
            jButton1.setIcon(new ImageIcon(Textures.Resize(64, 64, mod.logoFile.getImage())));
        }
    }

    /**
     * Copies the fields back into the mod. The name and the logo are not copied here, because
     * they are written as soon as they change.
     */
    public void Save()
    {
        // The name field is not read here. If Save runs while the name field is focused and empty,
        // the mod keeps the empty name that rename wrote.
        mod.version = jTextField2.getText();
        mod.credits = jTextField3.getText();
        mod.url = jTextField4.getText();
        mod.description = jTextArea1.getText();
    }
}
