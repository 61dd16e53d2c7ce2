/*
 * Checks SplashStartupGate with a scheduler that only records posted runnables in a list, so a
 * test can count pending deadlines without a real timer. The gate is built with a 6000 ms delay.
 * Each test calls arm, tryNavigate and rollback in a fixed order and reads the list to see whether
 * a deadline is still pending.
 */
package com.nortatix.mmydreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortatix.mmydreader.ui.utils.SplashStartupGate;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash screen leaves once: the first navigation wins and cancels the deadline; a failed
 * launch rolls the gate back so a re-armed deadline can still leave.
 */
public class SplashStartupGateTest {
    /**
     * Gets each runnable the gate posts, and cancel takes it out again, so the size is the number
     * of live deadlines.
     */
    private final List<Runnable> pending = new ArrayList<>();
    private final SplashStartupGate gate = new SplashStartupGate(new SplashStartupGate.Scheduler() {
        @Override
        public void postDelayed(Runnable r, long delayMs) {
            pending.add(r);
        }

        @Override
        public void cancel(Runnable r) {
            pending.remove(r);
        }
    }, 6000);

    @Test
    public void firstNavigationWinsAndCancelsTheDeadline() {
        gate.arm(() -> { });
        gate.arm(() -> { });
        // The second arm before any navigation must not post another deadline, so the count stays
        // at one.
        assertEquals(1, pending.size());
        assertTrue(gate.tryNavigate());
        assertFalse(gate.tryNavigate());
        assertTrue(pending.isEmpty());
        // Once a navigation has won, arming again must post nothing.
        gate.arm(() -> { });
        assertTrue(pending.isEmpty());
    }

    @Test
    public void rollbackLetsARearmedDeadlineLeave() {
        // Navigation succeeds here even though arm was never called. The rollback then reopens the
        // gate, so the later arm posts a fresh deadline and the next navigation wins.
        assertTrue(gate.tryNavigate());
        gate.rollback();
        gate.arm(() -> { });
        assertEquals(1, pending.size());
        assertTrue(gate.tryNavigate());
    }
}
