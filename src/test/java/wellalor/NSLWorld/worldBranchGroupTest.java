/*
 * Checks the children the add methods create, how robot moves and turns combine into its
 * transform, and, in a live universe, that isCollided follows the robot into and out of flagged
 * volumes only.
 */
package wellalor.NSLWorld;

import static org.junit.Assert.*;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.universe.SimpleUniverse;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class worldBranchGroupTest {
	Color3f red = new Color3f(1,0,0), blue = new Color3f(0,0,1);

	@Test
	public void addsVolumes(){
		worldBranchGroup w = new worldBranchGroup();
		w.addBox(1,1,1,red,1,2,3,true);
		w.addSphere(1,blue,4,5,6,false);
		w.addCylinder(1,1,red,7,8,9,true);
		// Three volumes plus a behavior right after each flagged one: box, behavior, sphere,
		// cylinder, behavior.
		assertEquals(5, w.numChildren());
		checkVolume(w.getChild(0), Box.class, red, 1,2,3);
		checkBehavior(w.getChild(1), 1,2,3);
		checkVolume(w.getChild(2), Sphere.class, blue, 4,5,6);
		checkVolume(w.getChild(3), Cylinder.class, red, 7,8,9);
		checkBehavior(w.getChild(4), 7,8,9);
	}

	/**
	 * Each volume is a TransformGroup translated to its position, holding the primitive at child 0
	 * whose material's diffuse color is the one given.
	 */
	void checkVolume(Node n, Class<?> kind, Color3f color, float x, float y, float z){
		assertEquals(new Vector3f(x,y,z), translation(n));
		Primitive vol = (Primitive)((TransformGroup)n).getChild(0);
		assertTrue(kind.isInstance(vol));
		Color3f c = new Color3f();
		vol.getAppearance().getMaterial().getDiffuseColor(c);
		assertEquals(color, c);
	}

	/**
	 * The behavior's scheduling bounds are a sphere centred on its volume's position.
	 */
	void checkBehavior(Node n, double x, double y, double z){
		Point3d p = new Point3d();
		((BoundingSphere)((Behavior)n).getSchedulingBounds()).getCenter(p);
		assertEquals(new Point3d(x,y,z), p);
	}

	Vector3f translation(Node n){
		Transform3D t = new Transform3D();
		((TransformGroup)n).getTransform(t);
		Vector3f v = new Vector3f();
		t.get(v);
		return v;
	}

	@Test
	public void movesAndTurnsRobot(){
		worldBranchGroup w = new worldBranchGroup();
		w.setRobotView(new Vector3f(1,0,0));
		w.moveRobot(new Vector3f(0,0,2));
		w.moveRobot(new Vector3f(1,1,0));
		// Moves add up: (1,0,0) + (0,0,2) + (1,1,0) = (2,1,2).
		assertEquals(new Vector3f(2,1,2), w.getRobotView());
		TransformGroup robot = (TransformGroup)w.getChild(w.numChildren()-1);
		assertEquals(new Vector3f(2,1,2), translation(robot));
		w.rotateRobot(90);
		w.moveRobot(new Vector3f(0,0,1));
		// After the 90 degree turn the move (0,0,1) still goes along world z, giving (2,1,3) with
		// a quarter turn about y; epsilonEquals absorbs rounding in the rotation.
		Transform3D want = new Transform3D(), t = new Transform3D();
		want.rotY(Math.PI/2);
		want.setTranslation(new Vector3f(2,1,3));
		robot.getTransform(t);
		assertTrue(t.toString(), want.epsilonEquals(t, 1e-6));
	}

	@Test
	public void reportsCollisions() throws Exception {
		Canvas3D canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
		JFrame frame = new JFrame();
		frame.add(canvas);
		frame.setSize(200,200);
		frame.setVisible(true);
		SimpleUniverse u = new SimpleUniverse(canvas);
		worldBranchGroup w = new worldBranchGroup();
		// bounding spheres of radius 0.17, 0.01 apart: the robot at x=0 touches both
		w.addSphere(0.1f,red,-0.18f,0,0,true);
		w.addSphere(0.1f,red,0.18f,0,0,true);
		w.addSphere(0.1f,blue,0,1,0,false);
		w.setRobotView(new Vector3f(0,-1,0));
		u.addBranchGraph(w);
		expect(w, false, false);
		// Robot now at (0.18,0,0), the right sphere's centre.
		w.moveRobot(new Vector3f(0.18f,1,0));
		expect(w, true, true);
		w.moveRobot(new Vector3f(0,-1,0));
		expect(w, false, true);
		// Robot at (0,1,0) sits in the unflagged blue sphere, so nothing should change.
		w.moveRobot(new Vector3f(-0.18f,2,0));
		expect(w, false, false);
		w.moveRobot(new Vector3f(0,-1,0));
		expect(w, true, true);
		// At (0.1,0,0) the robot leaves the left sphere but still touches the right one, so
		// isCollided stays true.
		w.moveRobot(new Vector3f(0.1f,0,0));
		expect(w, true, false);
		u.cleanup();
		frame.dispose();
	}

	// Java 3D reports collisions from its own thread: poll for a change, or wait before checking that none came.
	void expect(worldBranchGroup w, boolean collided, boolean changes) throws InterruptedException {
		// With changes, polls up to 200 times 50 ms (10 s) and stops once the state matches;
		// without, always sleeps 20 times (1 s).
		for(int i = 0; i < 200 && (changes ? w.isCollided() != collided : i < 20); i++)
			Thread.sleep(50);
		assertEquals(collided, w.isCollided());
	}
}
