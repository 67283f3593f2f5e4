/*
 * Shows the texture editor's colour palette and sends the colours the user picks to a
 * DrawingPanel. Two toggle swatches in one button group decide whether a picked colour becomes the
 * left-button or the right-button colour, and a third button swaps the two. Palette buttons are
 * built from the default colours followed by custom colours that are read from Settings at
 * construction. The plus button adds a custom colour through a ColorChooser and writes all custom
 * colours back to Settings. Each palette button remembers its index, and colorList and buttons are
 * kept in parallel so that index finds its colour.
 */
package net.dordenix.textureeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import net.dordenix.Console.Console;
import net.dordenix.Gui.Dialogs.ColorChooser;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.Textures;

public class ColorPanel extends JPanel {

    /**
     * Creates new form ColorPanel
     */
    public ColorPanel(DrawingPanel p) {
        // The panel must be stored first because every listener added below reads it, and
        // initComponents must run before the swatch icons are set because it creates leftButton
        // and rightButton.
        this.panel = p;
        initComponents();
        leftButton.setIcon(new ImageIcon(Textures.getBlankImage(Color.BLACK, 45, 25)));
        rightButton.setIcon(new ImageIcon(Textures.getBlankImage(Color.WHITE, 45, 25)));
        // Defaults go in first, so indices below colors.length are always defaults and custom
        // colours follow them; saving and slot rotation both use colors.length as that boundary.
        colorList.addAll(Arrays.asList(colors));

        // The stored value is a list of "r,g,b,a:" entries, one per custom colour, as written by
        // the add listener below.
        String value = Settings.get("dordenix.textureeditor.colors");
        if (value != null) {
            try {
                for (String color : value.split(":")) {
                    try {
                        if (color.contains(",")) {
                            String[] values = color.split(",");
                            // Four parts give an RGBA colour and three an opaque RGB one; any
                            // other count is skipped without a message, and a non-numeric or
                            // out-of-range part throws into the inner catch, so only that entry is
                            // lost.
                            if (values.length == 4) {
                                Color c = new Color(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]), Integer.parseInt(values[3]));
                                colorList.add(c);
                            } else if (values.length == 3) {
                                Color c = new Color(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
                                colorList.add(c);
                            }
                        }
                    } catch (Throwable e) {
                        Console.Err(e);
                    }
                }
            } catch (Throwable e) {
                Console.Err(e);
            }
        }
        // Runs after loading so every saved custom colour gets its own button before the plus
        // button is placed.
        init();
        addButton = new JButton();
        addButton.setSize(25, 25);
        addButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        add(addButton);
        // A slot number s maps to x = 130 + 25*(s/2), with even slots in the top row (y 20) and
        // odd slots in the bottom row (y 45); for example slot 5 lands at x 180, y 45.
        if (colors.length % 2 == 0) {
            addButton.setLocation(130 + (25 * (colors.length / 2)), 20);
        } else {
            addButton.setLocation(130 + (25 * (colors.length / 2)), 45);
        }
        addButton.setContentAreaFilled(false);
        addButton.setIcon(new ImageIcon(Textures.Plus));
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ColorChooser chooser = new ColorChooser(panel.getTextureEditor(), Color.black);
                chooser.setVisible(true);
                // Only a return status of RET_OK adds a colour; any other status leaves the
                // palette, the swatches and Settings unchanged.
                if (chooser.getReturnStatus() == ColorChooser.RET_OK) {
                    final JButton button = new JButton();
                    button.setOpaque(false);
                    add(button);
                    button.setSize(25, 25);
                    button.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                    button.setIcon(new ImageIcon(Textures.getBlankImage(chooser.getColorChooser().getColor(), 25, 25)));
                    // The new colour is also applied at once to whichever swatch is toggled on.
                    if (leftButton.isSelected()) {
                        Color color = chooser.getColorChooser().getColor();
                        leftButton.setIcon(new ImageIcon(Textures.getBlankImage(color, 45, 25)));
                        panel.setSelectedColorLeft(color);
                    } else if (rightButton.isSelected()) {
                        Color color = chooser.getColorChooser().getColor();
                        rightButton.setIcon(new ImageIcon(Textures.getBlankImage(color, 45, 25)));
                        panel.setSelectedColorRight(color);
                    }
                    int i = 0;
                    // Once the custom slots are full, replace them in rotation
                    if (colorList.size() > (colors.length + 15)) {
                        // count is the rotation cursor and is reset once it reaches the end of the
                        // list. For example, with 29 colours and count at 15, rem is 28 and count
                        // goes to 16, and since 16 + 13 >= 29 it is reset to 0.
                        int rem = colors.length + count;
                        count++;
                        if (count + colors.length >= colorList.size()) {
                            count = 0;
                        }
                        // The colour and its button are replaced at the same index, so the new
                        // button's listener, which captures that index, reads the new colour.
                        colorList.remove(rem);
                        colorList.add(rem, chooser.getColorChooser().getColor());

                        // The old button has to be taken off the panel as well as out of the list,
                        // or it would stay visible under the new one.
                        remove((Component) buttons.get(rem));
                        buttons.remove(i = rem);
                        buttons.add(i, button);
                        // Custom buttons sit three slots after their list index, matching the
                        // offset that init uses.
                        if ((i + 3) % 2 == 0) {
                            button.setLocation(130 + (25 * ((i + 3) / 2)), 20);
                        } else {
                            button.setLocation(130 + (25 * ((i + 3) / 2)), 45);
                        }
                    } else {
                        // buttons and colorList have the same length here, so the new colour's
                        // list index is also its button index.
                        int id = buttons.size();
                        i = id;
                        if ((id + 3) % 2 == 0) {
                            button.setLocation(130 + (25 * ((id + 3) / 2)), 20);
                        } else {
                            button.setLocation(130 + (25 * ((id + 3) / 2)), 45);
                        }
                        buttons.add(button);
                        colorList.add(chooser.getColorChooser().getColor());
                    }
                    // The index is fixed now, so a later rotation that replaces this slot also
                    // removes this button.
                    final int index = i;
                    button.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            if (leftButton.isSelected()) {
                                Color color = colorList.get(index);
                                leftButton.setIcon(new ImageIcon(Textures.getBlankImage(color, 45, 25)));
                                panel.setSelectedColorLeft(color);
                            } else if (rightButton.isSelected()) {
                                Color color = colorList.get(index);
                                rightButton.setIcon(new ImageIcon(Textures.getBlankImage(color, 45, 25)));
                                panel.setSelectedColorRight(color);
                            }
                        }
                    });

                    // Only custom colours, from colors.length onward, are saved, always with
                    // alpha, so the loader reads them back as RGBA.
                    String value = "";
                    for (int idx = colors.length; idx < colorList.size(); idx++) {
                        Color saved = colorList.get(idx);
                        value += saved.getRed() + "," + saved.getGreen() + "," + saved.getBlue() + "," + saved.getAlpha() + ":";
                    }
                    if (!value.equals("")) {
                        Settings.put("dordenix.textureeditor.colors", value);
                    }
                }
            }
        });
    }

    /**
     * Creates one button per colour in colorList, in list order. Clicking a button sends its
     * colour to the toggled swatch through the captured index.
     */
    public void init() {
        for (int i = 0; i < colorList.size(); i++) {
            JButton button = new JButton();
            buttons.add(button);
            add(button);
            button.setSize(25, 25);
            button.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            button.setIcon(new ImageIcon(Textures.getBlankImage(colorList.get(i), 25, 25)));
            // Custom colours are shifted three slots to the right. For example, the first custom
            // colour, index 13, gets slot 16, which is x 330, y 20.
            int loc = i;
            if (loc >= colors.length) {
                loc += 3;
            }
            if (loc % 2 == 0) {
                button.setLocation(130 + (25 * ((loc) / 2)), 20);
            } else {
                button.setLocation(130 + (25 * ((loc) / 2)), 45);
            }
            final int index = i;
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (leftButton.isSelected()) {
                        Color color = colorList.get(index);
                        leftButton.setIcon(new ImageIcon(Textures.getBlankImage(color, 45, 25)));
                        panel.setSelectedColorLeft(color);
                    } else if (rightButton.isSelected()) {
                        Color color = colorList.get(index);
                        rightButton.setIcon(new ImageIcon(Textures.getBlankImage(color, 45, 25)));
                        panel.setSelectedColorRight(color);
                    }
                }
            });
        }
    }

    /**
     * Sends the colour only to the side whose swatch is toggled on; if neither swatch is selected,
     * nothing changes.
     */
    public void setSelectedColor(Color color) {
        if (leftButton.isSelected()) {
            leftButton.setIcon(new ImageIcon(Textures.getBlankImage(color, 45, 25)));
            panel.setSelectedColorLeft(color);
        } else if (rightButton.isSelected()) {
            rightButton.setIcon(new ImageIcon(Textures.getBlankImage(color, 45, 25)));
            panel.setSelectedColorRight(color);
        }
    }
    /**
     * The default colors Black, White, Dark Gray, Gray, Light Gray, Green,
     * Blue, Cyan, Pink, Magenta, Orange, Red and Yellow.
     */
    private static Color[] colors = new Color[]{Color.BLACK, Color.WHITE, Color.DARK_GRAY, Color.gray, Color.LIGHT_GRAY, Color.GREEN, Color.BLUE, Color.CYAN, Color.PINK, Color.MAGENTA, Color.ORANGE, Color.RED, Color.YELLOW};
    /**
     * Placed in the slot after the default colours, ahead of the gap before the custom colours;
     * clicking it opens the colour chooser that adds custom colours.
     */
    private JButton addButton;
    /**
     * Holds the default colours followed by custom ones; index i is the colour shown on
     * buttons.get(i).
     */
    private ArrayList<Color> colorList = new ArrayList<Color>();
    /**
     * Kept parallel to colorList; the add listener replaces or appends entries in both lists
     * together.
     */
    private ArrayList<JButton> buttons = new ArrayList<JButton>();
    private DrawingPanel panel;
    /**
     * Position, counted after the defaults, of the next custom colour to replace once the custom
     * slots are full.
     */
    private int count;

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        leftButton = new JToggleButton();
        rightButton = new JToggleButton();
        jButton1 = new JButton();

        setBackground(new Color(51, 51, 51));
        setBorder(BorderFactory.createTitledBorder(null, "Color Properties", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(204, 204, 204)));
        // A null layout means every child, including palette buttons added later, is placed only
        // by the setBounds and setLocation calls.
        setLayout(null);

        // The group makes the two swatches exclusive, and leftButton starts selected so palette
        // clicks go to the left colour by default.
        buttonGroup1.add(leftButton);
        leftButton.setSelected(true);
        add(leftButton);
        leftButton.setBounds(10, 20, 50, 30);

        buttonGroup1.add(rightButton);
        add(rightButton);
        rightButton.setBounds(40, 40, 50, 30);

        jButton1.setIcon(new ImageIcon(Textures.Switch));
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        add(jButton1);
        jButton1.setBounds(60, 20, 30, 20);

    }// </editor-fold>//GEN-END:initComponents

/**
 * Swaps the two swatch icons and then the two colours stored in the drawing panel.
 */
private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    Icon icon = leftButton.getIcon();
    Icon icon2 = rightButton.getIcon();
    leftButton.setIcon(icon2);
    rightButton.setIcon(icon);

    // Both values are read before either setter runs, because each setter overwrites its side and
    // notifies the colour listeners.
    Color c = panel.getSelectedColorLeft();
    Color c2 = panel.getSelectedColorRight();
    panel.setSelectedColorLeft(c2);
    panel.setSelectedColorRight(c);

}//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Prints 0 and creates no panel.
     */
    public static void main(String[] args) {
        System.out.println(0);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JToggleButton leftButton;
    private JToggleButton rightButton;
    // End of variables declaration//GEN-END:variables

}
