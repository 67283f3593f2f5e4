/*
 * Builds the titled "Tools" panel with one toggle button per entry of tools, all in one
 * ButtonGroup so only one stays selected. The tools and buttons arrays run in parallel by index:
 * picking a button passes its tool to the DrawingPanel, and the panel's tool change events select
 * the button at the matching index. The DrawingPanel constructor runs the no-arg constructor
 * first, so the buttons exist before the listener is added and before the first tool is set.
 */
package net.dordenix.textureeditor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;

import net.dordenix.events.ToolChangeEvent;
import net.dordenix.events.Listeners.ToolChangeListener;
import net.dordenix.textureeditor.tools.Bucket;
import net.dordenix.textureeditor.tools.Gum;
import net.dordenix.textureeditor.tools.Pen;
import net.dordenix.textureeditor.tools.Pipet;
import net.dordenix.textureeditor.tools.Tool;

public class ToolPanel extends JPanel {
    public ToolPanel(DrawingPanel panel) {
        this();
        this.panel = panel;
        // During this() the panel field was still null, so selecting buttons[0] there did not
        // reach the panel; the first tool is set here instead.
        panel.setSelectedTool(tools[0]);
        // The panel also changes the tool itself (Pipet goes back to the last tool), so the
        // buttons follow it; otherwise the Pipet button stays down and cannot be chosen again.
        panel.addToolChangeListener(new ToolChangeListener() {
            public void onToolChange(ToolChangeEvent event) {
                // The lookup is by identity on this panel's own tool instances, so the event must
                // carry one of the objects in tools for the index to match its button.
                buttons[Arrays.asList(tools).indexOf(event.getNewTool())].setSelected(true);
            }
        });
    }
    
    public ToolPanel() {
        // Field initializers run before this body, so tools and buttons are already filled and
        // sized here.
        for (int i = 0; i < tools.length; i++) {
            final Tool tool = tools[i];
            final JToggleButton button = new JToggleButton(tool.getName());
            buttons[i] = button;
            group.add(button);
            
            button.setIcon(new ImageIcon(tool.getImage()));
            button.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Item events fire for both select and deselect, so only the newly selected
                    // button acts; the null check covers construction through this no-arg
                    // constructor.
                    if (button.isSelected() && panel != null)
                        panel.setSelectedTool(tool);
                }
            });
        }
        buttons[0].setSelected(true);
        
        setBorder(BorderFactory.createTitledBorder("Tools"));
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        
        javax.swing.GroupLayout.ParallelGroup horGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        javax.swing.GroupLayout.SequentialGroup verGroup = layout.createSequentialGroup();
        
        for (int i = 0; i < buttons.length; i++) {
            // Minimum default, preferred 133 and unbounded maximum let every button stretch to the
            // same width.
            horGroup.addComponent(buttons[i], GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE);
            // The first button gets a container gap from the top edge; later ones get the smaller
            // related gap.
            if (i == 0)
                verGroup.addContainerGap();
            else
                verGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
            verGroup.addComponent(buttons[i]);
        }
        // A stretchable bottom gap takes the spare height, keeping the buttons packed at the top.
        verGroup.addContainerGap(158, Short.MAX_VALUE);
        
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(horGroup)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(verGroup));
    }
    
    /**
     * Array order sets the button order, and index 0 is the default tool.
     */
    public Tool[] tools = new Tool[] {new Pen(), new Gum(), new Bucket(), new Pipet()};
    private DrawingPanel panel;
    
    private ButtonGroup group = new ButtonGroup();
    /**
     * Declared after tools so its length is read once tools is filled.
     */
    private JToggleButton[] buttons = new JToggleButton[tools.length];
}
