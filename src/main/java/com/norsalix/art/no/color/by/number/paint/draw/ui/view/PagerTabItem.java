/*
 * Describes one pager tab by its title, width and fragment class name, and creates the fragment on
 * demand from the stored arguments plus its position.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.PagerItem;

public class PagerTabItem extends PagerItem {
   public final String fragmentClass;
   public final Bundle arguments;

   public PagerTabItem(CharSequence title, float width, String fragmentClass, Bundle arguments) {
      super(title, width);
      this.fragmentClass = fragmentClass;
      this.arguments = arguments;
   }

   public static void putPosition(Bundle bundle, int position) {
      // Writes the position into the bundle under a fixed key.
      bundle.putInt("FragmentPagerItem:Position", position);
   }

   public Fragment createFragment(Context context, int position) {
      // The stored arguments bundle is changed in place, so it keeps the position of the latest
      // createFragment call.
      putPosition(this.arguments, position);
      return Fragment.instantiate(context, this.fragmentClass, this.arguments);
   }

   public static PagerTabItem withWidth(CharSequence title, float width, Class<? extends Fragment> fragmentClass) {
      return withArguments(title, width, fragmentClass, new Bundle());
   }

   public static PagerTabItem withArguments(CharSequence title, float width, Class<? extends Fragment> fragmentClass, Bundle arguments) {
      return new PagerTabItem(title, width, fragmentClass.getName(), arguments);
   }

   /**
    * Defaults to width 1.0 and, through withWidth, to an empty Bundle.
    */
   public static PagerTabItem of(CharSequence title, Class<? extends Fragment> fragmentClass) {
      return withWidth(title, 1.0F, fragmentClass);
   }
}
