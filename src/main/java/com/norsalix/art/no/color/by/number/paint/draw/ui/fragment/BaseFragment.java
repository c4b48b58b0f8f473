/*
 * Inflates the subclass's layout, binds its annotated views with ButterKnife, then calls the
 * subclass's `init`. On view destruction it releases the bindings before the base fragment's
 * teardown.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
	public Unbinder unbinder;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// `false` leaves attaching the view to the fragment manager, as `onCreateView` requires.
		View view = inflater.inflate(getLayoutId(), container, false);
		// Binding comes before `init`, so subclasses see their bound views already set.
		unbinder = ButterKnife.bind(this, view);
		init(savedInstanceState);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Assumes `onCreateView` ran and set `unbinder`.
		unbinder.unbind();
		super.onDestroyView();
	}

	abstract int getLayoutId();
	abstract void init(Bundle savedInstanceState);
}
