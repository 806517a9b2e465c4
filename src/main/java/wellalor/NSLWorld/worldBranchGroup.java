/*
 * Builds a Java 3D scene branch. Spheres, cylinders and boxes are each added under their own
 * translated TransformGroup, and the collidable ones also get a CollisionBehavior that shares one
 * CollisionReporter. A small yellow sphere stands for the robot, which can be moved and rotated
 * about Y. setRobotView must run before moveRobot or rotateRobot, because it creates robotGroup.
 */
package wellalor.NSLWorld;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;

import javax.media.j3d.Appearance;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class worldBranchGroup extends BranchGroup {
	private Vector3f topView;
	private Vector3f robotView;
	private TransformGroup robotGroup;
	private Primitive robot;
	/**
	 * One reporter is shared by every collision behavior added here, and isCollided reads it.
	 */
	private CollisionReporter reporter = new CollisionReporter();
		
	public void addSphere(float r, Color3f color, float xp, float yp, float zp, boolean collidable){
		Appearance app = new Appearance();
		Material mat = createMaterial(color);
		app.setMaterial(mat);
		Primitive vol = new Sphere(r, app);
	
		addVolume(vol,xp,yp,zp);
		if(collidable)
			addCollisionBehavior(vol,xp,yp,zp);
	}
	
	public void addCylinder(float r, float h, Color3f color, float xp, float yp, float zp, boolean collidable){
		Appearance app = new Appearance();
		Material mat = createMaterial(color);
		app.setMaterial(mat);
		Primitive vol = new Cylinder(r, h, app);
	
		addVolume(vol,xp,yp,zp);
		if(collidable)
			addCollisionBehavior(vol,xp,yp,zp);
	}
	
	public void addBox(float x, float y, float z, Color3f color, float xp, float yp, float zp, boolean collidable){
		Appearance app = new Appearance();
		Material mat = createMaterial(color);
		app.setMaterial(mat);
		Primitive vol = new Box(x,y,z,app);
		
		addVolume(vol,xp,yp,zp);
		if(collidable)
			addCollisionBehavior(vol,xp,yp,zp);
	}
	
	/**
	 * Each volume gets its own group, so moving one shape leaves the others in place; read and
	 * write capabilities let its transform be changed later.
	 */
	public void addVolume(Primitive vol, float x, float y, float z){
		Transform3D translate = new Transform3D();
		translate.setTranslation(new Vector3f(x,y,z));
		
		TransformGroup tg = new TransformGroup(translate);
		tg.addChild(vol);
		addChild(tg);
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
	}
	
	public void addShape3D(Shape3D shape){
		Transform3D translate = new Transform3D();
		translate.setTranslation(new Vector3f(0,0,0));
		
		TransformGroup tg = new TransformGroup(translate);
		tg.addChild(shape);
		addChild(tg);
	}
	/**
	 * Each collision behavior gets the next id, starting at 0: the first is 0, the second 1, and
	 * so on.
	 */
	int id = 0;
	public void addCollisionBehavior(Primitive vol, double x, double y, double z){
		Behavior collisionbehavior = new CollisionBehavior(reporter,vol, id);
		// A behavior is only scheduled while its bounds meet a view platform's activation region,
		// so this one is active only within radius 2.0 of the volume's position.
		collisionbehavior.setSchedulingBounds(new BoundingSphere(new Point3d(x,y,z), 2.0));
		addChild(collisionbehavior);
		id++;
	}
	
	
	protected Material createMaterial(Color3f color){
		Material mat = new Material();
		mat.setDiffuseColor(color);
		mat.setSpecularColor(color);
		mat.setShininess(0);
		return mat;
	}
	

	public void setTopView(Vector3f vector){
		topView = vector;
	}
	/**
	 * The vector is kept by reference, so moveRobot changes the caller's object, and getRobotView
	 * returns that same object.
	 */
	public void setRobotView(Vector3f vector){
		robotView = vector;
		Appearance app = new Appearance();
		Material mat = createMaterial(new Color3f(1.0f,1.0f,0.0f));
		app.setMaterial(mat);
		// The robot is a yellow sphere of radius 0.025, placed at robotView.
		robot = new Sphere(0.025f, app);
		
		robotGroup = new TransformGroup();
		robotGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		robotGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		Transform3D translate = new Transform3D();
		translate.setTranslation(robotView);
		
		robotGroup.setTransform(translate);
		robotGroup.addChild(robot);
		addChild(robotGroup);
	}
	
	/**
	 * Adds the offset to the stored position. For example, (1,0,2) plus (0.5,0,0) gives (1.5,0,2).
	 * It throws a NullPointerException if setRobotView was never called.
	 */
	public void moveRobot(Vector3f vector){
		robotView.x += vector.x;
		robotView.y += vector.y;
		robotView.z += vector.z;
		Transform3D translate = new Transform3D();
		robotGroup.getTransform(translate);
		translate.setTranslation(robotView);
		
		// Only the translation changes, so the rotation applied by rotateRobot is kept.
		robotGroup.setTransform(translate);
	}
	
	public void rotateRobot(double degrees){

	    Transform3D rotation = new Transform3D();
	    rotation.rotY( Math.toRadians(degrees) );
	    
	    Transform3D temp = new Transform3D();
	    robotGroup.getTransform (temp);
	    // Post-multiplying turns the robot about its own Y axis at its current position. Calls add
	    // up, so two calls of 90 give 180.
	    temp.mul (rotation);
		robotGroup.setTransform(temp);
	}
	
	public Vector3f getTopView(){
		return topView;
	}
	
	public Vector3f getRobotView(){
		return robotView;
	}
	
	/**
	 * Passes on the shared reporter's state, whichever collidable volume set it.
	 */
	public boolean isCollided(){
		return reporter.isCollided();
	}
}
