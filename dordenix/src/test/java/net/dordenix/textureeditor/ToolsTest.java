/*
 * Texture editor tests that need a display and are skipped when headless. setUp points the
 * Settings root at a temporary directory, loads Textures and builds one shared editor; panel()
 * ties each new drawing panel and colour panel to it, and tearDown disposes it and restores the
 * old root. The tests cover a bucket fill limited to the connected area, a pipette pick that then
 * returns to the first tool, clicks on a scaled texture landing on its corner pixels, and New
 * Texture saving the edited texture before replacing it.
 */
package net.dordenix.textureeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import net.dordenix.Gui.CustomButton;
import net.dordenix.IO.Settings;
import net.dordenix.Utils.Textures;
import net.dordenix.textureeditor.layers.Layer;
import net.dordenix.textureeditor.tools.Bucket;
import net.dordenix.textureeditor.tools.Pen;

/** The tools make custom cursors and the editor is a dialog, so these need a display (Xvfb). */
class ToolsTest {

    /**
     * Static, so a single temporary directory serves every test as the Settings root.
     */
    @TempDir
    static File root;
    static String oldRoot;
    static TextureEditor editor;

    @BeforeAll
    static void setUp() throws Exception {
        // On a headless system the assumption aborts the class before the editor is built, so
        // tearDown finds editor null.
        assumeFalse(GraphicsEnvironment.isHeadless());
        oldRoot = Settings.getRoot();
        Settings.setRoot(root);
        Textures.Load();
        editor = new TextureEditor(null, null);
    }

    @AfterAll
    static void tearDown() {
        if (editor != null) editor.dispose();
        if (oldRoot != null) Settings.setRoot(new File(oldRoot));
    }

    /** A panel showing a fresh w x h texture, with its colour panel wired to it. */
    static DrawingPanel panel(int w, int h) {
        Texture tex = new Texture(w, h);
        tex.addLayer(new Layer("Layer 1", w, h));
        DrawingPanel panel = new DrawingPanel(tex, editor);
        // A new ColorPanel is set on the shared editor on each call, so it always serves the
        // latest panel.
        editor.colorPanel = new ColorPanel(panel);
        return panel;
    }

    @Test
    void bucketFillsOnlyTheConnectedArea() {
        Layer layer = new Layer("Layer 1", 4, 4);
        // Column x = 2 is a blue wall: the fill from (0, 0) covers x 0 and 1, while x 3 beyond the
        // wall stays transparent black (alpha 0).
        for (int y = 0; y < 4; y++) layer.setColor(2, y, Color.blue);

        new Bucket().onLeftClick(null, Color.red, layer, 0, 0);

        assertEquals(Color.red, layer.getColor(1, 3));
        assertEquals(Color.blue, layer.getColor(2, 0));
        assertEquals(new Color(0, 0, 0, 0), layer.getColor(3, 0));
    }

    @Test
    void pipetPicksTheLayersColourAndCanBeChosenAgain() {
        DrawingPanel panel = panel(4, 4);
        panel.getTopLayer().setColor(1, 2, Color.orange);
        ToolPanel tools = new ToolPanel(panel);
        // Component 3 of the tool panel is the pipette button, the same tool as tools[3] below.
        JToggleButton pipet = (JToggleButton) tools.getComponent(3);
        pipet.doClick();

        // The tool is called directly with the panel's left colour and top layer at (1, 2), where
        // orange was painted.
        panel.getSelectedTool().onLeftClick(panel, panel.getSelectedColorLeft(), panel.getTopLayer(), 1, 2);

        assertEquals(Color.orange, panel.getSelectedColorLeft());
        // After the pick the panel selects tools[0]; clicking the pipette again must select it
        // once more.
        assertEquals(tools.tools[0], panel.getSelectedTool());
        pipet.doClick();
        assertEquals(tools.tools[3], panel.getSelectedTool());
    }

    @Test
    void clicksOnTheCornersOfATallTexturePaintTheCornerPixels() {
        // A 2x4 texture in a 900x600 panel is drawn 100x200 at (400, 200).
        DrawingPanel panel = panel(2, 4);
        panel.setSize(900, 600);
        panel.setSelectedTool(new Pen());

        panel.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 400, 200, 1, false, MouseEvent.BUTTON1));
        // Each texture pixel is 50 screen pixels: (500, 400) = (400 + 2 × 50, 200 + 4 × 50) is the
        // far corner of the drawn area and must map to pixel (1, 3).
        panel.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 500, 400, 1, false, MouseEvent.BUTTON1));

        // Pen paints with the panel's left colour, which is black on a fresh panel.
        assertEquals(Color.black, panel.getTopLayer().getColor(0, 0));
        assertEquals(Color.black, panel.getTopLayer().getColor(1, 3));
    }

    /** New Texture, like Open, saves the texture being edited before it replaces it. */
    @Test
    @Timeout(60)
    void newTextureSavesTheEditedTextureFirst() throws Exception {
        File folder = new File(root, "textures");
        Texture tex = new Texture(2, 2);
        tex.addLayer(new Layer("Layer 1", 2, 2));
        tex.getLayers().get(0).setColor(1, 1, Color.red);
        tex.setSaveFile(new File(folder, "edited.png"));
        TextureEditor te = new TextureEditor(null, tex);
        // newTexture runs on the event thread because it opens a dialog; the loop polls every 50
        // ms until an AddTexture window shows, and @Timeout ends the test after 60 s if it never
        // does.
        SwingUtilities.invokeLater(() -> te.newTexture(folder));
        AddTexture add = null;
        while (add == null) {
            for (Window w : Window.getWindows()) {
                if (w instanceof AddTexture && w.isShowing()) add = (AddTexture) w;
            }
            Thread.sleep(50);
        }
        // Copied to a final variable so that the lambda below can use it.
        AddTexture shown = add;
        SwingUtilities.invokeAndWait(() -> press(shown, "Ok"));
        SwingUtilities.invokeAndWait(te::dispose);

        // The red pixel read from edited.png shows the edited texture was written before the new
        // one replaced it.
        assertEquals(Color.red, Texture.load(new File(folder, "edited.png")).getLayers().get(0).getColor(1, 1));
    }

    /** Clicks the CustomButton of that text through its own listeners. */
    static void press(Container c, String text) {
        // Recursive search: each CustomButton with that text gets mouseClicked on all of its
        // listeners, and other containers are searched in turn.
        for (Component child : c.getComponents()) {
            if (child instanceof CustomButton && text.equals(((CustomButton) child).getText())) {
                // The event passed is null, so this only works for listeners that do not read the
                // event.
                for (MouseListener l : child.getMouseListeners()) l.mouseClicked(null);
            } else if (child instanceof Container) {
                press((Container) child, text);
            }
        }
    }
}
