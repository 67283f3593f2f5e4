/*
 * An ARGB image that also carries a name, a visibility flag and an optional "Layer Properties"
 * panel with a Visible checkbox. The panel is built only when init runs: the public name-only
 * constructor always runs it, the others only when init is true. Ticking the checkbox updates the
 * flag and repaints the DrawingPanel that was last passed to getPropPanel.
 */
package net.dordenix.textureeditor.layers;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.dordenix.textureeditor.DrawingPanel;

public class Layer extends BufferedImage {
    public Layer(String name, int w, int h, boolean init) {
        super(w, h, BufferedImage.TYPE_INT_ARGB);
        this.name = name;
        if (init)
            init();
    }
    
    public Layer(int w, int h, boolean init) {
        super(w, h, BufferedImage.TYPE_INT_ARGB);
        if (init)
            init();
    }
    
    /**
     * Through the private constructor, this form always builds the properties panel.
     */
    public Layer(String name, int w, int h) {
        this(w, h);
        this.name = name;
    }
    
    private Layer(int w, int h) {
        super(w, h, BufferedImage.TYPE_INT_ARGB);
        init();
    }
    
    private boolean visible = true;
    
    private JPanel propPanel;
    private DrawingPanel panel;
    
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    public Color getColor(int x, int y) {
        // The second argument keeps the alpha channel, so transparent pixels stay transparent;
        // coordinates outside the image make getRGB throw.
        return new Color(getRGB(x, y), true);
    }
    
    public void setColor(int x, int y, Color color) {
        setRGB(x, y, color.getRGB());
    }
    
    /**
     * Stores the caller's panel so the checkbox can repaint it; returns null for layers built
     * without init.
     */
    public JPanel getPropPanel(DrawingPanel panel) {
        this.panel = panel;
        return propPanel;
    }
    
    private void init() {
        propPanel = new JPanel();
        propPanel.setBorder(BorderFactory.createTitledBorder("Layer Properties"));
        
        jCheckBox1 = new JCheckBox();
        // The field initializer has already set visible to true when init runs, so the box starts
        // ticked.
        jCheckBox1.setSelected(visible);
        jCheckBox1.setText("Visible");
        jCheckBox1.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                setVisible(jCheckBox1.isSelected());
                // Until getPropPanel has been called there is no panel, and only the flag changes.
                if (panel != null)
                    panel.repaint();
            }
        });
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(propPanel);
        propPanel.setLayout(layout);
        
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBox1)
                .addContainerGap(154, Short.MAX_VALUE))
        );
        // The stretchable bottom gap keeps the checkbox at the top of the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBox1)
                .addGap(0, 237, Short.MAX_VALUE))
        );
    }
    private javax.swing.JCheckBox jCheckBox1;
}
