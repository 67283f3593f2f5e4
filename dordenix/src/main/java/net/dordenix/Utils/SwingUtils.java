package net.dordenix.Utils;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;

import javax.swing.JComponent;

/**
 * Helpers for finding components inside Swing's own composite components.
 */
public class SwingUtils {

	/**
	 * Searches the container's descendants depth-first for a component of the given type whose
	 * property getter ("get" + property) returns a value equal to value.
	 *
	 * @return the first match, or null if there is none. Never throws.
	 */
	public static <T extends JComponent> T getDescendantOfType(Class<T> clazz, Container container, String property, Object value) {
		if (container == null) {
			return null;
		}
		for (Component component : container.getComponents()) {
			if (clazz.isInstance(component)) {
				try {
					Method method = component.getClass().getMethod("get" + property);
					Object result = method.invoke(component);
					if (result == null ? value == null : result.equals(value)) {
						return clazz.cast(component);
					}
				} catch (Exception e) {
					// No such getter, or it failed: this component does not match.
				}
			}
			if (component instanceof Container) {
				T found = getDescendantOfType(clazz, (Container) component, property, value);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
