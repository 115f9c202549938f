/*
 * Checks UITask's two-step run. Spawn runs work away from the event dispatch thread, then finish
 * runs on that thread and reads what work produced through getResult or getException. Each test
 * waits on a latch that finish counts down, so the assertions read the shared arrays only after
 * finish has run.
 */
package com.qualara.pes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class UITaskTest {

    /** Work runs off the event thread; finish runs on it afterwards and sees the result. */
    @Test
    public void finishGetsTheResultOnTheEventThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] workOnEventThread = new boolean[1];
        final Object[] seen = new Object[2];
        // One-element arrays let the anonymous task write results that the test method reads, and
        // let the task refer to itself through task[0], since captured locals must be effectively
        // final.
        final UITask[] task = new UITask[1];
        task[0] = new UITask() {
            public Object work() {
                workOnEventThread[0] = SwingUtilities.isEventDispatchThread();
                return "stored";
            }

            public void finish() {
                seen[0] = Boolean.valueOf(SwingUtilities.isEventDispatchThread());
                seen[1] = task[0].getResult();
                done.countDown();
            }
        };
        task[0].spawn();
        // The ten-second bound turns a finish that never runs into a failure instead of a hung
        // build.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(false, workOnEventThread[0]);
        assertEquals(Boolean.TRUE, seen[0]);
        assertEquals("stored", seen[1]);
    }

    /** A failing work still reaches finish, so a wait cursor started before spawn is ended. */
    @Test
    public void finishRunsWhenWorkThrows() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final RuntimeException failure = new RuntimeException("no server");
        final Object[] seen = new Object[2];
        final UITask[] task = new UITask[1];
        task[0] = new UITask() {
            public Object work() {
                throw failure;
            }

            public void finish() {
                seen[0] = task[0].getResult();
                seen[1] = task[0].getException();
                done.countDown();
            }
        };
        task[0].spawn();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // After work throws, getResult stays null and getException returns the very instance that
        // was thrown.
        assertNull(seen[0]);
        assertSame(failure, seen[1]);
    }
}
