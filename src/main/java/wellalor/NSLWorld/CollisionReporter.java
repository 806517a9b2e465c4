package wellalor.NSLWorld;

import java.util.HashSet;
import java.util.Set;

// Knows which collidable volumes are touched; written from Java 3D's behaviour thread.
public class CollisionReporter {
	private Set<Integer> touched = new HashSet<Integer>();

	/**
	 * A set per id keeps repeated entries harmless, and isCollided stays true until every touched
	 * id has exited.
	 */
	public synchronized void report(int id, boolean touching){
		if(touching)
			touched.add(id);
		else
			touched.remove(id);
	}

	public synchronized boolean isCollided(){
		return !touched.isEmpty();
	}
}
