/*
 * Base for zero-argument Kotlin property references. Owner, class, name, getter signature and
 * flags go to PropertyReference0, and reflection resolves through Reflection.property0. invoke
 * reads the value through get, which this abstract class leaves to subclasses.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty0;

public abstract class ReflectiveProperty extends PropertyReference0 implements KProperty0 {
		public ReflectiveProperty(Object owner, Class ownerClass, String name, String method, int flags) {
				super(owner, ownerClass, name, method, flags);
		}

		@Override
		public KCallable computeReflected() {
				return Reflection.property0(this);
		}

		@Override
		public Object invoke() {
				return this.get();
		}
}
