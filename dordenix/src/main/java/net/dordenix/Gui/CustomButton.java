/*
 * Makes a JLabel act as a flat button: hovering turns it opaque and paints an overlay of its
 * background at the set alpha, pressing darkens it, and a release inside after a press inside
 * calls mouseClicked on every registered mouse listener. old keeps the color to restore, so
 * temporary colors go through super.setBackground to leave it untouched.
 */
package net.dordenix.Gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class CustomButton extends JLabel implements MouseListener {

	public CustomButton(){
		super();
		setOpaque(false);
		setBackground(old);
		setHorizontalTextPosition(SwingConstants.RIGHT);
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(new LineBorder(new Color(0, 0, 0)));
		setForeground(new Color(204, 204, 204));
		addMouseListener(this);
	}


	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
		old = c;
	}

	private Color old = new Color(100, 100, 100);

	private int alpha = 0;

	/**
	 * @return the alpha
	 */
	public int getAlpha() {
		return alpha;
	}

	/**
	 * @param alpha the alpha to set
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void paintComponent(Graphics gr){
		super.paintComponent(gr);

		int r = getBackground().getRed();
		int g = getBackground().getGreen();
		int b = getBackground().getBlue();
		// Color requires alpha from 0 to 255, else it throws IllegalArgumentException; the default
		// 0 paints nothing over the label.
		gr.setColor(new Color(r, g, b, alpha));
		gr.fillRect(0, 0, getWidth(), getHeight());
	}

	
	private boolean inside = false;
	private boolean insideClick = false;

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	// Clicks are handed on by mouseReleased, so AWT's own click is dropped to act once.
	@Override
	protected void processMouseEvent(MouseEvent e) {
		if(e.getID() != MouseEvent.MOUSE_CLICKED){
			super.processMouseEvent(e);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(inside){
			insideClick = true;
		}
		old = getBackground();
		super.setBackground(new Color(70, 70, 70));
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// A press inside and a release inside count as a click even if the pointer left and came
		// back in between.
		if(inside && insideClick){
			for(MouseListener ml : getMouseListeners()){
				ml.mouseClicked(e);
			}
		}
		insideClick = false;
		super.setBackground(old);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		inside = true;
		// After pressing inside, dragging out and back shows the pressed color again, since
		// insideClick stays set until release.
		if(insideClick){
			old = getBackground();
			super.setBackground(new Color(70, 70, 70));			
		}
		setOpaque(true);
		repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		inside = false;
		setOpaque(false);
		super.setBackground(old);
		repaint();
	}
}
