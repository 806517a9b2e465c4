/*
 * Passes each collision entry and exit of one volume node to a shared CollisionReporter under the
 * volume's id: true when the triggered criterion is the entry one, false otherwise.
 */
package wellalor.NSLWorld;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Node;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnCollisionEntry;
import javax.media.j3d.WakeupOnCollisionExit;
import javax.media.j3d.WakeupOr;

// Tells the reporter when its volume starts and stops touching something.
public class CollisionBehavior extends Behavior {
	private CollisionReporter reporter;
	private int id;
	private WakeupOr wakeup;

	public CollisionBehavior(CollisionReporter reporter, Node vol, int id){
		this.reporter = reporter;
		this.id = id;
		wakeup = new WakeupOr(new WakeupCriterion[]{new WakeupOnCollisionEntry(vol), new WakeupOnCollisionExit(vol)});
	}

	public void initialize(){
		wakeupOn(wakeup);
	}

	public void processStimulus(Enumeration criteria){
		while(criteria.hasMoreElements())
			reporter.report(id, criteria.nextElement() instanceof WakeupOnCollisionEntry);
		// Java 3D wakes a behavior once per wakeupOn, so re-arming here keeps later events coming.
		wakeupOn(wakeup);
	}
}
