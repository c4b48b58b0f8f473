package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public abstract class ReflectiveProperty extends BasePropertyReference implements ReadableProperty {
		public ReflectiveProperty(Object owner, Class ownerClass, String name, String method, int flags) {
				super(owner, ownerClass, name, method, flags);
		}

		@Override
		public ReflectCallable computeReflected() {
				return KotlinReflection.platformType(this);
		}

		@Override
		public Object invoke() {
				return this.get();
		}
}
