/*
 * Uses reflection to read two list fields from the instance of a class loaded by name, returning
 * window layout params and views. Both getters follow the same path: loadTargetClass resolves the
 * class, getTargetInstance calls its static accessor, and the named field is made accessible and
 * read. A thrown error leaves the getter returning a new empty list.
 */
package app.window;

import android.view.View;
import android.view.WindowManager;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StringDecoder2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class WindowManagerReflect {
	public static ArrayList<WindowManager.LayoutParams> getLayoutParams() {
		ArrayList<WindowManager.LayoutParams> paramsList = new ArrayList<>();
		try {
			Class targetClass = loadTargetClass();
			Field field = targetClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, new byte[]{}));
			field.setAccessible(true);

			Object targetInstance = getTargetInstance();
			// If the field holds null, the cast gives null and that null is returned instead of
			// the empty list.
			paramsList = (ArrayList<WindowManager.LayoutParams>) field.get(targetInstance);
		} catch (Throwable e) {
			StringDecoder2.decode(new byte[]{}, new byte[]{});
		}

		return paramsList;
	}

	public static ArrayList<View> getViews() {
		ArrayList<View> viewList = new ArrayList<>();
		try {
			Class targetClass = loadTargetClass();
			Field field = targetClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, new byte[]{}));
			field.setAccessible(true);

			Object targetInstance = getTargetInstance();
			viewList = (ArrayList<View>) field.get(targetInstance);
		} catch (Throwable e) {
			StringDecoder2.decode(new byte[]{}, new byte[]{});
		}

		return viewList;
	}

	/**
	 * Returns null if the class cannot be loaded. Callers then fail on the null and fall back to
	 * their empty list.
	 */
	public static Class loadTargetClass() {
		try {
			return Class.forName(StringDecoder2.decode(new byte[]{}, new byte[]{}));
		} catch (Throwable e) {
			StringDecoder2.decode(new byte[]{}, new byte[]{});
		}

		return null;
	}

	// Calls a static no-argument method on the loaded class to obtain its instance.
	public static Object getTargetInstance() {
		try {
			Class targetClass = loadTargetClass();
			Method getInstance = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, new byte[]{}));
			// A null receiver makes this a static call. If the method is not static, invoke
			// throws, and null is returned.
			return getInstance.invoke(null);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
