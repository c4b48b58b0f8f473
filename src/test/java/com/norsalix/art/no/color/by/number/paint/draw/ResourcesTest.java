/*
 * Checks that the app's policy layout inflates, that it contains the accept button and message
 * views, and that the button reads "Accept". It also checks that a string belonging to an
 * AppCompat library resolves through the same application resources.
 */
package com.norsalix.art.no.color.by.number.paint.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appLayoutInflatesWithLinkedLibraryResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflating with a null parent is enough here, because only view lookups and text are
        // checked.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_policy, null);
        assertNotNull(root.findViewById(R.id.btn_accept));
        assertNotNull(root.findViewById(R.id.tv_msg));
        assertEquals("Accept", ((TextView) root.findViewById(R.id.btn_accept)).getText().toString());
        // A library's resource resolves through the same resource table.
        assertNotNull(context.getResources().getString(androidx.appcompat.R.string.abc_action_bar_up_description));
    }
}
