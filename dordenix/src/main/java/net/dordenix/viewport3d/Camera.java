/*
 * Holds a view pose (translation plus pitch, yaw and roll) and a pivot point for the camera to
 * orbit. The constructor builds the perspective projection once, and useView applies the pose to
 * the current modelview matrix. move and up shift the camera and pivot together, so the offset
 * between them is kept. rotateAround, rotateOver and Zoom change the camera relative to the pivot.
 * The perspective setters only store values; the projection is built only in initProjection. A
 * home pose is read from and written to Settings under fixed keys, with built-in values for absent
 * keys.
 */
package net.dordenix.viewport3d;

import net.dordenix.IO.Settings;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class Camera {

	// Position           Pitch, Yaw, Roll
	private float x, y, z, pitch, yaw, roll;

	// Point the camera orbits around.
	private float px, py, pz;

	// Perspective Settings
	private float fov, aspect, near, far;

	/**
	 * Sets up a new camera.
	 *
	 * @param fov    The camera's field of view.
	 * @param aspect The camera's rendering aspect ratio.
	 * @param near   The near rendering distance.
	 * @param far    The far rendering distance.
	 */
	public Camera(float fov, float aspect, float near, float far) {
		this.fov = fov;
		this.aspect = aspect;
		this.near = near;
		this.far = far;

		// These GL11 and GLU calls act on the OpenGL context current on the calling thread, so the
		// camera must be built where that context is current.
		initProjection();
	}

	// Sets up the Perspective matrix.
	private void initProjection() {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GLU.gluPerspective(fov, aspect, near, far);
		// Switching back to MODELVIEW leaves later transforms, such as useView, on the modelview
		// stack rather than in the projection.
		GL11.glMatrixMode(GL11.GL_MODELVIEW);

		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}

	/**
	 * Uses this camera view for rendering.
	 */
	public void useView() {
		// Multiplies onto whatever modelview matrix is loaded, so the caller must reset it each
		// frame or the rotations pile up. Rotating before translating makes the view turn about
		// the camera's own position.
		GL11.glRotatef(pitch, 1.0f, 0.0f, 0.0f);
		GL11.glRotatef(yaw, 0.0f, 1.0f, 0.0f);
		GL11.glRotatef(roll, 0.0f, 0.0f, 1.0f);
		GL11.glTranslatef(x, y, z);
	}

	public float getX() { // Common get command.
		return x;
	}

	public void setX(float x) { // Common set command.
		this.x = x;
	}

	public float getY() { // Common get command.
		return y;
	}

	public void setY(float y) { // Common set command.
		this.y = y;
	}

	public float getZ() { // Common get command.
		return z;
	}

	public void setZ(float z) { // Common set command.
		this.z = z;
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public float getRoll() {
		return roll;
	}

	public void setRoll(float roll) {
		this.roll = roll;
	}

	public float getFov() { // Common get command.
		return fov;
	}

	public void setFov(float fov) { // Common set command.
		this.fov = fov;
	}

	public float getAspect() { // Common get command.
		return aspect;
	}

	public void setAspect(float aspect) { // Common set command.
		this.aspect = aspect;
	}

	public float getNear() { // Common get command.
		return near;
	}

	public void setNear(float near) { // Common set command.
		this.near = near;
	}

	public float getFar() { // Common get command.
		return far;
	}

	public void setFar(float far) { // Common set command.
		this.far = far;
	}

	public float getPx() {
		return px;
	}

	public void setPx(float px) {
		this.px = px;
	}

	public float getPy() {
		return py;
	}

	public void setPy(float py) {
		this.py = py;
	}

	public float getPz() {
		return pz;
	}

	public void setPz(float pz) {
		this.pz = pz;
	}

	public void move(float amt, float dir) {
		// dir picks a heading in steps of 90 degrees from yaw: with yaw 0, dir 0 gives dx = amt,
		// dz = 0, and dir 1 gives dz = amt, dx near 0.
		float dz = (float) (amt * (Math.sin(Math.toRadians((this.yaw + (90.0f * dir))))));
		float dx = (float) (amt * (Math.cos(Math.toRadians((this.yaw + (90.0f * dir))))));
		this.z += dz;
		this.pz += dz;
		this.x += dx;
		this.px += dx;
	}

	public void rotateYaw(float amt) {
		this.yaw += amt;
	}

	public void rotatePitch(float amt) {
		this.pitch += amt;
	}

	public void up(float f) {
		// y grows downward here, so a positive f moves both camera and pivot down in y.
		this.y -= f;
		this.py -= f;
	}

	public void rotateAround(float amt) {
		float dx = 0f;
		float dz = 0f;

		// dx and dz end up as absolute gaps, zero when equal; only the distance d uses them, e.g.
		// gaps 3 and 4 give d = 5.
		if (x > px) {
			dx = x - px;
		} else if (x < px) {
			dx = px - x;
		}
		if (z > pz) {
			dz = z - pz;
		} else if (z < pz) {
			dz = pz - z;
		}

		float d = (float) Math.sqrt((Math.pow(dx, 2) + Math.pow(dz, 2)));
		this.yaw += amt;

		// Places the camera at distance d along angle yaw - 90: yaw 90 gives nx = d, nz = 0.
		float nz = (float) (d * (Math.sin(Math.toRadians((this.yaw - 90.0f)))));
		float nx = (float) (d * (Math.cos(Math.toRadians((this.yaw - 90.0f)))));

		// Brings pitch into 0 to 360, so the test below can spot a view tipped past vertical and
		// mirror the offset.
		while (this.pitch > 360.0f) {
			this.pitch -= 360.0f;
		}
		while (this.pitch < 0.0f) {
			this.pitch += 360.0f;
		}

		if ((this.pitch > 90.0f) && (this.pitch < 270.0f)) {
			this.z = -nz + pz;
			this.x = -nx + px;
		} else {
			this.z = nz + pz;
			this.x = nx + px;
		}
	}

	public void rotateOver(float amt) {
		// Zeroing yaw and orbiting by 0 sets x to about px, so the pitch swing works in the y-z
		// plane alone. rotateAround(byaw) then adds the saved yaw back onto 0.
		float byaw = this.yaw;
		this.yaw = 0.0f;
		rotateAround(0.0f);

		float dy = 0.0f;
		float dz = 0.0f;

		if (this.y > this.py) {
			dy = this.y - this.py;
		} else if (this.y < this.py) {
			dy = this.py - this.y;
		}

		if (this.z > this.pz) {
			dz = this.z - this.pz;
		} else if (this.z < this.pz) {
			dz = this.pz - this.z;
		}

		float d1 = (float) Math.sqrt((Math.pow(dz, 2) + Math.pow(dy, 2)));

		this.pitch -= amt;

		// With pitch 0 this gives nz = d1, ny = 0, so the camera sits at z = pz - d1, level with
		// the pivot.
		float nz = (float) (d1 * (Math.cos(Math.toRadians(-this.pitch))));
		float ny = (float) (d1 * (Math.sin(Math.toRadians(-this.pitch))));

		this.z = -nz + pz;
		this.y = ny + py;
		rotateAround(byaw);
	}

	public void Zoom(float amt) {
		if (amt != 0f) {
			float dx = x - px;
			float dz = z - pz;
			float dy = y - py;

			// Scales each offset from the pivot by 1 - 0.1 * amt: amt 1 turns an offset of 10 into
			// 9, and amt 10 puts the camera on the pivot.
			float ndx = dx - (dx * amt * 0.1f);
			float ndz = dz - (dz * amt * 0.1f);
			float ndy = dy - (dy * amt * 0.1f);

			x = ndx + px;
			z = ndz + pz;
			y = ndy + py;
		}
	}
	
	public void moveCamToHome() {
		if (Settings.get("dordenix.viewport.cam.x") != null) {
			// The stored value is parsed from its string form; text that is not a number makes
			// parseFloat throw NumberFormatException.
			x = Float.parseFloat(Settings.get("dordenix.viewport.cam.x").toString());
		} else {
			x = -3.6283555f;
		}
		
		if (Settings.get("dordenix.viewport.cam.y") != null) {
			y = Float.parseFloat(Settings.get("dordenix.viewport.cam.y").toString());
		} else {
			y = -4.344484f;
		}
		
		if (Settings.get("dordenix.viewport.cam.z") != null) {
			z = Float.parseFloat(Settings.get("dordenix.viewport.cam.z").toString());
		} else {
			z = 4.0968213f;
		}
		
		if (Settings.get("dordenix.viewport.cam.pitch") != null) {
			pitch = Float.parseFloat(Settings.get("dordenix.viewport.cam.pitch").toString());
		} else {
			pitch = 35.5f;
		}
		
		if (Settings.get("dordenix.viewport.cam.yaw") != null) {
			yaw = Float.parseFloat(Settings.get("dordenix.viewport.cam.yaw").toString());
		} else {
			yaw = -139.0f;
		}
		
		if (Settings.get("dordenix.viewport.cam.roll") != null) {
			roll = Float.parseFloat(Settings.get("dordenix.viewport.cam.roll").toString());
		} else {
			roll = 0.0f;
		}
		
		if (Settings.get("dordenix.viewport.cam.px") != null) {
			px = Float.parseFloat(Settings.get("dordenix.viewport.cam.px").toString());
		} else {
			px = -0.046361618f;
		}
		
		if (Settings.get("dordenix.viewport.cam.py") != null) {
			py = Float.parseFloat(Settings.get("dordenix.viewport.cam.py").toString());
		} else {
			py = -0.44999996f;
		}
		
		if (Settings.get("dordenix.viewport.cam.pz") != null) {
			pz = Float.parseFloat(Settings.get("dordenix.viewport.cam.pz").toString());
		} else {
			pz = -0.023791961f;
		}
	}
	
	public void setCurAsHome() {
		// Each value is stored as text from String.valueOf, which is the form moveCamToHome parses
		// back.
		Settings.put("dordenix.viewport.cam.x", String.valueOf(x));
		Settings.put("dordenix.viewport.cam.y", String.valueOf(y));
		Settings.put("dordenix.viewport.cam.z", String.valueOf(z));
		Settings.put("dordenix.viewport.cam.pitch", String.valueOf(pitch));
		Settings.put("dordenix.viewport.cam.yaw", String.valueOf(yaw));
		Settings.put("dordenix.viewport.cam.roll", String.valueOf(roll));
		Settings.put("dordenix.viewport.cam.px", String.valueOf(px));
		Settings.put("dordenix.viewport.cam.py", String.valueOf(py));
		Settings.put("dordenix.viewport.cam.pz", String.valueOf(pz));
	}

}
