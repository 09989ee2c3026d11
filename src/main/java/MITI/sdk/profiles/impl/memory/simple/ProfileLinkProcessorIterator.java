/*
 * A one-slot hand-off: the producer blocks in process until the consumer has taken the link, and
 * the consumer blocks in hasNext until a link arrives or finish is called. Callers must hold this
 * object's monitor, as Java requires for wait and notify.
 */
package MITI.sdk.profiles.impl.memory.simple;

import MITI.MIRException;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfileLinkProcessor;

import java.util.Iterator;

/**
 * Exposes the links pushed to a {@link ProfileLinkProcessor} as an {@link Iterator},
 * handing each link over between the producing and the consuming side with wait/notify.
 */
public class ProfileLinkProcessorIterator implements Iterator<ProfileLink>, ProfileLinkProcessor {

    /**
     * The slot holds a link from process until next clears it.
     */
    private ProfileLink link = null;
    private boolean finished = false;

    protected ProfileLinkProcessorIterator() {
    }

    public void finish() {
        finished = true;

        this.notify();
    }

    @Override
    public void process(ProfileLink link) throws MIRException {
        this.link = link;

        notify();

        boolean interrupted = false;
        // The producer waits until next has emptied the slot; an interrupt is remembered, and the
        // thread's flag is restored once waiting ends.
        while (this.link != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
    
    @Override
    public boolean hasNext() {
        boolean interrupted = false;
        while (link == null && !finished) {
        	// Wakes a producer that is waiting for the slot to be cleared before this side sleeps.
        	notify(); 
        	try {
        		wait();
        	} catch (InterruptedException e) {
        		interrupted = true;
        	}
        }
        if (interrupted) {
        	Thread.currentThread().interrupt();
        }

        return link != null;
    }

    @Override
    public ProfileLink next() {
        // Clears the slot without notifying; the producer resumes on the consumer's next hasNext
        // call.
        ProfileLink nextLink = link;
        link = null;

        return nextLink;
    }
}
