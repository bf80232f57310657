/*
 * Acts as gdx-controllers' ControllerManager, keeping pads and listeners in static arrays that
 * plug and the Pad class share. plug adds a Pad and announces it through DesktopGameTest.run, and
 * Pad.press sends button down and up the same way, with DesktopGameTest.ticks between them. Input
 * reaches the game only through these listener calls, since polling a Pad reads nothing.
 */
package com.galsaria.stardash;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerManager;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.controllers.ControllerPowerLevel;
import com.badlogic.gdx.controllers.desktop.support.JamepadMapping;
import com.badlogic.gdx.utils.Array;
import java.lang.reflect.Method;

/**
 * A stand-in pad for the tests, handed to gdx-controllers as its manager
 * (Controllers.preferredManager): no pad exists on these machines.
 */
public class TestPads implements ControllerManager {
	/**
	 * Static, so every manager instance and every test see the same pads; none are ever removed.
	 */
	static final Array<Controller> pads = new Array<>();
	static final Array<ControllerListener> listeners = new Array<>();

	static Pad plug() throws InterruptedException {
		Pad pad = new Pad();
		DesktopGameTest.run(() -> {
			pads.add(pad);
			for (ControllerListener l : listeners) {
				l.connected(pad);
			}
		});
		return pad;
	}

	public Array<Controller> getControllers() { return pads; }
	/**
	 * null when no pad is plugged.
	 */
	public Controller getCurrentController() { return pads.isEmpty() ? null : pads.first(); }
	public void addListener(ControllerListener listener) { listeners.add(listener); }
	public void removeListener(ControllerListener listener) { listeners.removeValue(listener, true); }
	public Array<ControllerListener> getListeners() { return listeners; }
	public void clearListeners() { listeners.clear(); }

	static class Pad implements Controller {
		void press(int button) throws InterruptedException {
			DesktopGameTest.run(() -> listeners.forEach(l -> l.buttonDown(this, button)));
			// The button is held for three ticks, and two more pass after release before press
			// returns.
			DesktopGameTest.ticks(3);
			DesktopGameTest.run(() -> listeners.forEach(l -> l.buttonUp(this, button)));
			DesktopGameTest.ticks(2);
		}

		void axis(int axis, float value) {
			// Unlike press, these calls are made directly rather than through DesktopGameTest.run,
			// and no ticks follow.
			listeners.forEach(l -> l.axisMoved(this, axis, value));
		}

		public boolean getButton(int buttonCode) { return false; }
		public float getAxis(int axisCode) { return 0; }
		public String getName() { return "test pad"; }
		public String getUniqueId() { return "test"; }
		public int getMinButtonIndex() { return 0; }
		public int getMaxButtonIndex() { return 15; }
		public int getAxisCount() { return 6; }
		public boolean isConnected() { return true; }
		public boolean canVibrate() { return false; }
		public boolean isVibrating() { return false; }
		public void startVibration(int duration, float strength) { }
		public void cancelVibration() { }
		public boolean supportsPlayerIndex() { return false; }
		public int getPlayerIndex() { return PLAYER_IDX_UNSET; }
		public void setPlayerIndex(int index) { }
		/** The codes that gdx-controllers' desktop backend sends for every pad. */
		public ControllerMapping getMapping() {
			try {
				// getInstance is looked up as a declared method and made accessible, so it need
				// not be public; invoke with null calls it as static. Reflection failures become
				// IllegalStateException.
				Method instance = JamepadMapping.class.getDeclaredMethod("getInstance");
				instance.setAccessible(true);
				return (ControllerMapping) instance.invoke(null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		public ControllerPowerLevel getPowerLevel() { return ControllerPowerLevel.POWER_UNKNOWN; }
		/**
		 * Listeners added to a Pad are dropped; only the manager's listeners hear events.
		 */
		public void addListener(ControllerListener listener) { }
		public void removeListener(ControllerListener listener) { }
	}
}
