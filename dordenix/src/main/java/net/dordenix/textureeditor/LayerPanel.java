/*
 * Lists the drawing panel's layers, top layer first, each with a small picture and its name, and
 * shows the selected layer's properties panel (its Visible checkbox) below the list. Add puts a
 * new empty layer above the selected one, Remove takes the selected layer out. update refreshes
 * the list from the drawing panel; the drawing panel calls it after every tool stroke, and the
 * panel calls it itself whenever it is shown again, as the editor shows it again after opening or
 * creating a texture.
 */
package net.dordenix.textureeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.dordenix.Utils.Textures;
import net.dordenix.textureeditor.layers.Layer;

public class LayerPanel extends JPanel {

    public LayerPanel(DrawingPanel panel) {
        this.panel = panel;
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Layers"));

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The grey of the texture tree; the editor makes list selections white text on no
        // background.
        list.setBackground(new Color(100, 100, 100));
        list.setForeground(new Color(204, 204, 204));
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // A Layer is a BufferedImage, whose own text is no name, so name and picture are
                // set here.
                Layer layer = (Layer) value;
                setText(layer.getName());
                setIcon(new ImageIcon(Textures.Resize(32, 32, layer)));
                return this;
            }
        });
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                showProperties();
            }
        });

        JButton add = new JButton("Add");
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addLayer();
            }
        });
        JButton remove = new JButton("Remove");
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeLayer();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(add);
        buttons.add(remove);

        JPanel top = new JPanel(new BorderLayout());
        top.add(new JScrollPane(list), BorderLayout.CENTER);
        top.add(buttons, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);

        // setTexture tells no one; open and newTexture put the editor panes back afterwards,
        // which shows this panel again.
        addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent event) {
                update();
            }

            public void ancestorRemoved(AncestorEvent event) {
            }

            public void ancestorMoved(AncestorEvent event) {
            }
        });
        update();
    }

    private final DrawingPanel panel;
    private final DefaultListModel<Layer> model = new DefaultListModel<Layer>();
    private final JList<Layer> list = new JList<Layer>(model);
    /**
     * The properties panel shown now, or null.
     */
    private JPanel properties;

    /**
     * Rebuilds the list only when the drawing panel's layers changed, keeping the selection when
     * the layer is still there and otherwise selecting the top layer; a plain repaint shows new
     * pixels.
     */
    public void update() {
        ArrayList<Layer> layers = panel.getLayers();
        boolean same = model.size() == layers.size();
        for (int i = 0; same && i < layers.size(); i++) {
            same = model.get(i) == layers.get(layers.size() - 1 - i);
        }
        if (same) {
            list.repaint();
            return;
        }
        Layer selected = list.getSelectedValue();
        model.clear();
        for (int i = layers.size() - 1; i >= 0; i--) {
            model.addElement(layers.get(i));
        }
        if (selected != null && model.contains(selected)) {
            list.setSelectedValue(selected, true);
        } else if (!model.isEmpty()) {
            list.setSelectedIndex(0);
        }
        showProperties();
    }

    private void showProperties() {
        if (properties != null) {
            remove(properties);
            properties = null;
        }
        Layer layer = list.getSelectedValue();
        if (layer != null) {
            properties = layer.getPropPanel(panel);
        }
        if (properties != null) {
            add(properties, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    /**
     * Puts a new empty layer, named after the count of layers, just above the selected layer, or
     * on top when none is selected, and selects it.
     */
    private void addLayer() {
        ArrayList<Layer> layers = panel.getLayers();
        Layer layer = new Layer("Layer " + (layers.size() + 1), panel.getPixWidth(), panel.getPixHeight());
        Layer selected = list.getSelectedValue();
        panel.addLayer(layer, selected == null ? layers.size() : layers.indexOf(selected) + 1);
        update();
        list.setSelectedValue(layer, true);
        panel.repaint();
    }

    private void removeLayer() {
        Layer selected = list.getSelectedValue();
        if (selected != null) {
            panel.removeLayer(selected);
            update();
            panel.repaint();
        }
    }
}
