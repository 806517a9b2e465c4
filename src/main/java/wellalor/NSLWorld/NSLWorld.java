/*
 * Builds a demo scene of three flagged volumes, a color cube and a downward light, sets the camera
 * at the world's top view aimed at the origin, and shows it in a 600 by 600 window.
 */
package wellalor.NSLWorld;

import com.sun.j3d.utils.geometry.ColorCube;
import com.sun.j3d.utils.universe.SimpleUniverse;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.swing.JFrame;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

// Opens the NSLWorld window: the world seen from its top view.
public class NSLWorld {
	public static void main(String[] args){
		Canvas3D canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
		SimpleUniverse universe = new SimpleUniverse(canvas);
		worldBranchGroup world = new worldBranchGroup();
		world.addBox(0.2f,0.1f,0.2f,new Color3f(1,0,0),-0.4f,0,-0.4f,true);
		world.addSphere(0.15f,new Color3f(0,1,0),0.4f,0,-0.4f,true);
		world.addCylinder(0.15f,0.2f,new Color3f(0,0,1),-0.4f,0,0.4f,false);
		world.addShape3D(new ColorCube(0.1));
		DirectionalLight light = new DirectionalLight(new Color3f(1,1,1), new Vector3f(0,-1,0));
		// Without influencing bounds a Java 3D light lights nothing.
		light.setInfluencingBounds(new BoundingSphere(new Point3d(), 100));
		world.addChild(light);

		world.setTopView(new Vector3f(0,2,0));
		Transform3D view = new Transform3D();
		// Looking down from (0,2,0), +y cannot be the up vector, so -z is used and becomes screen
		// up.
		view.lookAt(new Point3d(world.getTopView()), new Point3d(), new Vector3d(0,0,-1));
		// lookAt gives the world-to-eye transform; the view platform wants the inverse.
		view.invert();
		universe.getViewingPlatform().getViewPlatformTransform().setTransform(view);
		world.setRobotView(new Vector3f(0.4f,0,0.4f));
		universe.addBranchGraph(world);

		JFrame frame = new JFrame("NSLWorld");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(canvas);
		frame.setSize(600,600);
		frame.setVisible(true);
	}
}
